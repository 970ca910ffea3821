/*
 * Runs the region pickers the way the app chains them, using Robolectric activities.
 * ModifyAddrActivity starts SelectProvinceActivity for a result, and each picked entry starts the
 * next level. The helpers rebuild each started activity from its intent and then pass results back
 * up the chain by hand, since no real activity stack exists. copyCityData writes the city database
 * into external storage first, because the pickers read it from there. The other tests cover the
 * database copy at start, an unknown city, and how the province dialog closes in normal and cart
 * mode.
 */
package com.lanvaria;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

/** The city database and the region pickers. */
public class AddressPickerTest extends ShopTestBase {

	/**
	 * The same path is used by the MainActivity test and by copyCityData, so both check the file
	 * that the pickers read.
	 */
	static File cityData() {
		return new File(Environment.getExternalStorageDirectory(), "makeup/db/cityData");
	}

	/** What MainActivity's copyCityData does at each start. */
	static void copyCityData() throws Exception {
		cityData().getParentFile().mkdirs();
		InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(0x7f050000);
		OutputStream out = new FileOutputStream(cityData());
		byte[] b = new byte[8192];
		// The loop ends when read returns -1 at the end of the stream. A read of 0 would also end
		// it.
		for (int n; (n = in.read(b)) > 0;) out.write(b, 0, n);
		out.close();
		in.close();
	}

	static String items(Activity a) {
		ListView l = (ListView) a.findViewById(R.id.lv_tiles);
		StringBuilder sb = new StringBuilder();
		// Entries are joined with single spaces, so an empty list gives "".
		for (int i = 0; i < l.getAdapter().getCount(); i++) sb.append(sb.length() > 0 ? " " : "").append(l.getAdapter().getItem(i));
		return sb.toString();
	}

	/** Taps the named entry and returns the started activity, built from its intent. */
	static Activity pick(Activity a, String name, Class<? extends Activity> next) {
		ListView l = (ListView) a.findViewById(R.id.lv_tiles);
		// The position comes from splitting items on spaces, so names must not contain a space. A
		// name that is not listed gives index -1.
		shadowOf(l).performItemClick(java.util.Arrays.asList(items(a).split(" ")).indexOf(name));
		// The district level returns its result instead of starting another activity, so callers
		// pass null there.
		if (next == null) return null;
		return Robolectric.buildActivity(next, shadowOf(a).getNextStartedActivityForResult().intent).setup().get();
	}

	static void pass(Activity from, Activity to) {
		// Hands from's result code and result intent to "to", as the system would when "from"
		// finishes. from's own intent is used as the request.
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test
	public void mainActivityCopiesTheCityDatabase() {
		// Deleting first makes the assertion prove that this start wrote the file.
		cityData().delete();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(cityData().length() > 0);
	}

	@Test
	public void modifyAddrPicksARegionSavesAndFetchesFreight() throws Exception {
		copyCityData();
		RuntimeEnvironment.getApplication().getSharedPreferences("OrderActivity", 0).edit().putString("userName", "韩梅梅").commit();
		ModifyAddrActivity m = Robolectric.setupActivity(ModifyAddrActivity.class);
		assertEquals("韩梅梅", ((EditText) m.findViewById(R.id.user_name)).getText().toString());
		TextView region = (TextView) m.findViewById(R.id.region_display);
		// Only an ACTION_UP is dispatched, which is enough to make the region field start the
		// province picker.
		region.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent request = shadowOf(m).getNextStartedActivityForResult().intent;
		Activity province = Robolectric.buildActivity(SelectProvinceActivity.class, request).setup().get();
		assertEquals("北京市 上海市 广东省 浙江省 四川省 新疆维吾尔自治区", items(province));
		Activity city = pick(province, "广东省", SelectCityActivity.class);
		assertEquals("广州市 深圳市 珠海市", items(city));
		Activity district = pick(city, "深圳市", SelectDistrictActivity.class);
		assertEquals("福田区 南山区 罗湖区 其他地区", items(district));
		pick(district, "其他地区", null);
		// Results go back one level at a time. Each picker finishes once it has its child's
		// result, so the chain unwinds district, then city, then province.
		pass(district, city);
		assertTrue(city.isFinishing());
		pass(city, province);
		assertTrue(province.isFinishing());
		pass(province, m);
		// The region field joins the three picked names with "/".
		assertEquals("广东省/深圳市/其他地区", region.getText().toString());
		((EditText) m.findViewById(R.id.phone_num)).setText("13700002222");
		((EditText) m.findViewById(R.id.detail_addr)).setText("深南大道1号");
		m.findViewById(R.id.save_addr_button).performClick();
		assertEquals(m.getString(R.string.save_address_success), ShadowToast.getTextOfLatestToast());
		assertEquals("深南大道1号", m.getSharedPreferences("OrderActivity", 0).getString("detailAddr", null));
		// Freight is stored in the background after saving, so the test polls with waitFor instead
		// of reading it at once.
		assertTrue(waitFor(() -> m.getSharedPreferences("freight", 0).contains("provider_name_1")));
		assertEquals(8f, m.getSharedPreferences("freight", 0).getFloat("OnlinePayfreight_1", 0), 0f); // 深圳 rule
		m.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(m.isFinishing());
	}

	@Test
	public void unknownCityReturnsNoDistrictAtOnce() throws Exception {
		copyCityData();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectDistrictActivity.class).putExtra("cityName", "火星市");
		Activity d = Robolectric.buildActivity(SelectDistrictActivity.class, i).setup().get();
		assertTrue(d.isFinishing());
		// An unknown city finishes the district picker during setup, with an empty districtName
		// instead of a list.
		assertEquals("", shadowOf(d).getResultIntent().getStringExtra("districtName"));
	}

	@Test
	public void dialogClosesOutsideButCartModeStays() throws Exception {
		copyCityData();
		Activity p = Robolectric.setupActivity(SelectProvinceActivity.class);
		// In normal mode, a touch outside the dialog finishes it. In cart mode, back and outside
		// touches are both ignored, and the flag is passed on to the city picker.
		p.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertTrue(p.isFinishing());
		Intent cart = new Intent(RuntimeEnvironment.getApplication(), SelectProvinceActivity.class).putExtra("start_from_cart_view", true);
		Activity c = Robolectric.buildActivity(SelectProvinceActivity.class, cart).setup().get();
		assertEquals(c.getString(R.string.text_cart_left_address), ((TextView) c.findViewById(R.id.cart_title)).getText().toString());
		c.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		c.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
		assertFalse(c.isFinishing());
		Activity city = pick(c, "新疆维吾尔自治区", SelectCityActivity.class);
		assertEquals("乌鲁木齐市 喀什地区", items(city));
		assertTrue(city.getIntent().getBooleanExtra("start_from_cart_view", false));
	}
}
