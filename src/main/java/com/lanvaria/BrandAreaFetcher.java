/*
 * Background job that fetches the brand area list from the service and stores the parsed result on
 * the brand activity. It then tells the activity's loader handler the outcome: message 0 for
 * success, message 1 for failure.
 */
package com.lanvaria;

import android.util.Log;

import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

final class BrandAreaFetcher implements Runnable {

    final BrandActivity activity;

    BrandAreaFetcher(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String url = activity.getString(R.string.host_base_url)
                + activity.getString(R.string.service_url)
                + "/GetBrandArea";
            activity.brandList = new JsonParser(HttpUtil.httpGet(url)).parseBrands();
            if (activity.brandList != null) {
                activity.loader.sendEmptyMessage(0);
            } else {
                activity.loader.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            // Any network or parse exception is reported the same way as a null parse result.
            activity.loader.sendEmptyMessage(1);
            Log.e("BrandActivity", "" + e.getMessage());
        }
    }
}
