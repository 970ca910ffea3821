/*
 * Background job that fetches one product by id from the GetProductList service and copies its
 * details into fields of ProductInfoDetailActivity before signalling the Handler. It asks for no
 * recommendations and reads only the first product returned. The fields are written on this thread
 * and are ready by the time what 0 is sent, while what 1 reports any failure.
 */
package com.lanvaria;

import android.os.Handler;
import android.util.Log;

import com.lanvaria.data.CartItem;
import com.lanvaria.data.ProductAlias;
import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

final class ProductInfoLoadTask implements Runnable {
    final ProductInfoDetailActivity activity;
    private final String productId;
    private final Handler handler;

    ProductInfoLoadTask(ProductInfoDetailActivity activity, String productId, Handler handler) {
        this.activity = activity;
        this.productId = productId;
        this.handler = handler;
    }

    public final void run() {
        ArrayList<BasicNameValuePair> getValues = new ArrayList<BasicNameValuePair>();
        getValues.add(new BasicNameValuePair("searchType", "id"));
        getValues.add(new BasicNameValuePair("keywords", productId));
        getValues.add(new BasicNameValuePair("needRecommend", "0"));
        String url = activity.activity.getString(R.string.host)
                + activity.activity.getString(R.string.service)
                + "/GetProductList";
        try {
            String json = HttpUtil.httpPost(url, getValues);
            JsonParser parser = new JsonParser(json);
            // An empty list makes get(0) throw, which is caught and reported as what 1. Fields
            // assigned before a later exception keep their new values.
            ArrayList<CartItem> products = parser.parseProducts();
            activity.productName = products.get(0).getProductName();
            activity.presentPrice = products.get(0).getPresentPrice();
            activity.sales = products.get(0).getSalesForShown();
            activity.smallImages = products.get(0).getImageUrls();
            activity.introUrl = products.get(0).getIntroductionUrl();
            activity.commentsUrl = products.get(0).getEvaluationUrl();
            activity.productId = products.get(0).getProductId();
            activity.remark = products.get(0).getRemark();
            ArrayList<ProductAlias> aliases = products.get(0).getAliases();
            // propAliases is replaced with a fresh list that stays empty when the product has no
            // aliases, so after a successful load it is never null.
            activity.propAliases = new ArrayList<>();
            for (int i = 0; aliases != null && i < aliases.size(); i++) {
                activity.propAliases.add(aliases.get(i));
            }
            activity.largeImages = products.get(0).getLargeImageUrls();
            // This message is sent only after every field above is set, so the receiver sees all
            // of them filled.
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            handler.sendEmptyMessage(1);
            Log.e("ProductInfoDetailActivity", "" + e.getMessage());
        }
    }
}
