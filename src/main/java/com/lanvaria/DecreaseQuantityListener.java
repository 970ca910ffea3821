/*
 * Handles a tap on a cart row's minus button. It lowers the shown quantity by one and caps it at
 * the item's stock, then writes the new count to the cart manager and to the "cart" preferences
 * under the row's key. It then refreshes the badge, redraws the provider's price line, rebuilds
 * the promotion views and refreshes the overall total and freight views.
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

final class DecreaseQuantityListener implements View.OnClickListener
{
	private final CartItem item;
	private final LinearLayout itemLayout;
	private final String prefKey;
	private final Provider provider;
	final CartViewTask task;
	private final TextView quantityView;

	DecreaseQuantityListener(final CartViewTask task, final TextView quantityView, final CartItem item, final String prefKey, final LinearLayout itemLayout, final Provider provider)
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
		// The current quantity is read back from the view's text; text that is not a plain integer
		// throws NumberFormatException.
		final Integer integer = Integer.parseInt(quantityView.getText().toString());
		// A quantity of 1 or less is left as it is, so this button never takes an item below 1.
		if (integer.intValue() <= 1) {
			return;
		}
		Integer integer1 = integer.intValue() - 1;
        // Caps at stock: quantity 5 with stock 3 gives 4, which is over 3, so a toast shows the
        // limit and 3 is used instead.
        if (integer1.intValue() > item.getStorage()) {
            // String.replace swaps every "x" in the message for the stock count.
            String string = task.activity.getString(R.string.msg_stock_limit).replace("x", "" + item.getStorage());
            Toast toast1 = Toast.makeText(task.activity, string, Toast.LENGTH_SHORT);
            toast1.setGravity(Gravity.CENTER, 0, 0);
            toast1.show();
            integer1 = item.getStorage();
            quantityView.setText("" + integer1);
		}
		quantityView.setText("" + integer1);
		// The cart manager must hold the new count before the freights and totals below are read
		// from it.
		task.cartManager.setItemQuantity(item, integer1);
		// The count is stored under this row's prefKey; a failed write is only logged, and the
		// view and cart manager keep the new count.
		final SharedPreferences.Editor shared = task.activity.getSharedPreferences("cart", Context.MODE_PRIVATE).edit();
		try {
			shared.putInt(prefKey, integer1);
			shared.commit();
		}
        catch (Exception e){
            Log.e("CartViewTask", "" + e.getMessage());
		}
        MainActivity.updateBadge(task.activity.getCartCount());
	    // Only a row with a rat_prm price line gets it redrawn: online freight 5 and arrival-pay
	    // freight 0 shows both formatted parts, while 0 and 0 shows "0.00".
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
            //结算部分显示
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
