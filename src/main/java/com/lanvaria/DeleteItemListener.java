/*
 * Handles a tap on a cart row's delete button. It removes the item from the cart manager and the
 * stored product-id list, then hides the row, and also the provider's block once that provider has
 * no items left. It updates the badge, the empty-cart state, the provider price line and the
 * overall totals. It then posts the remaining cart to the server on a background thread, logs an
 * analytics event and runs a new CartViewTask in delete-item mode.
 */
package com.lanvaria;

import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.lanvaria.data.CartItem;
import com.lanvaria.data.Provider;
import com.lanvaria.util.ConfigPrefs;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

final class DeleteItemListener implements View.OnClickListener
{
	private final CartItem item;
	private final String itemKey;
	private final LinearLayout itemLayout;
	private final Provider provider;
	final CartViewTask task;

	DeleteItemListener(final CartViewTask task, final CartItem item, final String itemKey, final Provider provider, final LinearLayout itemLayout)
	{
		this.task = task;
		this.item = item;
		this.itemKey = itemKey;
		this.provider = provider;
		this.itemLayout = itemLayout;
	}

	@Override
	public final void onClick(final View view)
	{
		this.task.cartManager.removeItem(this.item);
		// The returned list replaces task.productIds and is stored at once, before readProductIds
		// further down builds the upload, so the upload leaves out this item.
		this.task.productIds = CartViewTask.removeProductId(this.task.productIds, itemKey);
		CartViewTask.storeProductIds(this.task, this.task.productIds);
		// The clicked button's parent is the row that is hidden; that row's parent, the provider
		// block, is hidden only when isProviderEmpty reports no items left for this provider.
		final View view2 = (View)view.getParent();
		view2.setVisibility(View.GONE);
		if (this.task.cartManager.isProviderEmpty(provider.getName())) {
			((View)view2.getParent()).setVisibility(View.GONE);
		}
		final int cartCount = this.task.activity.getCartCount();
		MainActivity.updateBadge(cartCount);
		// At zero items the pay button is removed from the layout and the empty view shows in its
		// place.
		if (cartCount == 0)
		{
			this.task.payButton.setVisibility(View.GONE);
			this.task.emptyView.setVisibility(View.VISIBLE);
		}

		// If the row holds a price line, it shows "0.00" when both freights are zero, and
		// otherwise the online and arrival-pay freights each formatted.
		View view3 = itemLayout.findViewById(R.id.rat_prm);
        if (view3 != null)
        {
            TextView viewofline = (TextView)view3.findViewById(R.id.order_price);
            float onlinepay = task.cartManager.getOnlinePayFreight(provider.getName());
            float cadpay = task.cartManager.getArrivalPayFreight(provider.getName());

            String strpayonline = task.activity.getString(R.string.label_pay_online_large) + task.formatPrice(onlinepay);
            String strpaycad = task.activity.getString(R.string.label_pay_cad_large) + task.formatPrice(cadpay);

            viewofline.setText(R.string.label_price_total_large);
            if (onlinepay != 0 || cadpay != 0)
                viewofline.append(strpayonline + " / " + strpaycad);
            else
                viewofline.append("0.00");

		}

		CartViewTask.createPromotionViews(task);
        // The overall total and freight views are found by tag, set GONE and given fresh text; if
        // either is missing, neither changes.
        TextView sumview = (TextView)task.productContainer.findViewWithTag("total_price");
        TextView freightview = (TextView)task.productContainer.findViewWithTag("total_freight");
        if (sumview != null && freightview != null)
        {
            sumview.setVisibility(View.GONE);
            freightview.setVisibility(View.GONE);
            sumview.setText(R.string.label_total_price_large);
            sumview.append(new StringBuilder().append(task.cartManager.getTotalPrice()).toString());

            float onlinepay = task.cartManager.getTotalOnlinePayFreight();
            float cadpay = task.cartManager.getTotalArrivalPayFreight();

            String strpayonline = task.activity.getString(R.string.label_pay_online_large) + task.formatPrice(onlinepay);
            String strpaycad = task.activity.getString(R.string.label_pay_cad_large) + task.formatPrice(cadpay);

            freightview.setText(R.string.label_freight_price_large);
            if (onlinepay != 0 || cadpay != 0)
            freightview.append(strpayonline + " / " + strpaycad);
            else
                freightview.append("0.00");

        }

		//发送购物车内容
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The device ID from TelephonyManager is sent as the IMEI parameter together with the
		// stored product ids.
		TelephonyManager tm = (TelephonyManager) task.activity.getSystemService(task.activity.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		params.add(new BasicNameValuePair("IMEI", imei));
		String cart = CartViewTask.readProductIds(task);
		params.add(new BasicNameValuePair("cart", cart));

		String urlTemp = task.activity.getString(R.string.root_url) + task.activity.getString(R.string.api_uri);
		String url= urlTemp + "/SendCartInfo";
		// The post runs off the main thread and its outcome is only logged; exceptions are caught,
		// so a failed upload leaves the local cart unchanged.
		new Thread(new Runnable() { public void run() {
		try
		{
			String response= HttpUtil.httpPost(url, params);
			JsonParser jsonParser = new JsonParser(response);
			String result= jsonParser.getResult();
			// Success means the parsed result equals the server's success text exactly; a null or
			// any other result counts as failed.
			if(result!=null&&result.equals("成功")){
				if (ConfigPrefs.enabled)
					Log.d("CartViewTask", "success");
			}else
				if (ConfigPrefs.enabled)
					Log.d("CartViewTask", "failed");
		}
		catch (Exception e)
		{
			Log.e("CartViewTask", "" + e.getMessage());
		}
		}}).start();

		//购物车情况统计
		com.umeng.analytics.MobclickAgent.onEvent(task.activity, task.activity.getString(R.string.umeng_happy));
        // After all the in-place updates above, a fresh CartViewTask runs with "mode_delete_item"
        // on the same activity and root view.
        new CartViewTask(task.activity, task.rootView).execute(new String[] {"mode_delete_item"});
		
	}
}
