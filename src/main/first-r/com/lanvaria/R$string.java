package com.lanvaria;

/**
 * The Class string.
 */
public final class R$string {

	/** The umeng_add_to_bag. */
	public static final int umeng_add_to_bag = 2131230900;

	/** The umeng_apply_order. */
	public static final int umeng_apply_order = 2131230902;

	/** The umeng_check_update. */
	public static final int umeng_check_update = 2131230897;

	/** The umeng_click_brand. */
	public static final int umeng_click_brand = 2131230894;

	/** The umeng_click_buy. */
	public static final int umeng_click_buy = 2131230889;

	/** The umeng_click_image. */
	public static final int umeng_click_image = 2131230892;

	/** The umeng_click_keywords. */
	public static final int umeng_click_keywords = 2131230891;

	/** The umeng_click_product_list. */
	public static final int umeng_click_product_list = 2131230888;

	/** The umeng_click_sort. */
	public static final int umeng_click_sort = 2131230893;

	/**
	 * The umeng_common_action_cancel.
	 */
	public static final int umeng_common_action_cancel = 2131230928;

	/**
	 * The umeng_common_action_continue.
	 */
	public static final int umeng_common_action_continue = 2131230927;

	/**
	 * The umeng_common_action_info_exist.
	 */
	public static final int umeng_common_action_info_exist = 2131230924;

	/**
	 * The umeng_common_action_pause.
	 */
	public static final int umeng_common_action_pause = 2131230926;

	/**
	 * The umeng_common_download_failed.
	 */
	public static final int umeng_common_download_failed = 2131230931;

	/**
	 * The umeng_common_download_notification_prefix.
	 */
	public static final int umeng_common_download_notification_prefix = 2131230929;

	/**
	 * The umeng_common_info_interrupt.
	 */
	public static final int umeng_common_info_interrupt = 2131230925;

	/**
	 * The umeng_common_network_break_alert.
	 */
	public static final int umeng_common_network_break_alert = 2131230930;

	/** The umeng_contact_xiaomei. */
	public static final int umeng_contact_xiaomei = 2131230898;

	/** The umeng_del_order. */
	public static final int umeng_del_order = 2131230899;

	/** The umeng_del_product. */
	public static final int umeng_del_product = 2131230901;

	/** The umeng_enter_bag_page. */
	public static final int umeng_enter_bag_page = 2131230884;

	/** The umeng_enter_hot_page. */
	public static final int umeng_enter_hot_page = 2131230882;

	/** The umeng_enter_me_page. */
	public static final int umeng_enter_me_page = 2131230886;

	/** The umeng_enter_order_info_page. */
	public static final int umeng_enter_order_info_page = 2131230887;

	/** The umeng_enter_query_order_page. */
	public static final int umeng_enter_query_order_page = 2131230885;

	/** The umeng_enter_sort_page. */
	public static final int umeng_enter_sort_page = 2131230883;

	/** The umeng_filter_hot. */
	public static final int umeng_filter_hot = 2131230903;

	/** The umeng_filter_price. */
	public static final int umeng_filter_price = 2131230905;

	/** The umeng_filter_sales. */
	public static final int umeng_filter_sales = 2131230904;

	/** The umeng_search_keywords. */
	public static final int umeng_search_keywords = 2131230890;

	/** The umeng_share_sm. */
	public static final int umeng_share_sm = 2131230895;

	/** The umeng_share_sns. */
	public static final int umeng_share_sns = 2131230896;

	/** The umeng_xp_action_browse. */
	public static final int umeng_xp_action_browse = 2131230962;

	/** The umeng_xp_action_callphone. */
	public static final int umeng_xp_action_callphone = 2131230975;

	/** The umeng_xp_action_download. */
	public static final int umeng_xp_action_download = 2131230963;

	/** The umeng_xp_action_open. */
	public static final int umeng_xp_action_open = 2131230961;

	/** The umeng_xp_back. */
	public static final int umeng_xp_back = 2131230967;

	/** The umeng_xp_back_to_top. */
	public static final int umeng_xp_back_to_top = 2131230965;

	/** The umeng_xp_no_browser_tips. */
	public static final int umeng_xp_no_browser_tips = 2131230976;

	/** The umeng_xp_dowload_dialog_cinfo. */
	public static final int umeng_xp_dowload_dialog_cinfo = 2131230970;

	/** The umeng_xp_dowload_dialog_dinfo. */
	public static final int umeng_xp_dowload_dialog_dinfo = 2131230969;

	/** The umeng_xp_dowloadOrNot. */
	public static final int umeng_xp_dowloadOrNot = 2131230971;

	/** The umeng_xp_failed_loading. */
	public static final int umeng_xp_failed_loading = 2131230972;

	/**
	 * The umeng_xp_info_banner_deprecated.
	 */
	public static final int umeng_xp_info_banner_deprecated = 2131230974;

	/** The umeng_xp_more. */
	public static final int umeng_xp_more = 2131230966;

	/** The umeng_xp_network_break_alert. */
	public static final int umeng_xp_network_break_alert = 2131230964;

	/** The umeng_xp_size. */
	public static final int umeng_xp_size = 2131230960;

	/** The umeng_xp_tip_download_pre. */
	public static final int umeng_xp_tip_download_pre = 2131230973;

	/** The umeng_xp_title_info. */
	public static final int umeng_xp_title_info = 2131230968;

	/**
	 * Instantiates a new r$string.
	 */
	public R$string() {
	}
}
