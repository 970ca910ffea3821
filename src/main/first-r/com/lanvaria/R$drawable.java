package com.lanvaria;

/**
 * The Class drawable.
 */
public final class R$drawable {
	/** The umeng_common_gradient_green. */
	public static final int umeng_common_gradient_green = 2130837698;
	/** The umeng_common_gradient_orange. */
	public static final int umeng_common_gradient_orange = 2130837699;
	/** The umeng_common_gradient_red. */
	public static final int umeng_common_gradient_red = 2130837700;
	/** The umeng_fb_bar_bg. */
	public static final int umeng_fb_bar_bg = 2130837701;
	/** The umeng_fb_blank_selector. */
	public static final int umeng_fb_blank_selector = 2130837702;
	/** The umeng_fb_bottom_banner. */
	public static final int umeng_fb_bottom_banner = 2130837703;
	/** The umeng_fb_dev_bubble. */
	public static final int umeng_fb_dev_bubble = 2130837704;
	/** The umeng_fb_gradient_green. */
	public static final int umeng_fb_gradient_green = 2130837705;
	/** The umeng_fb_gradient_orange. */
	public static final int umeng_fb_gradient_orange = 2130837706;
	/** The umeng_fb_gray_frame. */
	public static final int umeng_fb_gray_frame = 2130837707;
	/** The umeng_fb_list_item. */
	public static final int umeng_fb_list_item = 2130837708;
	/** The umeng_fb_list_item_pressed. */
	public static final int umeng_fb_list_item_pressed = 2130837709;
	/** The umeng_fb_list_item_selector. */
	public static final int umeng_fb_list_item_selector = 2130837710;
	/** The umeng_fb_point_new. */
	public static final int umeng_fb_point_new = 2130837711;
	/** The umeng_fb_point_normal. */
	public static final int umeng_fb_point_normal = 2130837712;
	/** The umeng_fb_see_list_normal. */
	public static final int umeng_fb_see_list_normal = 2130837713;
	/** The umeng_fb_see_list_pressed. */
	public static final int umeng_fb_see_list_pressed = 2130837714;
	/** The umeng_fb_see_list_selector. */
	public static final int umeng_fb_see_list_selector = 2130837715;
	/** The umeng_fb_statusbar_icon. */
	public static final int umeng_fb_statusbar_icon = 2130837716;
	/** The umeng_fb_submit_selector. */
	public static final int umeng_fb_submit_selector = 2130837717;
	/** The umeng_fb_top_banner. */
	public static final int umeng_fb_top_banner = 2130837718;
	/** The umeng_fb_user_bubble. */
	public static final int umeng_fb_user_bubble = 2130837719;
	/** The umeng_fb_write_normal. */
	public static final int umeng_fb_write_normal = 2130837720;
	/** The umeng_fb_write_pressed. */
	public static final int umeng_fb_write_pressed = 2130837721;
	/** The umeng_fb_write_selector. */
	public static final int umeng_fb_write_selector = 2130837722;
	/** The umeng_xp_ad_action_bg. */
	public static final int umeng_xp_ad_action_bg = 2130837723;

	/** The umeng_xp_ad_action_bg_clicked. */
	public static final int umeng_xp_ad_action_bg_clicked = 2130837724;

	/** The umeng_xp_ad_action_bg_selector. */
	public static final int umeng_xp_ad_action_bg_selector = 2130837725;

	/** The umeng_xp_ad_action_browse. */
	public static final int umeng_xp_ad_action_browse = 2130837726;

	/** The umeng_xp_ad_action_browse_clicked. */
	public static final int umeng_xp_ad_action_browse_clicked = 2130837727;

	/** The umeng_xp_ad_action_browse_selector. */
	public static final int umeng_xp_ad_action_browse_selector = 2130837728;

	/** The umeng_xp_ad_action_download. */
	public static final int umeng_xp_ad_action_download = 2130837729;

	/** The umeng_xp_ad_action_download_clicked. */
	public static final int umeng_xp_ad_action_download_clicked = 2130837730;

	/** The umeng_xp_ad_action_download_selector. */
	public static final int umeng_xp_ad_action_download_selector = 2130837731;

	/** The umeng_xp_ad_action_open. */
	public static final int umeng_xp_ad_action_open = 2130837732;

	/** The umeng_xp_ad_action_open_clicked. */
	public static final int umeng_xp_ad_action_open_clicked = 2130837733;

	/** The umeng_xp_ad_action_open_selector. */
	public static final int umeng_xp_ad_action_open_selector = 2130837734;

	/** The umeng_xp_ad_action_phone. */
	public static final int umeng_xp_ad_action_phone = 2130837735;

	/** The umeng_xp_ad_action_phone_clicked. */
	public static final int umeng_xp_ad_action_phone_clicked = 2130837736;

	/** The umeng_xp_ad_action_phone_selector. */
	public static final int umeng_xp_ad_action_phone_selector = 2130837737;

	/** The umeng_xp_back. */
	public static final int umeng_xp_back = 2130837738;

	/** The umeng_xp_back_button. */
	public static final int umeng_xp_back_button = 2130837739;

	/** The umeng_xp_back_button_normal. */
	public static final int umeng_xp_back_button_normal = 2130837740;

	/** The umeng_xp_back_button_selected. */
	public static final int umeng_xp_back_button_selected = 2130837741;

	/** The umeng_xp_back_click. */
	public static final int umeng_xp_back_click = 2130837742;

	/** The umeng_xp_banner_grey. */
	public static final int umeng_xp_banner_grey = 2130837743;

	/** The umeng_xp_btn_gradient_dark_grey. */
	public static final int umeng_xp_btn_gradient_dark_grey = 2130837744;

	/** The umeng_xp_btn_gradient_grey. */
	public static final int umeng_xp_btn_gradient_grey = 2130837745;

	/** The umeng_xp_button_cancel. */
	public static final int umeng_xp_button_cancel = 2130837746;

	/** The umeng_xp_button_cancel_click. */
	public static final int umeng_xp_button_cancel_click = 2130837747;

	/** The umeng_xp_button_cancel_selector. */
	public static final int umeng_xp_button_cancel_selector = 2130837748;

	/** The umeng_xp_button_download. */
	public static final int umeng_xp_button_download = 2130837749;

	/** The umeng_xp_button_download_click. */
	public static final int umeng_xp_button_download_click = 2130837750;

	/** The umeng_xp_button_download_selector. */
	public static final int umeng_xp_button_download_selector = 2130837751;

	/** The umeng_xp_container_banner_background_selector. */
	public static final int umeng_xp_container_banner_background_selector = 2130837752;

	/** The umeng_xp_darkbg. */
	public static final int umeng_xp_darkbg = 2130837753;

	/** The umeng_xp_detail. */
	public static final int umeng_xp_detail = 2130837754;

	/** The umeng_xp_detail365. */
	public static final int umeng_xp_detail365 = 2130837755;

	/** The umeng_xp_detail_bg. */
	public static final int umeng_xp_detail_bg = 2130837756;

	/** The umeng_xp_download_dialog_bg. */
	public static final int umeng_xp_download_dialog_bg = 2130837757;

	/** The umeng_xp_download_dialog_close. */
	public static final int umeng_xp_download_dialog_close = 2130837758;

	/** The umeng_xp_download_dialog_close_clicked. */
	public static final int umeng_xp_download_dialog_close_clicked = 2130837759;

	/** The umeng_xp_download_dialog_close_selector. */
	public static final int umeng_xp_download_dialog_close_selector = 2130837760;

	/** The umeng_xp_download_gradient_grey. */
	public static final int umeng_xp_download_gradient_grey = 2130837761;

	/** The umeng_xp_gradient_grey. */
	public static final int umeng_xp_gradient_grey = 2130837762;

	/** The umeng_xp_gradient_grey1. */
	public static final int umeng_xp_gradient_grey1 = 2130837763;

	/** The umeng_xp_gradient_grey2. */
	public static final int umeng_xp_gradient_grey2 = 2130837764;

	/** The umeng_xp_greenbg_selector. */
	public static final int umeng_xp_greenbg_selector = 2130837765;

	/** The umeng_xp_handler_rc. */
	public static final int umeng_xp_handler_rc = 2130837766;

	/**
	 * The umeng_xp_highlight_banner_background_selector.
	 */
	public static final int umeng_xp_highlight_banner_background_selector = 2130837767;

	/** The umeng_xp_highlight_banner_bg. */
	public static final int umeng_xp_highlight_banner_bg = 2130837768;

	/** The umeng_xp_highlight_footview_dashed_line. */
	public static final int umeng_xp_highlight_footview_dashed_line = 2130837769;

	/** The umeng_xp_highlight_footview_loading. */
	public static final int umeng_xp_highlight_footview_loading = 2130837770;

	/** The umeng_xp_highlight_item_bg. */
	public static final int umeng_xp_highlight_item_bg = 2130837771;

	/** The umeng_xp_highlight_item_bg_clicked. */
	public static final int umeng_xp_highlight_item_bg_clicked = 2130837772;

	/** The umeng_xp_highlight_item_bg_selector. */
	public static final int umeng_xp_highlight_item_bg_selector = 2130837773;

	/** The umeng_xp_horizontal_divider. */
	public static final int umeng_xp_horizontal_divider = 2130837774;

	/** The umeng_xp_icon_background. */
	public static final int umeng_xp_icon_background = 2130837775;

	/** The umeng_xp_icon_background_clicked. */
	public static final int umeng_xp_icon_background_clicked = 2130837776;

	/** The umeng_xp_icon_background_selector. */
	public static final int umeng_xp_icon_background_selector = 2130837777;

	/** The umeng_xp_kaijuan_bg. */
	public static final int umeng_xp_kaijuan_bg = 2130837778;

	/** The umeng_xp_large_gallery_failed. */
	public static final int umeng_xp_large_gallery_failed = 2130837779;

	/** The umeng_xp_large_gallery_item_bg. */
	public static final int umeng_xp_large_gallery_item_bg = 2130837780;

	/** The umeng_xp_link_radius_shape. */
	public static final int umeng_xp_link_radius_shape = 2130837781;

	/** The umeng_xp_list_item_text_selector. */
	public static final int umeng_xp_list_item_text_selector = 2130837782;

	/** The umeng_xp_loading. */
	public static final int umeng_xp_loading = 2130837783;

	/** The umeng_xp_loading_seek. */
	public static final int umeng_xp_loading_seek = 2130837784;

	/** The umeng_xp_more_bottom. */
	public static final int umeng_xp_more_bottom = 2130837785;

	/** The umeng_xp_more_top. */
	public static final int umeng_xp_more_top = 2130837786;

	/** The umeng_xp_new_tip. */
	public static final int umeng_xp_new_tip = 2130837787;

	/** The umeng_xp_new_tip_bg. */
	public static final int umeng_xp_new_tip_bg = 2130837788;

	/** The umeng_xp_new_tip_button. */
	public static final int umeng_xp_new_tip_button = 2130837789;

	/** The umeng_xp_normal_banner_background_selector. */
	public static final int umeng_xp_normal_banner_background_selector = 2130837790;

	/** The umeng_xp_point_normal. */
	public static final int umeng_xp_point_normal = 2130837791;

	/** The umeng_xp_point_selected. */
	public static final int umeng_xp_point_selected = 2130837792;

	/** The umeng_xp_progressbar. */
	public static final int umeng_xp_progressbar = 2130837793;

	/** The umeng_xp_radius_shape. */
	public static final int umeng_xp_radius_shape = 2130837794;

	/** The umeng_xp_recommend_titile_bg. */
	public static final int umeng_xp_recommend_titile_bg = 2130837795;

	/** The umeng_xp_recoright. */
	public static final int umeng_xp_recoright = 2130837796;

	/** The umeng_xp_seek. */
	public static final int umeng_xp_seek = 2130837797;

	/** The umeng_xp_seek_bg. */
	public static final int umeng_xp_seek_bg = 2130837798;

	/** The umeng_xp_selector_back. */
	public static final int umeng_xp_selector_back = 2130837799;

	/** The umeng_xp_selector_cancel. */
	public static final int umeng_xp_selector_cancel = 2130837800;

	/** The umeng_xp_selector_download. */
	public static final int umeng_xp_selector_download = 2130837801;

	/** The umeng_xp_shadow_bg. */
	public static final int umeng_xp_shadow_bg = 2130837802;

	/** The umeng_xp_shape_conner_blackish_green. */
	public static final int umeng_xp_shape_conner_blackish_green = 2130837803;

	/** The umeng_xp_shape_conner_green. */
	public static final int umeng_xp_shape_conner_green = 2130837804;

	/** The umeng_xp_shape_gradient_blue. */
	public static final int umeng_xp_shape_gradient_blue = 2130837805;

	/**
	 * The umeng_xp_shape_gradient_blue_container.
	 */
	public static final int umeng_xp_shape_gradient_blue_container = 2130837806;

	/** The umeng_xp_shape_gradient_blue_v2. */
	public static final int umeng_xp_shape_gradient_blue_v2 = 2130837807;

	/** The umeng_xp_shape_gradient_gray_stroke. */
	public static final int umeng_xp_shape_gradient_gray_stroke = 2130837808;

	/** The umeng_xp_shape_gradient_grey_0. */
	public static final int umeng_xp_shape_gradient_grey_0 = 2130837809;

	/** The umeng_xp_shape_gradient_grey_1. */
	public static final int umeng_xp_shape_gradient_grey_1 = 2130837810;

	/** The umeng_xp_shape_gradient_grey_2. */
	public static final int umeng_xp_shape_gradient_grey_2 = 2130837811;

	/** The umeng_xp_shape_gradient_grey_3. */
	public static final int umeng_xp_shape_gradient_grey_3 = 2130837812;

	/** The umeng_xp_shape_gradient_grey_4. */
	public static final int umeng_xp_shape_gradient_grey_4 = 2130837813;

	/** The umeng_xp_shape_gradient_grey_5. */
	public static final int umeng_xp_shape_gradient_grey_5 = 2130837814;

	/** The umeng_xp_shape_gradient_grey_7. */
	public static final int umeng_xp_shape_gradient_grey_7 = 2130837815;

	/** The umeng_xp_shape_gradient_grey_list. */
	public static final int umeng_xp_shape_gradient_grey_list = 2130837816;

	/** The umeng_xp_shape_grey. */
	public static final int umeng_xp_shape_grey = 2130837817;

	/** The umeng_xp_standalone_bg. */
	public static final int umeng_xp_standalone_bg = 2130837818;

	/** The umeng_xp_strock_bg_1. */
	public static final int umeng_xp_strock_bg_1 = 2130837819;

	/** The umeng_xp_vertical_divider. */
	public static final int umeng_xp_vertical_divider = 2130837820;

	/** The umeng_xp_x_button. */
	public static final int umeng_xp_x_button = 2130837821;

	/** The umeng_xp_x_button_clicked. */
	public static final int umeng_xp_x_button_clicked = 2130837822;

	/** The umeng_xp_x_button_selector. */
	public static final int umeng_xp_x_button_selector = 2130837823;

	/** The umeng_xp_zhanwei. */
	public static final int umeng_xp_zhanwei = 2130837824;

	/**
	 * Instantiates a new r$drawable.
	 */
	public R$drawable() {
	}
}
