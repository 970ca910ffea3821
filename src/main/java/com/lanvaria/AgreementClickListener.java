/*
 * Shows the order agreement in a modal dialog whose title and text come from string resources.
 */
package com.lanvaria;

import android.app.AlertDialog;
import android.view.View;

final class AgreementClickListener implements View.OnClickListener {
    final OrderActivity activity;

    AgreementClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setTitle(R.string.agreementTitle);
        builder.setMessage(R.string.agreementContent);
        // A null listener means the positive button only dismisses the dialog.
        builder.setPositiveButton(R.string.in_short_positive, null);
        builder.create().show();
    }
}
