/*
 * Feeds generated camera frames through CaptureActivity's decoding. It reaches the activity's
 * camera through CameraManager and calls the shadow camera's preview callback with those frames. A
 * blank frame must lead nowhere. A frame carrying an EAN-13 must start ProductInfoActivity with
 * that code and type 0, finish the scanner and report a scan event. The info helper opens
 * ProductInfoActivity directly and waits for loading to end, so that the known and unknown codes
 * can be checked against the product view and the empty view.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.lanvaria.zxing.camera.CameraManager;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CaptureTest extends ShopTestBase {

	/** A preview frame (YUV, only the Y plane read): grey, with an EAN-13 in the middle when code is given. */
	static byte[] frame(String code, int w, int h) throws Exception {
		// A YUV 4:2:0 frame holds a w*h luminance plane followed by half as many chroma bytes,
		// which gives the 3/2. Only the first w*h bytes are written with the barcode.
		byte[] y = new byte[w * h * 3 / 2];
		Arrays.fill(y, (byte) 200);
		if (code != null) {
			// The code is requested at three quarters of the width and a third of the height. The
			// offsets use the returned matrix size, so it stays centred whatever size the writer
			// produces.
			BitMatrix m = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, w * 3 / 4, h / 3);
			int ox = (w - m.getWidth()) / 2, oy = (h - m.getHeight()) / 2;
			for (int j = 0; j < m.getHeight(); j++)
				for (int i = 0; i < m.getWidth(); i++)
					y[(oy + j) * w + ox + i] = (byte) (m.get(i, j) ? 10 : 240);
		}
		return y;
	}

	@Test
	public void frameWithCodeOpensProductInfo() throws Exception {
		CaptureActivity a = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		// The surface callback is invoked by hand, because nothing creates the surface under
		// Robolectric. This call is what reaches the camera and starts decoding.
		a.surfaceCreated(((SurfaceView) a.findViewById(R.id.preview_view)).getHolder());
		// The camera is read from CameraManager's private field so the test can push frames into
		// its preview callback and size them to its preview size.
		Field f = CameraManager.class.getDeclaredField("camera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(CameraManager.getInstance());
		Camera.Size size = camera.getParameters().getPreviewSize();

		shadowOf(camera).invokePreviewCallback(frame(null, size.width, size.height));
		// This condition is never true, so the call just waits out its full timeout and gives the
		// decode thread time to reject the blank frame.
		waitFor(() -> false);
		assertNull(shadowOf(a).peekNextStartedActivity());
		assertTrue(!a.isFinishing());

		// This frame is only consumed because the blank frame's failure asked for another one.
		shadowOf(camera).invokePreviewCallback(frame("6920000001484", size.width, size.height));
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("6920000001484", intent.getStringExtra("value"));
		assertEquals(0, intent.getIntExtra("type", -1));
		assertTrue(a.isFinishing());
		assertTrue(MobclickAgent.reports.contains("event:event_scan_product"));
	}

	static ProductInfoActivity info(String code) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoActivity.class);
		intent.putExtra("type", 0);
		intent.putExtra("value", code);
		ProductInfoActivity p = Robolectric.buildActivity(ProductInfoActivity.class, intent).setup().get();
		// loadEnabled turning false marks that the product request has finished.
		waitFor(() -> !p.loadEnabled);
		return p;
	}

	@Test
	public void productInfoShowsProductForKnownCodeAndTabsSwitch() {
		ProductInfoActivity p = info("6920000001484");
		assertEquals("花语丝绒口红", ((TextView) p.findViewById(R.id.title_id)).getText().toString());
		assertEquals("￥129.00", p.priceView.getText().toString());
		assertEquals(View.GONE, p.emptyView.getVisibility());
		assertEquals(View.VISIBLE, p.scrollView.getVisibility());
		// The review tab swaps the scroll view for the list, and the details tab then swaps in
		// refreshListView.
		ProductListTest.tap(p.findViewById(R.id.review_tab_id));
		assertEquals(View.VISIBLE, p.listView.getVisibility());
		assertEquals(View.INVISIBLE, p.scrollView.getVisibility());
		assertEquals("三色可选", p.listView.getAdapter().getItem(1));
		ProductListTest.tap(p.findViewById(R.id.details_tab_id));
		assertEquals(View.VISIBLE, p.refreshListView.getVisibility());
		assertEquals(View.INVISIBLE, p.listView.getVisibility());
	}

	@Test
	public void productInfoShowsEmptyViewForUnknownCode() {
		ProductInfoActivity p = info("123");
		assertEquals(View.VISIBLE, p.emptyView.getVisibility());
		assertEquals(p.getString(R.string.product_not_found), p.emptyView.getText().toString());
	}
}
