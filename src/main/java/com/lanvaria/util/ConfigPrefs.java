/*
 * Static settings: the name of a preferences file, its keys, the on and off strings, a slider
 * version value, and two mode numbers.
 */
package com.lanvaria.util;

public final class ConfigPrefs {
	public static boolean enabled = false;

	public static String prefsName = "config";
	public static String sliderVersionKey = "slider_version";
	public static String wallToggleKey = "app_wall_toggle";
	public static int sliderMode = 1;
	public static int defaultMode = 0;
	public static String sliderVersionValue = "slider_1.0";
	public static String valueOn = "on";
	public static String valueOff = "off";
}
