/*
 * Tap on one of SelectAcceptionTimeActivity's delivery-time options: the chosen option goes back
 * to the caller as acceptionTime with RESULT_OK, and the list closes.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class OptionItemClickListener implements AdapterView.OnItemClickListener {
    final SelectAcceptionTimeActivity activity;

    OptionItemClickListener(SelectAcceptionTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("acceptionTime", activity.options[position]);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
