/*
 * Click handler that opens the comments screen for one ordered product, passing the order id,
 * product name, product id and buyer name captured when the listener was built.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;

final class OpenCommentsClickListener implements View.OnClickListener {
    final QueryOrderActivity activity;
    private final String orderId;
    private final String productName;
    private final String productId;
    private final String buyerName;

    OpenCommentsClickListener(QueryOrderActivity activity, String orderId,
			String productName, String productId, String buyerName) {
    	this.activity=activity;
		// Values are captured at construction, so later changes to the order list do not affect a
		// listener that is already attached.
		this.orderId=orderId;
		this.productName=productName;
		this.productId=productId;
		this.buyerName=buyerName;
	}

	@Override
    public final void onClick(View v) {
		Intent intent = new Intent(activity.context, CommentsActivity.class);
		intent.putExtra("orderID", orderId);
		intent.putExtra("productName", productName);
		intent.putExtra("id", productId);
		intent.putExtra("userName",buyerName);
        activity.context.startActivity(intent);
    }
}
