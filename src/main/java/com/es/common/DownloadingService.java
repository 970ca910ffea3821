/*
 * Handles download requests sent to this started service, kicking off a DownloadTask for each one
 * only when the network is available. onStart reads the adName, adUrl and reportLog extras, then
 * either shows a toast or starts the task. A static list of in-progress entries is shared by every
 * instance in the process. addDownloading and removeDownloading keep that list free of duplicates,
 * and emptying it schedules StopServiceTask for this service.
 */
package com.es.common;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.es.view.text.NetworkMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 应用下载服务类
 * <p>
 * 1.只有网络可用的情况下才进行下载<br />
 */
public class DownloadingService extends Service {
	/**
	 * Static, so the same list is seen by every instance of the service in the process; the
	 * contains checks keep each entry at most once.
	 */
	static ArrayList downloadingNames    = new ArrayList();
	NotificationManager notificationManager;
	/**
	 * 移除下载中应用名称成功
	 */
	final synchronized void removeDownloading(String adName) {
		if (downloadingNames.contains(adName))
			downloadingNames.remove(adName);

		// Each time the list becomes empty, a new Timer runs StopServiceTask with this service
		// after 20 × 1000 = 20,000 ms.
		if (downloadingNames.size() <= 0)
			new Timer().schedule(new StopServiceTask(this), 20 * 1000);
	}

	/**
	 * 当前应用进程是否处于前台
	 */
	static boolean isAppInForeground(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		// getRunningAppProcesses can return null, and that case is treated as not in the
		// foreground.
		if (processes == null)
			return false;

		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo info : processes) {
			// True only for a process whose name equals the package name and whose importance is
			// exactly foreground.
			if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& info.processName.equals(packageName))
				return true;
		}
		return false;
	}

	/**
	 * 添加下载中应用名称成功
	 */
	final synchronized void addDownloading(String adName) {
		if (!downloadingNames.contains(adName))
			downloadingNames.add(adName);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported, so the service can only be used through start requests.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.log(Constants.TAG, "onCreate'd");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log(Constants.TAG, "onDestroy'd");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		String adName = intent.getStringExtra("adName");
		String adUrl = intent.getStringExtra("adUrl");
		String reportLog = intent.getStringExtra("reportLog");

		Logger.log(Constants.TAG, String.format("Service onStart'd: adName = %1$15s\t|\tadUrl = %2$15s\t|\treportLog = %3$15s", adName, adUrl, reportLog));

		// Without a network no task is started and nothing is added to the list.
		if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
			Toast.makeText(getApplicationContext(), NetworkMessages.getNetworkErrorMessage(getApplicationContext()), 3).show();
		} else {

			synchronized (downloadingNames) {
				// The membership test here uses adUrl as the key, and it runs while holding the
				// list's own monitor.
				if (downloadingNames.contains(adUrl))
					Toast.makeText(getApplicationContext(), adName + "正在下载中，请稍等 ...", 3).show();
				else
					new DownloadTask(this, getApplicationContext(), adName, adUrl, reportLog).start();
			}
		}
	}
}
