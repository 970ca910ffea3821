/*
 * Click handler that opens the SMS composer with a prefilled share message, appending the static
 * download URL when one is set.
 */
package com.lanvaria;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.umeng.analytics.MobclickAgent;


final class ShareSmsClickListener implements View.OnClickListener {

    final MainActivity activity;

    ShareSmsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String body;
        if (MainActivity.downloadUrl != null) {
            body = activity.getString(R.string.sms_share)
                + MainActivity.downloadUrl;
        } else {
            body = activity.getString(R.string.sms_share);
        }
        // An smsto: URI with no number opens the composer with no recipient; the message text goes
        // in the sms_body extra.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
        // The event is logged once the composer is started, whether or not a message is actually
        // sent.
        MobclickAgent.onEvent(activity.self,
            activity.getString(R.string.CLICK_SMS_SHARE));
    }
}
