/*
 * Applies payment choice 2 from the popup. It sets paymentType to 2 and shows payMethodNames[2] on
 * payButtonOne. It then refreshes and shows the fee and total lines, and dismisses the popup if
 * one exists.
 */
package com.lanvaria;

import android.view.View;

final class WebPayOptionListener implements View.OnClickListener {
    final OrderActivity orderActivity;
    
    WebPayOptionListener(OrderActivity o) {
        orderActivity = o;
    }

    @Override
    public final void onClick(View v) {
        orderActivity.onlinePriceView.setVisibility(View.VISIBLE);
        orderActivity.totalPayView.setVisibility(View.VISIBLE);
        orderActivity.paymentType = 2;
        orderActivity.payButtonOne.setText(orderActivity.payMethodNames[2]);
        orderActivity.payButtonOne.setBackgroundResource(R.drawable.spinner_top_highlight);
        // Each setBackgroundResource call resets padding to the drawable's own, so the left
        // padding from getButtonPadding is reapplied right after it.
        orderActivity.payButtonOne.setPadding(OrderActivity.getButtonPadding(orderActivity), 0, 0, 0);
        orderActivity.payButtonTwo.setBackgroundResource(R.drawable.spinner_middle);
        orderActivity.payButtonTwo.setPadding(OrderActivity.getButtonPadding(orderActivity), 0, 0, 0);
        // An online fee equal to 0 is shown as the literal "0.00"; any other value is formatted by
        // formatMoney.
        if (orderActivity.onlinePrice == 0) {
            orderActivity.onlinePriceView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.onlinePrice))).append("0.00").toString());
        } else {
            orderActivity.onlinePriceView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.onlinePrice))).append(OrderActivity.formatMoney(orderActivity.onlinePrice)).toString());
        }
        // The shown total always adds the current onlinePrice to totalPriceBackup. For example, 99
        // + 8 is passed to formatTwoDecimals as 107.
        orderActivity.totalPayView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.totalPay))).append(OrderActivity.formatTwoDecimals(orderActivity.totalPriceBackup + orderActivity.onlinePrice)).toString());
        if (orderActivity.popupWindow != null) {
            orderActivity.popupWindow.dismiss();
        }
    }
}
