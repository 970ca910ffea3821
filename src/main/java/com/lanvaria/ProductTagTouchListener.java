/*
 * Single-choice selector for a product's alias tags. On touch down it resets every tag to the
 * green background, marks the touched tag red, and records its name and code in
 * activity.selectedAlias, creating that object on first use.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

import com.lanvaria.data.ProductAlias;

final class ProductTagTouchListener implements View.OnTouchListener {
    final ProductInfoDetailActivity activity;

    private final int count;
    private final String aliasName;
    private final String aliasCode;

    ProductTagTouchListener(ProductInfoDetailActivity activity, int count, String aliasName,
            String aliasCode) {
        this.activity = activity;
        this.count = count;
        this.aliasName = aliasName;
        this.aliasCode = aliasCode;
    }

    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The tags must exist in keywordsLayout as btn0 through btn(count-1). A missing tag
            // makes findViewWithTag return null, and setBackgroundResource then throws.
            for (int j = 0; j < count; j++) {
                View tag = activity.keywordsLayout.findViewWithTag("btn" + j);
                tag.setBackgroundResource(R.drawable.shape_rect_green);
            }
            v.setBackgroundResource(R.drawable.shape_rect_red);
            if (activity.selectedAlias == null)
                activity.selectedAlias = new ProductAlias();
            activity.selectedAlias.setName(aliasName);
            activity.selectedAlias.setShade(aliasCode);
        }
        // Every event is consumed, so the selection happens on press rather than on release.
        return true;
    }
}
