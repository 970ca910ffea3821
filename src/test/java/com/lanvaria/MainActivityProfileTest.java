/*
 * Tests the profile tab, which is reached through MainActivity's static profileView, together with
 * the screens and services it starts. Most tests launch the app and wait until the startup calls
 * have put the service phone into the address button and shown the update dialog. They then
 * dismiss that dialog, so the next latest dialog is the one the test opens. Buttons are checked by
 * the intents they start: SMS share, phone call, feedback, guarantee, app wall and the update
 * download. The remaining tests drive PushService, the boot receiver and the exchange and about
 * screens directly.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.es.config.ExchangeConfig;
import com.lanvaria.util.AppConfig;
import com.umeng.newxp.controller.ExchangeDataService;

/** The profile tab's buttons, the update download, push polling and the host-started screens. */
public class MainActivityProfileTest extends ShopTestBase {

	/** Launches the app and waits until the profile buttons are set up and the startup update dialog is shown. */
	private MainActivity launchAndWait() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Both conditions are awaited in one loop, so the method returns only after each is in
		// place, whichever arrives first.
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ((TextView) MainActivity.profileView.findViewById(R.id.address)).getText().toString().endsWith("6688")));
		// Dismissing the startup dialog here keeps it from being mistaken for a dialog that a
		// later press opens.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		return main;
	}

	private static void press(int button) {
		MainActivity.profileView.findViewById(button).performClick();
	}

	/**
	 * The main looper is idled after the click, so whatever the button queued, such as starting an
	 * activity or dismissing, has run before the assertions.
	 */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void shareSendsAnSmsWithTheDownloadLink() {
		MainActivity main = launchAndWait();
		press(R.id.getRedpacket);
		Intent sms = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:", sms.getDataString());
		// The body is the sms_share text with the version 3.0 download link of the local shop
		// server appended.
		assertEquals(main.getString(R.string.sms_share) + "http://localhost:" + Integer.getInteger("shop.port", 18080) + "/app/download/lanvaria-3.0.apk",
				sms.getStringExtra("sms_body"));
	}

	@Test
	public void callShowsTheServiceTimeAndDialsTheServersNumber() {
		MainActivity main = launchAndWait();
		press(R.id.address);
		AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("联系客服", shadowOf(call).getTitle().toString());
		assertEquals("客服时间：每天 9:00-21:00（节假日照常）", shadowOf(call).getMessage().toString());
		// The positive button dials the phone number from the service info; the second round below
		// shows that the negative button closes the dialog and starts nothing.
		click(call, DialogInterface.BUTTON_POSITIVE);
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, dial.getAction());
		assertEquals("tel:400-820-6688", dial.getDataString());

		press(R.id.address);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		click(again, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(again.isShowing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void offlineTheProfileButtonsWorkFromTheSavedServiceInfo() {
		// The saved service_info preferences are the only source of the phone number once the
		// server is stopped, and the address button still ends up showing it.
		RuntimeEnvironment.getApplication().getSharedPreferences("service_info", 0).edit()
				.putString("serviceNotice", "9:00-18:00").putString("servicePhone", "021-1234").commit();
		server.stop();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TextView address = (TextView) MainActivity.profileView.findViewById(R.id.address);
		assertTrue(waitFor(() -> address.getText().toString().endsWith("021-1234")));
		press(R.id.tel);
		assertEquals(FeedbackActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Restarts the server on the same port after this test stopped it.
		server = shopstub.ShopServer.start(Integer.getInteger("shop.port", 18080));
	}

	@Test
	public void updateDownloadsTheApkAndInstallsOnlyWhatIsSignedLikeTheApp() {
		MainActivity main = launchAndWait();
		// The promote button runs the update check again, which opens a fresh update dialog.
		press(R.id.promote);
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()));
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本哟", shadowOf(update).getTitle().toString());
		click(update, DialogInterface.BUTTON_POSITIVE);
		// The progress dialog is picked out by type from all shown dialogs, since the
		// latest-dialog lookup would return the update dialog.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof ProgressDialog).findFirst().get();
		assertEquals("发现新版本", shadowOf(progress).getTitle().toString());
		// The progress dialog closes when the download ends, and its progress then reads 100.
		assertTrue(waitFor(() -> !progress.isShowing()));
		assertEquals(100, progress.getProgress());
		// The file lands in external storage, under the directory given by the istyle_filedir
		// resource, named after the version.
		File apk = new File(Environment.getExternalStorageDirectory(), main.getString(R.string.istyle_filedir) + "lanvaria-3.0.apk");
		assertTrue(apk.length() > 0);
		// the stand-in's package is not signed as the installed app: no install is offered
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void feedbackAndGuaranteeWindowsLoadTheirPagesAndClose() {
		MainActivity main = launchAndWait();
		press(R.id.tel);
		Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// The feedback page is loaded with page 1 and the device's IMEI as query parameters.
		assertEquals("http://localhost:" + Integer.getInteger("shop.port", 18080) + "/app/feedBack.action?pageNo=1&IMEI=860000000000001",
				shadowOf((WebView) feedback.findViewById(R.id.loginWebView)).getLastLoadedUrl());
		feedback.findViewById(R.id.leftPanelViewCloseBtn).performClick();
		assertTrue(feedback.isFinishing());

		press(R.id.guarantee);
		Activity guarantee = Robolectric.buildActivity(GuaranteeActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("http://localhost:" + Integer.getInteger("shop.port", 18080) + "/app/forClient/guarantee/index.html",
				shadowOf((WebView) guarantee.findViewById(R.id.guaranteeWebView)).getLastLoadedUrl());
		// Outside touches are judged by their x position in fifths of the screen width w: a touch
		// at 4w/5 + 1 leaves the window open, and one at w/5 + 1 closes it.
		int fifth = AppConfig.screenWidth / 5;
		guarantee.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, fifth * 4 + 1, 5, 0));
		assertFalse(guarantee.isFinishing());
		guarantee.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, fifth + 1, 5, 0));
		assertTrue(guarantee.isFinishing());
	}

	@Test
	public void appWallOpensFromTheProfileWithTheAdListAndBackCloses() {
		MainActivity main = launchAndWait();
		// Seeds the static list that the app wall shows; it is cleared at the end of the test.
		ExchangeDataService.apps.add("美颜相机");
		press(R.id.upgradeButton);
		Intent wallIntent = shadowOf(main).getNextStartedActivity();
		// startFrom names the screen that opened the wall.
		assertEquals("MainActivity", wallIntent.getStringExtra("startFrom"));
		Activity wall = Robolectric.buildActivity(AppWallActivity.class, wallIntent).setup().get();
		assertEquals("美颜相机", ((ListView) wall.findViewById(R.id.list)).getAdapter().getItem(0));
		wall.findViewById(R.id.leftPanelViewCloseBtn).performClick();
		assertTrue(wall.isFinishing());
		ExchangeDataService.apps.clear();
	}

	@Test
	public void pushServicePostsOneNotificationPerMessageThatOpensTheApp() {
		// Creates the service and delivers one start command with start id 1; the notifications
		// below come from the messages it fetches.
		Robolectric.buildService(PushService.class).create().startCommand(0, 1);
		NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The two server messages give exactly two notifications, in the order the messages came.
		assertTrue(waitFor(() -> shadowOf(notes).getAllNotifications().size() == 2));
		List<Notification> shown = shadowOf(notes).getAllNotifications();
		assertEquals("春季焕新：自营商品满100减10，满200减30", shown.get(0).tickerText.toString());
		assertEquals("海外直邮满150享9折，快来看看吧", shown.get(1).tickerText.toString());
		// The notification's content intent is a PendingIntent, and its saved intent opens
		// MainActivity.
		Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

		// A boot-completed broadcast makes the receiver start PushService.
		new StartupReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(PushService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void pushServiceStartedAgainKeepsOnePollingTimer() {
		// java.util.Timer names its threads Timer-N, so live threads with that prefix count the
		// polling timers.
		java.util.function.Supplier<Set<Thread>> timers = () -> Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).collect(Collectors.toSet());
		// Timer threads that already exist are excluded, so timers left by earlier tests do not
		// count.
		Set<Thread> before = timers.get();
		ServiceController<PushService> push = Robolectric.buildService(PushService.class).create();
		push.startCommand(0, 1);
		push.startCommand(0, 2);
		// Two start commands on the same service instance must leave exactly one new timer thread.
		assertTrue(waitFor(() -> timers.get().stream().filter(t -> !before.contains(t)).count() == 1));
	}

	@Test
	public void hostStartedExchangeAndAboutScreensWork() {
		// Seeds the static list that the exchange screen shows; it is cleared once the check is
		// done.
		ExchangeConfig.apps.add("美图秀秀");
		Activity exchange = Robolectric.buildActivity(UmengExchangeActivity.class).setup().get();
		assertEquals("美图秀秀", ((ListView) exchange.findViewById(R.id.exchange)).getAdapter().getItem(0));
		exchange.findViewById(R.id.back).performClick();
		assertTrue(exchange.isFinishing());
		ExchangeConfig.apps.clear();

		Activity about = Robolectric.buildActivity(AboutHuomuActivity.class).setup().get();
		// The store button is only clicked after it reports clickable.
		assertTrue(waitFor(() -> about.findViewById(R.id.button_store).isClickable()));
		about.findViewById(R.id.button_store).performClick();
		// The store button opens the market details page for the app's package, and the weibo
		// button starts a view intent.
		assertEquals("market://details?id=com.lanvaria", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.button_sina_weibo).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(about).getNextStartedActivity().getAction());
	}
}
