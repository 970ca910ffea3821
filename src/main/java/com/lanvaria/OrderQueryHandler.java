/*
 * Updates the order screen when an order query finishes. Code 0 hides the loading panel and then
 * shows either the order list or the empty view. Code 1 only hides the loading panel.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

final class OrderQueryHandler extends Handler
{
  final QueryOrderActivity activity;

  OrderQueryHandler(QueryOrderActivity paramQueryOrderActivity)
  {
    this.activity = paramQueryOrderActivity;
  }

  @Override
  public final void dispatchMessage(Message paramMessage)
  {
    // The base dispatch runs first, so any callback or handleMessage work finishes before these
    // views change.
    super.dispatchMessage(paramMessage);
    RelativeLayout localRelativeLayout = (RelativeLayout)this.activity.findViewById(R.id.order_loading);
    switch (paramMessage.what)
    {
    case 0:
      localRelativeLayout.setVisibility(View.INVISIBLE);
      // A null order list and an empty one both count as no orders.
      if ((this.activity.orders != null) && (this.activity.orders.size() > 0))
      {
        QueryOrderActivity.showOrderList(this.activity);
        break;
      }
      // no orders: show the empty view
      this.activity.findViewById(R.id.order_empty).setVisibility(View.VISIBLE);
      break;
    case 1:
      localRelativeLayout.setVisibility(View.INVISIBLE);
      break;
    default:
      break;
    }
  }
}
