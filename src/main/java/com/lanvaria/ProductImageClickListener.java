/*
 * Opens LargeProductImageActivity for a tapped product image. It passes the adapter position
 * unchanged as LargeImagePosition, together with the activity's list of large image URLs and its
 * startFrom value.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ProductImageClickListener implements AdapterView.OnItemClickListener {
    final ProductInfoDetailActivity activity;

    ProductImageClickListener(ProductInfoDetailActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.activity, LargeProductImageActivity.class);
        intent.putExtra("LargeImagePosition", position);
        intent.putStringArrayListExtra("productLargeImageList", activity.largeImages);
        intent.putExtra("startFrom", activity.startFrom);
        activity.startActivity(intent);
    }
}
