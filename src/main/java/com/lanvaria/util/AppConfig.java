/*
 * Holds screen metrics in static fields filled by initScreenInfo, plus conversion from dp to
 * pixels. initScreenInfo must run before the fields are read; until then they are zero or null.
 */
package com.lanvaria.util;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class AppConfig
{
  // 屏幕宽度(像素)
  public static int screenWidth;
  // 屏幕高度(像素)
  public static int screenHeight;
  // 屏幕宽高比
  public static float screenRatio;
  // 三分屏宽度(像素)
  public static int thirdScreenWidth;
  // 二分屏宽度(像素)
  public static int halfScreenWidth;
  // 屏幕大小系数
  public static float density;
  // 屏幕大小类型
  public static String sizeClass;

  public static int dpToPx(Activity acitiviy, int dp)
  {
    final float scale = acitiviy.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 +
    // 0.5 = 5.0, which becomes 5.
    return (int) (dp * scale + 0.5f);
  }

  public static int dpToPx(Context context, int dp)
  {
    final float scale = context.getResources().getDisplayMetrics().density;
    return (int) (dp * scale + 0.5f);
  }

  public static void initScreenInfo(Activity activity)
  {
	final Display d = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    screenHeight = d.getHeight();
    screenWidth = d.getWidth();

    // A width of 320 or less is small, 321 to 480 is middle, and anything above 480 is large.
    if(screenWidth <= 320)
      sizeClass = "small";
    else if(screenWidth > 320 && screenWidth <= 480)
      sizeClass = "middle";
    else{
      sizeClass = "large";
    }
    density = (activity.getResources().getDisplayMetrics()).density;

    halfScreenWidth = (int)(screenWidth / 2.0f);
    // Dividing by 3.1 instead of 3 makes a 480-pixel screen give 154, not 160.
    thirdScreenWidth = (int)(screenWidth / 3.1f);
    // Formatting to one decimal rounds the ratio: 800 / 480 = 1.666… becomes "1.7", which is
    // parsed back as 1.7f; the point is fixed, whatever the device's locale.
    DecimalFormat decimalFormat = new DecimalFormat("#.0", DecimalFormatSymbols.getInstance(Locale.US));
    String ratio = decimalFormat.format((float) screenHeight / screenWidth);
    screenRatio = Float.parseFloat(ratio);
  }
}
