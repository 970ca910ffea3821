/*
 * Applies payment choice 1 from the popup. It stores paymentType 1 and labels payButtonOne with
 * payMethodNames[1]. It then makes the online fee and total views visible with fresh text and
 * closes the popup.
 */
package com.lanvaria;

import android.view.View;

final class ClientPayOptionListener implements View.OnClickListener {
    final OrderActivity orderActivity;
    
    ClientPayOptionListener(OrderActivity o) {
        orderActivity = o;
    }

    @Override
    public final void onClick(View v) {
        orderActivity.onlinePriceView.setVisibility(View.VISIBLE);
        orderActivity.totalPayView.setVisibility(View.VISIBLE);
        orderActivity.paymentType = 1;
        orderActivity.payButtonOne.setText(orderActivity.payMethodNames[1]);
        orderActivity.payButtonOne.setBackgroundResource(R.drawable.spinner_top_highlight);
        // Padding is set again after each background change, because setting a background resource
        // replaces the view's padding with the drawable's.
        orderActivity.payButtonOne.setPadding(OrderActivity.getButtonPadding(orderActivity), 0, 0, 0);
        orderActivity.payButtonTwo.setBackgroundResource(R.drawable.spinner_middle);
        orderActivity.payButtonTwo.setPadding(OrderActivity.getButtonPadding(orderActivity), 0, 0, 0);
        // A fee of exactly zero prints "0.00" instead of going through formatMoney.
        if (orderActivity.onlinePrice == 0.0F) {
            orderActivity.onlinePriceView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.onlinePrice))).append("0.00").toString());
        } else {
            orderActivity.onlinePriceView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.onlinePrice))).append(OrderActivity.formatMoney(orderActivity.onlinePrice)).toString());
        }
        // The total is the saved base price plus the online fee. For example, totalPriceBackup
        // 120.5 and onlinePrice 10 pass 130.5 to formatTwoDecimals.
        orderActivity.totalPayView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.totalPay))).append(OrderActivity.formatTwoDecimals(orderActivity.totalPriceBackup + orderActivity.onlinePrice)).toString());
        if (orderActivity.popupWindow != null) {
            orderActivity.popupWindow.dismiss();
        }
    }
}
