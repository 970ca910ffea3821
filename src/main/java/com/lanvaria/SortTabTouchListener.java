/*
 * Switches the sort page between the category list and the brand view, and the brands flag set at
 * construction picks which one this button shows.
 */
package com.lanvaria;

import android.view.MotionEvent;
import android.view.View;

// 分类页上方的切换按钮：左按钮显示分类列表，右按钮显示品牌页，并标出所选按钮
final class SortTabTouchListener implements View.OnTouchListener {

    final SortListViewTask task;
    private final boolean brands;

    SortTabTouchListener(SortListViewTask task, boolean brands) {
        this.task = task;
        this.brands = brands;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Acting only on ACTION_UP means a press changes nothing until the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            task.listView.setVisibility(brands ? View.INVISIBLE : View.VISIBLE);
            task.brandView.setVisibility(brands ? View.VISIBLE : View.INVISIBLE);
            // The pressed button's text gets tab_selected and the other button text_dark.
            int selected = v.getResources().getColor(R.color.tab_selected);
            int normal = v.getResources().getColor(R.color.text_dark);
            task.leftButton.setTextColor(brands ? normal : selected);
            task.rightButton.setTextColor(brands ? selected : normal);
        }
        // Returns false so the button still runs its own touch handling.
        return false;
    }
}
