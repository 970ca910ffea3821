package com.lanvaria;

import android.view.View;
import android.widget.ExpandableListView;

// 展开一个一级分类时收起其他已展开的分类
final class SortGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final SortListViewTask task;

    SortGroupClickListener(SortListViewTask task) {
        this.task = task;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        for (int i = 0; i < parent.getExpandableListAdapter().getGroupCount(); i++) {
            if (i != groupPosition) {
                task.listView.collapseGroup(i);
            }
        }
        return false;
    }
}
