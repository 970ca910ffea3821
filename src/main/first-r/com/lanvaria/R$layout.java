package com.lanvaria;

/**
 * The Class layout.
 */
public final class R$layout {

	/** The umeng_common_download_notification. */
	public static final int umeng_common_download_notification = 2130903101;
	/** The umeng_fb_atom. */
	public static final int umeng_fb_atom = 2130903102;
	/** The umeng_fb_conversation. */
	public static final int umeng_fb_conversation = 2130903103;
	/** The umeng_fb_conversation_item. */
	public static final int umeng_fb_conversation_item = 2130903104;
	/** The umeng_fb_conversations. */
	public static final int umeng_fb_conversations = 2130903105;
	/** The umeng_fb_conversations_item. */
	public static final int umeng_fb_conversations_item = 2130903106;
	/** The umeng_fb_list_item. */
	public static final int umeng_fb_list_item = 2130903107;
	/** The umeng_fb_new_reply_alert_dialog. */
	public static final int umeng_fb_new_reply_alert_dialog = 2130903108;
	/** The umeng_fb_send_feedback. */
	public static final int umeng_fb_send_feedback = 2130903109;
	/** The umeng_xp_banner. */
	public static final int umeng_xp_banner = 2130903110;

	/** The umeng_xp_clould_dialog. */
	public static final int umeng_xp_clould_dialog = 2130903111;

	/** The umeng_xp_component_back_bottom. */
	public static final int umeng_xp_component_back_bottom = 2130903112;

	/** The umeng_xp_component_back_top. */
	public static final int umeng_xp_component_back_top = 2130903113;

	/** The umeng_xp_component_flipper_content. */
	public static final int umeng_xp_component_flipper_content = 2130903114;

	/** The umeng_xp_component_focus_banner. */
	public static final int umeng_xp_component_focus_banner = 2130903115;

	/** The umeng_xp_component_foucused_app. */
	public static final int umeng_xp_component_foucused_app = 2130903116;

	/** The umeng_xp_container_banner. */
	public static final int umeng_xp_container_banner = 2130903117;

	/** The umeng_xp_container_banner_more. */
	public static final int umeng_xp_container_banner_more = 2130903118;

	/** The umeng_xp_download_dialog. */
	public static final int umeng_xp_download_dialog = 2130903119;

	/** The umeng_xp_download_dialog_landscape. */
	public static final int umeng_xp_download_dialog_landscape = 2130903120;

	/** The umeng_xp_fimageview_landscape. */
	public static final int umeng_xp_fimageview_landscape = 2130903121;

	/** The umeng_xp_fimageview_portrait. */
	public static final int umeng_xp_fimageview_portrait = 2130903122;

	/** The umeng_xp_floatdialog_content. */
	public static final int umeng_xp_floatdialog_content = 2130903123;

	/** The umeng_xp_full_screen_focus. */
	public static final int umeng_xp_full_screen_focus = 2130903124;

	/** The umeng_xp_full_screen_list. */
	public static final int umeng_xp_full_screen_list = 2130903125;

	/** The umeng_xp_full_screen_list_layout. */
	public static final int umeng_xp_full_screen_list_layout = 2130903126;

	/** The umeng_xp_handler_gallery. */
	public static final int umeng_xp_handler_gallery = 2130903127;

	/** The umeng_xp_handler_grid_item. */
	public static final int umeng_xp_handler_grid_item = 2130903128;

	/** The umeng_xp_handler_template. */
	public static final int umeng_xp_handler_template = 2130903129;

	/** The umeng_xp_highlight_banner. */
	public static final int umeng_xp_highlight_banner = 2130903130;

	/** The umeng_xp_highlight_banner_more. */
	public static final int umeng_xp_highlight_banner_more = 2130903131;

	/** The umeng_xp_large_gallery. */
	public static final int umeng_xp_large_gallery = 2130903132;

	/** The umeng_xp_large_gallery_item. */
	public static final int umeng_xp_large_gallery_item = 2130903133;

	/** The umeng_xp_normal_banner. */
	public static final int umeng_xp_normal_banner = 2130903134;

	/** The umeng_xp_partners_banner. */
	public static final int umeng_xp_partners_banner = 2130903135;

	/** The umeng_xp_partners_banner_grid_item. */
	public static final int umeng_xp_partners_banner_grid_item = 2130903136;

	/** The umeng_xp_recom_header. */
	public static final int umeng_xp_recom_header = 2130903137;

	/** The umeng_xp_scroll_view_list. */
	public static final int umeng_xp_scroll_view_list = 2130903138;

	/** The umeng_xp_webview_landing_page. */
	public static final int umeng_xp_webview_landing_page = 2130903139;

	/**
	 * Instantiates a new r$layout.
	 */
	public R$layout() {
	}
}
