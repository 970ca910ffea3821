package com.lanvaria;

/**
 * The Class style.
 */
public final class R$style {

	/** The umeng_xp_dialog_animations. */
	public static final int umeng_xp_dialog_animations = 2131296286;

	/** The umeng_xp_dialog_cancel. */
	public static final int umeng_xp_dialog_cancel = 2131296284;

	/** The umeng_xp_dialog_download. */
	public static final int umeng_xp_dialog_download = 2131296283;

	/** The umeng_xp_dialog_but. */
	public static final int umeng_xp_dialog_but = 2131296282;

	/** The umeng_xp_dialog_download_window. */
	public static final int umeng_xp_dialog_download_window = 2131296285;

	/** The umeng_xp_download_but. */
	public static final int umeng_xp_download_but = 2131296280;

	/** The umeng_xp_grad_but. */
	public static final int umeng_xp_grad_but = 2131296279;

	/** The umeng_xp_more_but. */
	public static final int umeng_xp_more_but = 2131296281;

	/**
	 * Instantiates a new r$style.
	 */
	public R$style() {
	}
}
