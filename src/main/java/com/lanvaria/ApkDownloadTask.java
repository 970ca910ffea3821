/*
 * Downloads the update package named by MainActivity.downloadUrl to external storage while a
 * non-cancelable horizontal progress dialog tracks it. It opens the system installer only if the
 * archive's signatures match those of the installed app. downloadApk runs on the background thread
 * and returns "ok" or "fail". publishProgress feeds byte counts to onProgressUpdate, which shares
 * totalBytes and downloadedBytes with it, and onPostExecute closes the dialog and checks the file.
 * The constructor must run after downloadUrl is set, since it derives fileName and filePath from
 * it.
 */
package com.lanvaria;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.lanvaria.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

final class ApkDownloadTask extends AsyncTask {
	
	final MainActivity activity;
	
	String sdcardDir;
	String downloadDir;
	String fileName;
	String filePath;
	int totalBytes;
	int downloadedBytes;
	Context context;
	ProgressDialog progressDialog;

	public ApkDownloadTask(MainActivity activity, Context self) {
		this.activity = activity;
		sdcardDir = Environment.getExternalStorageDirectory().toString();
		downloadDir = sdcardDir + activity.getString(R.string.istyle_filedir);
		// Takes everything after the last slash, so a URL ending in /app-2.apk gives app-2.apk; a
		// URL with no slash yields the whole string because lastIndexOf returns -1.
		fileName = MainActivity.downloadUrl.substring(MainActivity.downloadUrl.lastIndexOf('/') + 1, MainActivity.downloadUrl.length());
		filePath = downloadDir + fileName;
		downloadedBytes = 0;
		context = self;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		String result = downloadApk();
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String running = (String) result;
		super.onPostExecute(running);
		progressDialog.dismiss();
		if (running.equals("ok")) {
			progressDialog.dismiss();
			// The installer is launched only for an archive whose signature set equals the
			// installed package's; otherwise the file stays on disk and only an error is logged.
			if (!isSignedAsInstalledApp(filePath)) {
				Log.e("MainActivity.onPostExecute", "downloaded package signature does not match");
				return;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + filePath), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setTitle("发现新版本");
		progressDialog.setMessage("正在更新，请稍候");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
	}

	@Override
	protected final void onProgressUpdate(Object... values) {
		Integer updateBytes[] = (Integer[]) values;
		super.onProgressUpdate(updateBytes);
		// -1 is the marker sent right after connecting, before any bytes arrive; it only sets the
		// scale to 100 so that later values are percentages.
		if (updateBytes[0].intValue() == -1) {
			progressDialog.setMax(100);
			return;
		}
		downloadedBytes += updateBytes[0].intValue();
		// The long multiply avoids int overflow on large files; for example, 512000 of 2048000
		// bytes gives 25, and an unknown (-1) or zero content length leaves the bar at 0.
		int progress = totalBytes > 0 ? (int) (downloadedBytes * 100L / totalBytes) : 0;
		progressDialog.setProgress(progress);
	}

	private boolean isSignedAsInstalledApp(String path) {
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed == null || installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			// Comparing as sets ignores signature order, and every signer must appear on both
			// sides.
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (Exception e) {
			Log.e("MainActivity.isSignedAsInstalledApp", e.getCause() + ":" + e.getMessage());
			return false;
		}
	}

	private String downloadApk() {
		URL apkUrl;
		URLConnection apkConnection;
		InputStream apkInput = null;
		FileOutputStream apkOutput = null;
		try {
			apkUrl = new URL(MainActivity.downloadUrl);
			String proxyHost = HttpUtil.getProxyHost();
			if ((proxyHost != null) && (proxyHost.trim().length() > 0)) {
				System.setProperty("http.proxyHost", proxyHost);
				System.setProperty("http.proxyPort", "80");
			}
			apkConnection = apkUrl.openConnection();
			apkConnection.setDoInput(true);
			apkConnection.connect();
			totalBytes = apkConnection.getContentLength();
			publishProgress(new Integer[] {-1 });
			apkInput = apkConnection.getInputStream();
			File apkFile = new File(filePath);
			// filePath is replaced by the absolute path, so onPostExecute checks and installs
			// exactly the file written here.
			filePath = apkFile.getAbsolutePath();
			apkOutput = new FileOutputStream(apkFile);
			byte[] buffer = new byte[1024];
			Integer readBytes = Integer.valueOf(0);
			while ((readBytes = Integer.valueOf(apkInput.read(buffer))) != -1) {
				apkOutput.write(buffer, 0, readBytes.intValue());
				publishProgress(new Integer[] {readBytes});
			}
			apkInput.close();
			apkOutput.flush();
			apkOutput.close();
			return "ok";
		} catch (Exception e1) {
			Log.e("MainActivity.doInBackground", e1.getCause() + ":" + e1.getMessage());
			try {
				if (apkInput != null) apkInput.close();
				if (apkOutput != null) apkOutput.close();
			} catch (Exception e2) {
			}
		}
		return "fail";
	}
}
