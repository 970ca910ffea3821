/*
 * Handles the product-load result for ProductInfoDetailActivity. A message with what 0 hides the
 * loading layout and then calls getImage, initView and applyDataToView in that order. A message
 * with what 1 only hides the layout.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

final class ProductLoadHandler extends Handler {
    final ProductInfoDetailActivity activity;

    private final RelativeLayout layout;

    ProductLoadHandler(ProductInfoDetailActivity activity, RelativeLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        switch (msg.what) {
            case 0:
                layout.setVisibility(View.INVISIBLE);
                activity.getImage();
                activity.initView();
                activity.applyDataToView();
                break;
            case 1:
                layout.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
