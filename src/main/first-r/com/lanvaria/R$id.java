package com.lanvaria;

/**
 * The Class id.
 */
public final class R$id {

	/** The umeng_common_app. */
	public static final int umeng_common_app = 2131165481;
	/** The umeng_common_app icon. */
	public static final int umeng_common_appIcon = 2131165482;

	/** The umeng_common_description. */
	public static final int umeng_common_description = 2131165489;

	/** The umeng_common_notification. */
	public static final int umeng_common_notification = 2131165487;

	/** The umeng_common_notification_controller. */
	public static final int umeng_common_notification_controller = 2131165484;

	/** The umeng_common_progress_bar. */
	public static final int umeng_common_progress_bar = 2131165490;

	/** The umeng_common_progress_text. */
	public static final int umeng_common_progress_text = 2131165483;

	/** The umeng_common_rich_notification_cancel. */
	public static final int umeng_common_rich_notification_cancel = 2131165486;

	/** The umeng_common_rich_notification_continue. */
	public static final int umeng_common_rich_notification_continue = 2131165485;

	/** The umeng_common_title. */
	public static final int umeng_common_title = 2131165488;

	/** The umeng_fb_age_spinner. */
	public static final int umeng_fb_age_spinner = 2131165514;

	/** The umeng_fb_atomLinearLayout. */
	public static final int umeng_fb_atomLinearLayout = 2131165491;

	/** The umeng_fb_atom left_margin. */
	public static final int umeng_fb_atom_left_margin = 2131165492;

	/** The umeng_fb_atom right_margin. */
	public static final int umeng_fb_atom_right_margin = 2131165496;

	/** The umeng_fb_atom txt. */
	public static final int umeng_fb_atomtxt = 2131165494;

	/** The umeng_fb_bottom_sub. */
	public static final int umeng_fb_bottom_sub = 2131165498;

	/** The umeng_fb_btn send. */
	public static final int umeng_fb_btnSendFb = 2131165500;

	/** The umeng_fb_bubble. */
	public static final int umeng_fb_bubble = 2131165493;

	/** The umeng_fb_content. */
	public static final int umeng_fb_content = 2131165513;

	/** The umeng_fb_conversation_title. */
	public static final int umeng_fb_conversation_title = 2131165497;

	/** The umeng_fb_dev_reply. */
	public static final int umeng_fb_dev_reply = 2131165504;

	/** The umeng_fb_edit_txt fb. */
	public static final int umeng_fb_editTxtFb = 2131165499;

	/** The umeng_fb_exit_btn. */
	public static final int umeng_fb_exitBtn = 2131165508;

	/** The umeng_fb_feedbackpreview. */
	public static final int umeng_fb_feedbackpreview = 2131165503;

	/** The umeng_fb_gender_spinner. */
	public static final int umeng_fb_gender_spinner = 2131165515;

	/** The umeng_fb_goback_btn. */
	public static final int umeng_fb_goback_btn = 2131165511;

	/** The umeng_fb_imgbtn submit fb. */
	public static final int umeng_fb_imgBtn_submitFb = 2131165501;

	/** The umeng_fb_new_dev_reply_box. */
	public static final int umeng_fb_new_dev_reply_box = 2131165507;

	/** The umeng_fb_new_reply_alert_title. */
	public static final int umeng_fb_new_reply_alert_title = 2131165506;

	/** The umeng_fb_new_reply_notifier. */
	public static final int umeng_fb_new_reply_notifier = 2131165502;

	/** The umeng_fb_root id. */
	public static final int umeng_fb_rootId = 2131165510;

	/** The umeng_fb_see_detail_btn. */
	public static final int umeng_fb_see_detail_btn = 2131165509;

	/** The umeng_fb_see_list_btn. */
	public static final int umeng_fb_see_list_btn = 2131165512;

	/** The umeng_fb_state_or_time. */
	public static final int umeng_fb_stateOrTime = 2131165495;

	/** The umeng_fb_state_or_date. */
	public static final int umeng_fb_state_or_date = 2131165505;

	/** The umeng_fb_submit. */
	public static final int umeng_fb_submit = 2131165516;

	/** The umeng_xp_appIcon0. */
	public static final int umeng_xp_appIcon0 = 2131165520;

	/** The umeng_xp_appname. */
	public static final int umeng_xp_appname = 2131165541;

	/** The umeng_xp_banner bg. */
	public static final int umeng_xp_banner_bg = 2131165519;

	/** The umeng_xp_cancel. */
	public static final int umeng_xp_cancel = 2131165525;

	/** The umeng_xp_content0. */
	public static final int umeng_xp_content0 = 2131165537;

	/** The umeng_xp_des0. */
	public static final int umeng_xp_des0 = 2131165544;

	/** The umeng_xp_detail0. */
	public static final int umeng_xp_detail0 = 2131165539;

	/** The umeng_xp_dev. */
	public static final int umeng_xp_dev = 2131165542;

	/** The umeng_xp_display_first. */
	public static final int umeng_xp_display_first = 2131165518;

	/** The umeng_xp_display_second. */
	public static final int umeng_xp_display_second = 2131165522;

	/** The umeng_xp_display_switch. */
	public static final int umeng_xp_display_switch = 2131165517;

	/** The umeng_xp_download. */
	public static final int umeng_xp_download = 2131165540;

	/** The umeng_xp_name0. */
	public static final int umeng_xp_name0 = 2131165535;

	/** The umeng_xp_new_tip. */
	public static final int umeng_xp_new_tip = 2131165549;

	/** The umeng_xp_size0. */
	public static final int umeng_xp_size0 = 2131165536;

	/** The umeng_xp_ScrollView. */
	public static final int umeng_xp_ScrollView = 2131165543;

	/** The umeng_xp_actionBar. */
	public static final int umeng_xp_actionBar = 2131165524;

	/** The umeng_xp_ad_action_btn. */
	public static final int umeng_xp_ad_action_btn = 2131165552;

	/** The umeng_xp_back. */
	public static final int umeng_xp_back = 2131165531;

	/** The umeng_xp_banner. */
	public static final int umeng_xp_banner = 2131165538;

	/** The umeng_xp_banner_more_txt. */
	public static final int umeng_xp_banner_more_txt = 2131165554;

	/** The umeng_xp_bottom. */
	public static final int umeng_xp_bottom = 2131165530;

	/** The umeng_xp_button. */
	public static final int umeng_xp_button = 2131165562;

	/** The umeng_xp_content. */
	public static final int umeng_xp_content = 2131165553;

	/** The umeng_xp_des. */
	public static final int umeng_xp_des = 2131165551;

	/** The umeng_xp_descript. */
	public static final int umeng_xp_descript = 2131165564;

	/** The umeng_xp_dlCon. */
	public static final int umeng_xp_dlCon = 2131165557;

	/** The umeng_xp_download_popup_title. */
	public static final int umeng_xp_download_popup_title = 2131165561;

	/** The umeng_xp_float_dialog_close. */
	public static final int umeng_xp_float_dialog_close = 2131165568;

	/** The umeng_xp_float_dialog_content. */
	public static final int umeng_xp_float_dialog_content = 2131165567;

	/** The umeng_xp_float_dialog_root. */
	public static final int umeng_xp_float_dialog_root = 2131165566;

	/** The umeng_xp_flipper. */
	public static final int umeng_xp_flipper = 2131165521;

	/** The umeng_xp_gallery. */
	public static final int umeng_xp_gallery = 2131165572;

	/** The umeng_xp_gallery_entity. */
	public static final int umeng_xp_gallery_entity = 2131165577;

	/** The umeng_xp_gallery_errorpage. */
	public static final int umeng_xp_gallery_errorpage = 2131165580;

	/** The umeng_xp_gallery_page_pointer. */
	public static final int umeng_xp_gallery_page_pointer = 2131165573;

	/** The umeng_xp_gallery_pointer. */
	public static final int umeng_xp_gallery_pointer = 2131165578;

	/** The umeng_xp_gallery_progress. */
	public static final int umeng_xp_gallery_progress = 2131165579;

	/** The umeng_xp_handler_grid_item_icon. */
	public static final int umeng_xp_handler_grid_item_icon = 2131165574;

	/** The umeng_xp_handler_grid_item_tv. */
	public static final int umeng_xp_handler_grid_item_tv = 2131165575;

	/** The umeng_xp_icon. */
	public static final int umeng_xp_icon = 2131165548;

	/** The umeng_xp_icon_area. */
	public static final int umeng_xp_icon_area = 2131165547;

	/** The umeng_xp_imagev. */
	public static final int umeng_xp_imagev = 2131165565;

	/** The umeng_xp_large_gallery_item_imv. */
	public static final int umeng_xp_large_gallery_item_imv = 2131165581;

	/** The umeng_xp_large_gallery_item_progressbar. */
	public static final int umeng_xp_large_gallery_item_progressbar = 2131165582;

	/** The umeng_xp_list. */
	public static final int umeng_xp_list = 2131165570;

	/** The umeng_xp_loading. */
	public static final int umeng_xp_loading = 2131165528;

	/** The umeng_xp_loading_progress. */
	public static final int umeng_xp_loading_progress = 2131165529;

	/** The umeng_xp_loading_view. */
	public static final int umeng_xp_loading_view = 2131165527;

	/** The umeng_xp_message. */
	public static final int umeng_xp_message = 2131165556;

	/** The umeng_xp_more. */
	public static final int umeng_xp_more = 2131165532;

	/** The umeng_xp_name. */
	public static final int umeng_xp_name = 2131165550;

	/** The umeng_xp_ok. */
	public static final int umeng_xp_ok = 2131165560;

	/** The umeng_xp_open_type. */
	public static final int umeng_xp_open_type = 2131165576;

	/** The umeng_xp_panelHeight. */
	public static final int umeng_xp_panelHeight = 2131165555;

	/** The umeng_xp_pb. */
	public static final int umeng_xp_pb = 2131165546;

	/** The umeng_xp_photo. */
	public static final int umeng_xp_photo = 2131165558;

	/** The umeng_xp_recom. */
	public static final int umeng_xp_recom = 2131165584;

	/** The umeng_xp_rootId. */
	public static final int umeng_xp_rootId = 2131165569;

	/** The umeng_xp_scroll_view_item_id. */
	public static final int umeng_xp_scroll_view_item_id = 2131165583;

	/** The umeng_xp_size. */
	public static final int umeng_xp_size = 2131165559;

	/** The umeng_xp_template_content. */
	public static final int umeng_xp_template_content = 2131165571;

	/** The umeng_xp_title. */
	public static final int umeng_xp_title = 2131165563;

	/** The umeng_xp_titleContainer. */
	public static final int umeng_xp_titleContainer = 2131165534;

	/** The umeng_xp_web_main. */
	public static final int umeng_xp_web_main = 2131165523;

	/** The umeng_xp_webview. */
	public static final int umeng_xp_webview = 2131165587;

	/**
	 * Instantiates a new r$id.
	 */
	public R$id() {
	}
}
