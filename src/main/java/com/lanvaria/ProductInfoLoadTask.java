package com.lanvaria;

import android.os.Handler;
import android.util.Log;

import com.lanvaria.data.Product;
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
            ArrayList<Product> products = parser.parseProducts();
            activity.productName = products.get(0).getName();
            activity.presentPrice = products.get(0).getOriginalPrice();
            activity.sales = products.get(0).getStock();
            activity.smallImages = products.get(0).getImages();
            activity.introUrl = products.get(0).getColor();
            activity.commentsUrl = products.get(0).getShade();
            activity.productId = products.get(0).getProductName();
            activity.remark = products.get(0).getOrigin();
            ArrayList<ProductAlias> aliases = products.get(0).getAliases();
            activity.propAliases = new ArrayList<>();
            for (int i = 0; i < aliases.size(); i++) {
                activity.propAliases.add(aliases.get(i));
            }
            activity.largeImages = products.get(0).getSizes();
            handler.sendEmptyMessage(0);
        } catch (Exception e) {
            Log.e("ProductInfoDetailActivity", e.getMessage());
        }
    }
}
