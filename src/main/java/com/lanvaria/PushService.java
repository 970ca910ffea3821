/*
 * A started, unbindable service that polls on a Timer. showNotification posts a notification with
 * the app name as title which opens MainActivity when tapped.
 */
package com.lanvaria;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.Timer;

public class PushService extends Service {
	
	private final String logTag = "PushService";
	private final String needPushKey = "need_push";
	
	PushService instance = this;
	private Timer timer;

	/**
	 * 显示推送通知，点击后打开MainActivity
	 */
	static void showNotification(PushService pushService, String message, int notificationId) {
		String title = pushService.getResources().getString(R.string.app_name);
		Intent intent = new Intent(pushService, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// Request code 0 and no flags; FLAG_ACTIVITY_SINGLE_TOP reuses MainActivity when it is
		// already on top.
		PendingIntent pendingIntent = PendingIntent.getActivity(pushService, 0, intent, 0);
		Notification notification = new Notification(R.drawable.icon, message, System.currentTimeMillis());
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		// Auto-cancel removes the notification once it is tapped; the default sound and vibration
		// play on arrival.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.setLatestEventInfo(pushService, title, message, pendingIntent);
		((NotificationManager) pushService.instance.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationId, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can only start this service, not bind to it.
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		// Every onStart cancels the previous Timer, builds a fresh one and hands it to PushPollTask;
		// the period 15*60*1000 is 900000 ms.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		//start after 2 seconds, repeat every 15 minutes
		timer.schedule(new PushPollTask(this, timer), 2000, 15*60*1000);
	}

}
