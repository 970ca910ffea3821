/*
 * Handles brand-list results. On what 0 it sorts activity.brandList, records each section's first
 * index and the section letters in list order, then builds the views. On what 1 it only logs.
 * sectionOf gives the section key of a row.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.lanvaria.data.Brand;

import java.util.ArrayList;
import java.util.Collections;

// 接收 BrandAreaFetcher 的结果：0 为品牌列表已取到，1 为失败
final class BrandLoader extends Handler {

    final BrandActivity activity;

    BrandLoader(BrandActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // 热门品牌在前，其余按拼音排序；每段第一个品牌的位置记在 sectionPositions 中
            Collections.sort(activity.brandList, new BrandComparator(activity));
            // The letters are collected after sorting, so their order follows the list.
            ArrayList<String> letters = new ArrayList<String>();
            activity.sectionPositions.clear();
            for (int i = 0; i < activity.brandList.size(); i++) {
                String letter = sectionOf((Brand) activity.brandList.get(i));
                // Only the first index of each section is stored, and later rows with the same key
                // are skipped.
                if (!activity.sectionPositions.containsKey(letter)) {
                    activity.sectionPositions.put(letter, Integer.valueOf(i));
                    letters.add(letter);
                }
            }
            activity.letters = letters.toArray(new String[letters.size()]);
            BrandActivity.initViews(activity);
            break;
        case 1:
            Log.e("BrandActivity", "brand list not loaded");
            break;
        default:
            break;
        }
    }

    // 热门品牌归入“热”段，其余按拼音首字母分段
    static String sectionOf(Brand brand) {
        // Any positive priority puts the brand in the "热" section, whatever its name.
        if (brand.getPriority() > 0) {
            return "热";
        }
        // Otherwise the section is the first character of the name. For example, "bmw" falls in
        // section "b".
        return brand.getName().substring(0, 1);
    }
}
