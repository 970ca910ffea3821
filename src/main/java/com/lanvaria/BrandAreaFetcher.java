package com.lanvaria;

import android.util.Log;

import com.lanvaria.util.HttpUtil;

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
            activity.brandList = HttpUtil.get(url);
            if (activity.brandList != null) {
                activity.handler.sendEmptyMessage(0);
            } else {
                activity.handler.sendEmptyMessage(1);
            }
        } catch (Exception e) {
            activity.handler.sendEmptyMessage(1);
            Log.e("BrandActivity", e.getMessage());
        }
    }
}
