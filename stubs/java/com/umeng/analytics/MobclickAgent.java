/*
 * Stand-in for the analytics SDK (com.umeng.analytics.MobclickAgent), which cannot be had here.
 * It sends nothing: it keeps the events and page visits the app reports, in order, in memory.
 */
package com.umeng.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.content.Context;

public class MobclickAgent {

	/** What the app reported, as "event:id" (+ ":label" or ":{map}"), "resume:Class" and "pause:Class", oldest first. */
	public static final List<String> reports = new ArrayList<String>();

	public static synchronized void onEvent(Context context, String eventId) {
		reports.add("event:" + eventId);
	}

	public static synchronized void onEvent(Context context, String eventId, String label) {
		reports.add("event:" + eventId + ":" + label);
	}

	public static synchronized void onEvent(Context context, String eventId, Map<String, String> map) {
		reports.add("event:" + eventId + ":" + map);
	}

	public static synchronized void onResume(Context context) {
		reports.add("resume:" + context.getClass().getSimpleName());
	}

	public static synchronized void onPause(Context context) {
		reports.add("pause:" + context.getClass().getSimpleName());
	}
}
