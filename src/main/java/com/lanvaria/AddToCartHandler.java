/*
 * Runs on the thread that owns this Handler and turns an add-to-cart result into UI changes on
 * ProductInfoDetailActivity. A message with what 0 hides the loading layout, makes the favorite
 * button clickable again, shows a confirmation toast and refreshes the cart badge from
 * countCart(). A message with what 1 only hides the layout and re-enables the button.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

final class AddToCartHandler extends Handler {
    final ProductInfoDetailActivity activity;

    AddToCartHandler(ProductInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.loadingLayout.setVisibility(View.INVISIBLE);
                activity.favoriteButton.setClickable(true);
                Toast toast = Toast.makeText(activity.activity, R.string.productsIsAddToCart,
                        Toast.LENGTH_SHORT);
                toast.show();
                MainActivity.updateBadge(activity.countCart());
                break;
            case 1:
                activity.loadingLayout.setVisibility(View.INVISIBLE);
                activity.favoriteButton.setClickable(true);
                break;
        }
    }
}
