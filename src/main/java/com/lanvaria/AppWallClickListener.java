/*
 * Click handler on the main screen that opens the app wall screen, tagging the intent with a
 * startFrom extra set to MainActivity.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;

final class AppWallClickListener implements View.OnClickListener {

    final MainActivity activity;

    AppWallClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.self, AppWallActivity.class);
        intent.putExtra("startFrom", "MainActivity");
        activity.self.startActivity(intent);
    }
}
