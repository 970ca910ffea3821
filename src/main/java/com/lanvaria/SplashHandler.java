/*
 * Ends the splash on what 0. It hides the overlay and brings the city data and banner pages up to
 * date with the stored slider version, then calls startDownload(0). Other what values are ignored.
 */
package com.lanvaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanvaria.util.ConfigPrefs;

public final class SplashHandler extends Handler {
	
	final MainActivity activity;
	
	public SplashHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.overlay.setVisibility(View.INVISIBLE);
			SharedPreferences preferGeneral = activity.self.getSharedPreferences(ConfigPrefs.prefsName, Context.MODE_PRIVATE);
			// copy the city data again only when its stored version differs
			if (!preferGeneral.getString(ConfigPrefs.sliderVersionKey, "").equals(ConfigPrefs.sliderVersionValue)) {
				activity.copyCityData();
				MainActivity.initBannerPages(activity);
				// The new version is saved only after copying and banner setup, so a later launch
				// with a matching value skips both.
				SharedPreferences.Editor editor = preferGeneral.edit();
				editor.putString(ConfigPrefs.sliderVersionKey, ConfigPrefs.sliderVersionValue);
				editor.commit();
			}
			activity.startDownload(0);
			break;
		}
	}
}
