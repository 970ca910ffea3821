package com.lanvaria;

/**
 * The Class anim.
 */
public final class R$anim {

	/** The umeng_xp_fade_in. */
	public static final int umeng_xp_fade_in = 2130968577;

	/** The umeng_xp_fade_out. */
	public static final int umeng_xp_fade_out = 2130968578;

	/** The umeng_xp_large_gallery_in. */
	public static final int umeng_xp_large_gallery_in = 2130968579;

	/** The umeng_xp_progressbar. */
	public static final int umeng_xp_progressbar = 2130968580;

	/** The umeng_xp_push_down_out. */
	public static final int umeng_xp_push_down_out = 2130968581;

	/** The umeng_xp_push_up_in. */
	public static final int umeng_xp_push_up_in = 2130968582;

	/** The umeng_xp_push_up_out. */
	public static final int umeng_xp_push_up_out = 2130968583;

	/** The umeng_xp_slide_in_from_bottom. */
	public static final int umeng_xp_slide_in_from_bottom = 2130968584;

	/** The umeng_xp_slide_in_from_left. */
	public static final int umeng_xp_slide_in_from_left = 2130968585;

	/** The umeng_xp_slide_in_from_right. */
	public static final int umeng_xp_slide_in_from_right = 2130968586;

	/** The umeng_xp_slide_in_from_top. */
	public static final int umeng_xp_slide_in_from_top = 2130968587;
	/**
	 * The umeng_xp_slide_out_from_bottom.
	 */
	public static final int umeng_xp_slide_out_from_bottom = 2130968588;

	/** The umeng_xp_slide_out_from_left. */
	public static final int umeng_xp_slide_out_from_left = 2130968589;

	/** The umeng_xp_slide_out_from_right. */
	public static final int umeng_xp_slide_out_from_right = 2130968590;

	/** The umeng_xp_slide_out_from_top. */
	public static final int umeng_xp_slide_out_from_top = 2130968591;

	/** The umeng_xp_zoom_in. */
	public static final int umeng_xp_zoom_in = 2130968592;

	/** The umeng_xp_zoom_out. */
	public static final int umeng_xp_zoom_out = 2130968593;
}
