package com.lanvaria;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;

import shopstub.ShopServer;

/** Runs a test as an install does: the shop stand-in on the app's address, storage mounted, the manifest's permissions granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	protected ShopServer server;

	@Before
	public void startShop() {
		server = ShopServer.start(Integer.getInteger("shop.port", 18080));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		// a phone has an IMEI (Robolectric's has none)
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// a device's active network has a type name (Robolectric's default one has none)
		ReflectionHelpers.setField(((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo(), "mTypeName", "WIFI");
		// LocalActivityManager (MainActivity's tabs) launches through ActivityThread, which needs a system context
		Object thread = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(getClass().getClassLoader(), "android.app.ActivityThread"), "currentActivityThread");
		if (ReflectionHelpers.getField(thread, "mSystemContext") == null) {
			ReflectionHelpers.setField(thread, "mSystemContext", app.getBaseContext());
		}
		// ... and asks the package manager for the SDK sandbox's name, which Robolectric does not answer
		Object packages = ReflectionHelpers.getField(app.getPackageManager(), "mPM");
		if (!Proxy.isProxyClass(packages.getClass()) || !(Proxy.getInvocationHandler(packages) instanceof SandboxName)) {
			ReflectionHelpers.setField(app.getPackageManager(), "mPM", Proxy.newProxyInstance(getClass().getClassLoader(),
					packages.getClass().getInterfaces(), new SandboxName(packages)));
		}
		MobclickAgent.reports.clear();
	}

	@After
	public void stopShop() {
		server.stop();
	}

	/** Answers the package manager's question for the SDK sandbox's name and hands every other call on. */
	private static final class SandboxName implements InvocationHandler {
		private final Object packages;

		SandboxName(Object packages) {
			this.packages = packages;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			if ("getSdkSandboxPackageName".equals(method.getName())) {
				return "com.android.sdksandbox";
			}
			try {
				return method.invoke(packages, args);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
		}
	}

	/** Lets the main looper run while worker threads talk to the stand-in, until the condition holds (or 10 s pass). */
	protected static boolean waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return condition.getAsBoolean();
	}
}
