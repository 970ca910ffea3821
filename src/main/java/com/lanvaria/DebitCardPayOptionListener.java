/*
 * Applies payment choice 3 from the popup. It records paymentType 3, puts payMethodNames[3] on
 * payButtonOne, updates the fee and total texts, makes both views visible, and closes the popup
 * when it is open.
 */
package com.lanvaria;

import android.view.View;

final class DebitCardPayOptionListener implements View.OnClickListener {
    final OrderActivity orderActivity;
    
    DebitCardPayOptionListener(OrderActivity o) {
        orderActivity = o;
    }

    @Override
    public final void onClick(View v) {
        orderActivity.onlinePriceView.setVisibility(View.VISIBLE);
        orderActivity.totalPayView.setVisibility(View.VISIBLE);
        orderActivity.paymentType = 3;
        orderActivity.payButtonOne.setText(orderActivity.payMethodNames[3]);
        orderActivity.payButtonOne.setBackgroundResource(R.drawable.spinner_top_highlight);
        // The padding is restored after the background swap, because setting a background resource
        // replaces the padding with the drawable's.
        orderActivity.payButtonOne.setPadding(OrderActivity.getButtonPadding(orderActivity), 0, 0, 0);
        orderActivity.payButtonTwo.setBackgroundResource(R.drawable.spinner_middle);
        orderActivity.payButtonTwo.setPadding(OrderActivity.getButtonPadding(orderActivity), 0, 0, 0);
        // A zero fee skips formatMoney and shows "0.00" after the label text.
        if (orderActivity.onlinePrice == 0) {
            orderActivity.onlinePriceView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.onlinePrice))).append("0.00").toString());
        } else {
            orderActivity.onlinePriceView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.onlinePrice))).append(OrderActivity.formatMoney(orderActivity.onlinePrice)).toString());
        }
        // The total is totalPriceBackup plus onlinePrice. For example, 50 + 12.5 gives 62.5 before
        // formatTwoDecimals formats it.
        orderActivity.totalPayView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.totalPay))).append(OrderActivity.formatTwoDecimals(orderActivity.totalPriceBackup + orderActivity.onlinePrice)).toString());
        if (orderActivity.popupWindow != null) {
            orderActivity.popupWindow.dismiss();
        }
    }
}
