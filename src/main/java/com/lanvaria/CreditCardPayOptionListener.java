/*
 * Applies payment choice 4 from the popup. It sets paymentType to 4 and shows payMethodNames[4] as
 * the button text. It then rewrites and reveals the online fee and total views, and dismisses the
 * popup if present.
 */
package com.lanvaria;

import android.view.View;

final class CreditCardPayOptionListener implements View.OnClickListener {
    final OrderActivity orderActivity;
    
    CreditCardPayOptionListener(OrderActivity o) {
        orderActivity = o;
    }

    @Override
    public final void onClick(View v) {
        orderActivity.onlinePriceView.setVisibility(View.VISIBLE);
        orderActivity.totalPayView.setVisibility(View.VISIBLE);
        orderActivity.paymentType = 4;
        orderActivity.payButtonOne.setText(orderActivity.payMethodNames[4]);
        orderActivity.payButtonOne.setBackgroundResource(R.drawable.spinner_top_highlight);
        // Both buttons get their padding back after the background change, since a new background
        // resource replaces the padding with the drawable's.
        orderActivity.payButtonOne.setPadding(OrderActivity.getButtonPadding(orderActivity), 0, 0, 0);
        orderActivity.payButtonTwo.setBackgroundResource(R.drawable.spinner_middle);
        orderActivity.payButtonTwo.setPadding(OrderActivity.getButtonPadding(orderActivity), 0, 0, 0);
        // Only an exact zero fee uses the fixed "0.00" text; every other amount goes through
        // formatMoney.
        if (orderActivity.onlinePrice == 0) {
            orderActivity.onlinePriceView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.onlinePrice))).append("0.00").toString());
        } else {
            orderActivity.onlinePriceView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.onlinePrice))).append(OrderActivity.formatMoney(orderActivity.onlinePrice)).toString());
        }
        // The total shown is the base price plus the fee. For example, totalPriceBackup 200 and
        // onlinePrice 15 give formatTwoDecimals(215).
        orderActivity.totalPayView.setText(new StringBuilder(String.valueOf(orderActivity.context.getString(R.string.totalPay))).append(OrderActivity.formatTwoDecimals(orderActivity.totalPriceBackup + orderActivity.onlinePrice)).toString());
        if (orderActivity.popupWindow != null) {
            orderActivity.popupWindow.dismiss();
        }
    }
}
