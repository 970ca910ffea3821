package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

// 左按钮：显示分类列表，隐藏品牌页
final class SortTabTouchListener implements View.OnTouchListener {

    final SortListViewTask task;

    SortTabTouchListener(SortListViewTask task) {
        this.task = task;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            task.listView.setVisibility(View.VISIBLE);
            task.brandView.setVisibility(View.INVISIBLE);
            task.leftButton.setTextColor(v.getResources().getColor(R.color.tab_selected));
            task.rightButton.setTextColor(v.getResources().getColor(R.color.text_dark));
        }
        return false;
    }
}
