/*
 * Click handler on the main screen that opens the guarantee screen, using the activity's self
 * reference as context.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;

final class GuaranteeClickListener implements View.OnClickListener {

    final MainActivity activity;

    GuaranteeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.self.startActivity(new Intent(activity.self,
            GuaranteeActivity.class));
    }
}
