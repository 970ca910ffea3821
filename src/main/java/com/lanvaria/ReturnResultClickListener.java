/*
 * Closes OrderInfoActivity with RESULT_OK and a needFinish extra of false for the calling activity
 * to read.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class ReturnResultClickListener implements View.OnClickListener {
    final OrderInfoActivity activity;

    ReturnResultClickListener(OrderInfoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("needFinish", false);
        activity.setResult(Activity.RESULT_OK, intent);

        activity.finish();
    }

}
