/*
 * Exercises ProductInfoDetailActivity opened two ways: from a row of the hot product list, and in
 * mode 1 by product id. When the product has spec buttons, adding to the cart needs a spec. The
 * added key is the product id alone or id:spec; it goes into the cart preferences and to the shop
 * server, and adding it again raises its count. The large image screen is covered too, opened from
 * the gallery or with no image list.
 */
package com.lanvaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ProductDetailTest extends ShopTestBase {

	/**
	 * List positions count the header views first, so the header count is added to the row index.
	 */
	static ProductInfoDetailActivity openFromList(int row) {
		ProductListActivity list = ProductListTest.open("hot", "", "");
		list.listView.performItemClick(null, list.listView.getHeaderViewsCount() + row, 0);
		Intent intent = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(ProductInfoDetailActivity.class, intent).setup().get();
	}

	static SharedPreferences cart() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("cart", 0);
	}

	@Test
	public void detailShowsProductAndAddsChosenSpecToCart() {
		ProductInfoDetailActivity d = openFromList(0);
		assertEquals("花语丝绒口红", ((TextView) d.findViewById(R.id.product_name)).getText().toString());
		assertEquals("129.00", ((TextView) d.findViewById(R.id.product_pre_price)).getText().toString());
		assertEquals("已售：540件", ((TextView) d.findViewById(R.id.product_sales)).getText().toString());
		ViewGroup tags = d.keywordsLayout;
		assertEquals("珊瑚橘", ((TextView) tags.findViewWithTag("btn1")).getText().toString());
		// Waits for the gallery's two images before tapping.
		waitFor(() -> d.galleryAdapter.getCount() == 2);

		// The button held in favoriteButton adds to the cart; with no spec picked it only toasts.
		View add = d.favoriteButton;
		ProductListTest.tap(add);
		assertEquals(d.getString(R.string.product_header), ShadowToast.getTextOfLatestToast());
		assertTrue(cart().getAll().isEmpty());

		// Picking the first spec button makes the cart key 104:02.
		ProductListTest.tap(tags.findViewWithTag("btn1"));
		ProductListTest.tap(add);
		// The cart is written after the server answers, and the loading view hides once that
		// request ends.
		waitFor(() -> cart().contains("104:02"));
		waitFor(() -> d.loadingLayout.getVisibility() != View.VISIBLE);
		assertEquals("104:02", cart().getString("productIDList", null));
		assertEquals(d.getString(R.string.productsIsAddToCart), ShadowToast.getTextOfLatestToast());
		String imei = ((android.telephony.TelephonyManager) d.getSystemService(android.content.Context.TELEPHONY_SERVICE)).getDeviceId();
		// The server's cart for this device holds the same key.
		assertEquals(java.util.Arrays.asList("104:02"), server.cartOf(imei));

		// A second add of the same key raises its count to 2 and toasts that it is already in the
		// cart.
		ProductListTest.tap(add);
		assertEquals(2, cart().getInt("104:02", 0));
		assertEquals(d.getString(R.string.product_hava_cart), ShadowToast.getTextOfLatestToast());

		// The button in cartButton switches panels, showing comments and hiding the intro.
		ProductListTest.tap(d.cartButton);
		assertEquals(View.VISIBLE, d.commentsPanel.getVisibility());
		assertEquals(View.INVISIBLE, d.introPanel.getVisibility());
	}

	@Test
	public void imageTapShowsLargeImagesAndCloseReturns() {
		ProductInfoDetailActivity d = openFromList(0);
		waitFor(() -> d.galleryAdapter.getCount() == 2);
		((Gallery) d.findViewById(R.id.productinfo_detail_imgs)).performItemClick(null, 1, 0);
		// Gallery position 1 opens the large images at that position.
		Intent intent = shadowOf(d).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("LargeImagePosition", 0));
		LargeProductImageActivity large = Robolectric.buildActivity(LargeProductImageActivity.class, intent).setup().get();
		// Waits for the loading container to hide once the images are fetched.
		waitFor(() -> large.container.getVisibility() != View.VISIBLE);
		assertEquals(2, large.adapter.getCount());
		large.findViewById(R.id.bt_close).performClick();
		assertTrue(large.isFinishing());
	}

	/** Mode 1: the detail screen loads its product by id, as the hot page opens it. */
	private static ProductInfoDetailActivity openById(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductInfoDetailActivity.class);
		intent.putExtra("param_mode", 1);
		intent.putExtra("id", id);
		intent.putExtra("startFrom", "HotPage");
		return Robolectric.buildActivity(ProductInfoDetailActivity.class, intent).setup().get();
	}

	@Test
	public void modeOneLoadsProductByIdWithoutSpecs() {
		ProductInfoDetailActivity d = openById("113");
		// Mode 1 loads the product after create, so the wait also needs the add button to exist.
		waitFor(() -> d.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE && d.favoriteButton != null);
		assertEquals("Velour 持妆蜜粉饼", ((TextView) d.findViewById(R.id.product_name)).getText().toString());
		ProductListTest.tap(d.favoriteButton);
		// With no spec buttons the key is the bare id.
		waitFor(() -> cart().contains("113"));
		assertEquals("113", cart().getString("productIDList", null));
	}

	@Test
	public void modeOneWithAnUnknownIdStopsLoading() {
		ProductInfoDetailActivity d = openById("999");
		// An id the server does not know still ends the loading state.
		assertTrue(waitFor(() -> d.findViewById(R.id.loading_layout).getVisibility() != View.VISIBLE));
	}

	@Test
	public void largeImagesOpenWithoutAnImageList() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargeProductImageActivity.class);
		intent.putExtra("startFrom", "HotPage");
		LargeProductImageActivity large = Robolectric.buildActivity(LargeProductImageActivity.class, intent).setup().get();
		// With no image list the adapter is empty, and close still finishes the screen.
		assertEquals(0, large.adapter.getCount());
		large.findViewById(R.id.bt_close).performClick();
		assertTrue(large.isFinishing());
	}
}
