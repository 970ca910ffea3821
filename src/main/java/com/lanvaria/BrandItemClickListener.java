package com.lanvaria;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import com.lanvaria.data.Brand;

final class BrandItemClickListener implements AdapterView.OnItemClickListener {
    final BrandActivity brandActivity;
    
    BrandItemClickListener(BrandActivity b) {
        this.brandActivity = b;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        Intent intent = new Intent(brandActivity.activity, ProductListActivity.class);
        intent.putExtra("searchType", "brand");
        intent.putExtra("keywords", ((Brand) brandActivity.brandList.get(pos)).getThumbUrl());
        intent.putExtra("webViewID", ((Brand) brandActivity.brandList.get(pos)).getDetailUrl());
        intent.putExtra("needRecommend", ((Brand) brandActivity.brandList.get(pos)).getQuantity());
        intent.putExtra("startFrom", "MainActivity");
        brandActivity.activity.startActivity(intent);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sort_name", ((Brand) brandActivity.brandList.get(pos)).getThumbUrl());
        com.umeng.analytics.MobclickAgent.onEvent(brandActivity.activity, brandActivity.activity.getString(R.string.umeng_click_brand), map);
    }
}
