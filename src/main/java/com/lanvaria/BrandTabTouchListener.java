package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

// 右按钮：显示品牌页，隐藏分类列表
final class BrandTabTouchListener implements View.OnTouchListener {

    final SortListViewTask task;

    BrandTabTouchListener(SortListViewTask task) {
        this.task = task;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            task.brandView.setVisibility(View.VISIBLE);
            task.listView.setVisibility(View.INVISIBLE);
            task.rightButton.setTextColor(v.getResources().getColor(R.color.tab_selected));
            task.leftButton.setTextColor(v.getResources().getColor(R.color.text_dark));
        }
        return false;
    }
}
