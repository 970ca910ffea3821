/*
 * Handles a tap on a cart row's plus button. It adds one to the shown quantity and caps it at the
 * item's stock with a toast. It then stores the count in the cart manager and in the "cart"
 * preferences under the row's key, and refreshes the badge, the provider's price line, the
 * promotion views and the overall total and freight views.
 */
package com.lanvaria;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvaria.data.CartItem;
import com.lanvaria.data.Provider;

final class IncreaseQuantityListener implements View.OnClickListener
{
	final CartViewTask task;
	private final LinearLayout itemLayout;
	private final String prefKey;
	private final Provider provider;
	private final CartItem item;
	private final TextView quantityView;

	IncreaseQuantityListener(final CartViewTask task, final TextView quantityView, final CartItem item, final String prefKey, final LinearLayout itemLayout, final Provider provider)
	{
		this.task = task;
		this.quantityView = quantityView;
		this.item = item;
		this.prefKey = prefKey;
		this.itemLayout = itemLayout;
		this.provider = provider;
	}

	@Override
	public final void onClick(final View view)
	{
		// The current quantity is read from the view's text; text that is not a plain integer
		// throws NumberFormatException.
		Integer integer = Integer.valueOf(quantityView.getText().toString()).intValue() + 1;
		// Example: shown 3 with stock 3 gives 4, over the limit, so the toast shows and 3 is kept;
		// with stock 0, any tap sets 0.
		if (integer.intValue() > item.getStorage()) {
            String string = task.activity.getString(R.string.msg_stock_limit).replace("x", "" + item.getStorage());
            Toast toast1 = Toast.makeText(task.activity, string, Toast.LENGTH_SHORT);
            toast1.setGravity(Gravity.CENTER, 0, 0);
            toast1.show();
            integer = item.getStorage();
            quantityView.setText("" + integer);
		}
        quantityView.setText("" + integer);
		// The manager must hold the new count before the freights and totals below are read from
		// it.
		task.cartManager.setItemQuantity(item, integer.intValue());
		// A failed preference write is only logged; the view and cart manager keep the new count.
		final SharedPreferences.Editor shared = task.activity.getSharedPreferences("cart", Context.MODE_PRIVATE).edit();
		try {
			shared.putInt(prefKey, integer);
			shared.commit();
		}
        catch (Exception e){
            Log.e("CartViewTask", "" + e.getMessage());
       }
        MainActivity.updateBadge(task.activity.getCartCount());

	    // If the row holds a price line, it shows "0.00" when both freights are zero, and
	    // otherwise the online and arrival-pay freights each formatted.
	    View view2 = itemLayout.findViewById(R.id.rat_prm);
	    if (view2 != null)
	    {
	        TextView viewofline = (TextView)view2.findViewById(R.id.order_price);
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

	    // Promotion views are rebuilt from the updated cart before the overall totals are
	    // refreshed.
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

		}
}
