/*
 * Applies the result of a discount-card check to OrderActivity on the Handler's thread. It
 * rebuilds a DiscountCard from the Bundle that DiscountCheckTask wrote. For a valid card it lowers
 * the running total and the per-order values in orderPrices, and tags orders in orderJson with the
 * card's serial number and description. It then shows the saving and the new amount to pay. An
 * invalid card or a failure restores the submit button and the input so another code can be tried.
 */
package com.lanvaria;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.lanvaria.data.DiscountCard;

import org.json.JSONArray;
import org.json.JSONObject;

final class DiscountResultHandler extends Handler {
    final SubmitClickListener clickListener;

    DiscountResultHandler(SubmitClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The method overrides dispatchMessage, so the super call runs any callback or handleMessage
     * first, and then the switch acts on what.
     */
    public final void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // finalPrice only matters in the valid branch, where it starts from totalPrice.
        float finalPrice = 0;
        switch (msg.what) {
            case 0:
                clickListener.activity.submitButton.setText(R.string.submit);
                clickListener.activity.progressBar.setVisibility(View.INVISIBLE);
                Bundle data = msg.getData();

                DiscountCard card = new DiscountCard();
                card.setValid(data.getBoolean("isValid"));
                card.setType(data.getInt("type"));
                card.setScheme(data.getFloat("scheme"));
                card.setDescription(data.getString("description"));
                card.setSerialNumber(data.getString("SN"));
                card.setNotification(data.getString("notification"));

                // Only the invalid branch and case 1 make submitButton and priceInput clickable
                // again. After a valid card both stay disabled, as SubmitClickListener left them.
                if (card.isValid()) {
                    final Toast toast = Toast.makeText(clickListener.activity.context, card.getNotification(),
                            Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    finalPrice = clickListener.activity.totalPrice;
                    // type 1: fixed amount taken off the first order
                    if (card.getType() == 1) {
                        // For example, a totalPrice of 100 and a scheme of 20 give a finalPrice of
                        // 80, and orderPrices[0] drops by 20. A scheme of 0 or less changes
                        // nothing. Only the first order takes the cut, so orderPrices needs at
                        // least one entry.
                        float priceToCut = card.getScheme();
                        if (priceToCut > 0) {
                            finalPrice -= priceToCut;

                            Float x = clickListener.activity.orderPrices.get(0);
                            clickListener.activity.orderPrices.set(0, x - priceToCut);

                            try {
                                // orderJson is parsed, edited and written back as one whole
                                // string. If parsing throws, the prices above are already lowered
                                // but the JSON gains no card fields.
                                JSONObject json = new JSONObject(clickListener.activity.orderJson);
                                JSONArray orders = json.getJSONObject("map").getJSONArray("orderList");
                                JSONObject order = orders.getJSONObject(0);
                                order.put("discountCardSN", card.getSerialNumber());
                                order.put("discountCardDescription", card.getDescription());
                                clickListener.activity.orderJson = json.toString();
                            } catch (Exception e) {
                                Log.e("activity", "" + e.getMessage());
                            }
                        }
                    }
                    // type 2: rate applied to every order
                    if (card.getType() == 2) {
                        // Here the scheme is a multiplier, used only when it is strictly between 0
                        // and 1. For example, a scheme of 0.8 turns a total of 100 into 80 and
                        // orderPrices [60, 40] into [48, 32]. A value of 0 or 1 leaves the prices
                        // unchanged.
                        float percent = card.getScheme();
                        if (percent < 1) {
                            if (percent > 0) {
                                finalPrice *= percent;
                                for (int i = 0; i < clickListener.activity.orderPrices.size(); i++) {
                                    Float x = clickListener.activity.orderPrices.get(i) * percent;
                                    clickListener.activity.orderPrices.set(i, x);
                                }

                                try {
                                    JSONObject json = new JSONObject(clickListener.activity.orderJson);
                                    JSONArray orders = json.getJSONObject("map").getJSONArray("orderList");
                                    // Unlike type 1, every order in orderList receives the card
                                    // fields.
                                    for (int i = 0; i < orders.length(); i++) {
                                        JSONObject order = orders.getJSONObject(i);
                                        order.put("discountCardSN", card.getSerialNumber());
                                        order.put("discountCardDescription",
                                                card.getDescription());
                                    }
                                    clickListener.activity.orderJson = json.toString();
                                } catch (Exception e) {
                                    Log.e("activity", "" + e.getMessage());
                                }
                            }
                        }
                    }

                    // For any other type, or for a scheme outside the accepted range, finalPrice
                    // still equals totalPrice, so the saving shown below is 0.
                    clickListener.activity.totalPriceBackup = finalPrice;
                    clickListener.activity.priceLabelView.setVisibility(View.VISIBLE);
                    // The saving is totalPrice minus the discounted total. For example, 100 - 80 =
                    // 20 is shown after a minus sign.
                    float priceToCut = clickListener.activity.totalPrice
                            - clickListener.activity.totalPriceBackup;
                    clickListener.activity.priceLabelView.setText(clickListener.activity.context
                            .getString(R.string.cutPay) +
                            "-" + OrderActivity.formatMoney(priceToCut));
                    // A paymentType of 0 adds arrivalPrice to the discounted total, and any other
                    // value adds onlinePrice. For example, 80 + 10 is shown as a two-decimal
                    // amount.
                    if (clickListener.activity.paymentType == 0) {
                        clickListener.activity.totalPayView.setText(clickListener.activity.context
                                .getString(R.string.totalPay) +
                                OrderActivity
                                        .formatTwoDecimals(clickListener.activity.totalPriceBackup
                                                + clickListener.activity.arrivalPrice));
                    } else {
                        clickListener.activity.totalPayView.setText(clickListener.activity.context
                                .getString(R.string.totalPay) +
                                OrderActivity
                                        .formatTwoDecimals(clickListener.activity.totalPriceBackup
                                                + clickListener.activity.onlinePrice));
                    }
                } else {
                    // An invalid card still uses the server's notification as the toast text.
                    Toast toast = Toast.makeText(clickListener.activity.context, card.getNotification(),
                            Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    clickListener.activity.submitButton.setClickable(true);
                    clickListener.activity.priceInput.setClickable(true);
                }
                break;
            // On the failure path from DiscountCheckTask, the handler restores the button label,
            // hides the progress bar and unlocks the input without touching any prices.
            case 1:
                clickListener.activity.submitButton.setText(R.string.submit);
                clickListener.activity.progressBar.setVisibility(View.INVISIBLE);
                clickListener.activity.submitButton.setClickable(true);
                clickListener.activity.priceInput.setClickable(true);
                break;
        }
    }
}
