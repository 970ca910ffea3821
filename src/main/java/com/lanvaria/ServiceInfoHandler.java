/*
 * Receives the outcome of the service info request on the activity's looper. what 0 means fresh
 * values are on the activity and get cached; what 1 means the request failed and the cached values
 * are loaded instead. Both paths end by rebuilding the profile buttons.
 */
package com.lanvaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

final class ServiceInfoHandler extends Handler {
	
	final MainActivity activity;
	
	ServiceInfoHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
		switch (msg.what) {
		// store the fetched service info locally
		case 0:
			SharedPreferences.Editor editor = activity.getSharedPreferences("service_info", Context.MODE_PRIVATE).edit();
			// The null checks keep earlier cached values when the server omitted a field.
			if (activity.serviceNotice != null) {
				editor.putString("serviceNotice", activity.serviceNotice);
			}
			if (activity.servicePhone != null) {
				editor.putString("servicePhone", activity.servicePhone);
			}
			editor.commit();
			activity.setupProfileButtons();
			break;
		case 1:
			SharedPreferences prefer = activity.getSharedPreferences("service_info", Context.MODE_PRIVATE);
			activity.serviceNotice = prefer.getString("serviceNotice", "");
			activity.servicePhone = prefer.getString("servicePhone", "");
			activity.setupProfileButtons();
			break;
		}
	}
}
