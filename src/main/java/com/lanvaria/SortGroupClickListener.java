/*
 * Handles clicks on a top-level group of the sort list held by task.listView.
 */
package com.lanvaria;

import android.view.View;
import android.widget.ExpandableListView;

// 点击一级分类时展开它并收起其他已展开的分类；再点一次收起
final class SortGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final SortListViewTask task;

    SortGroupClickListener(SortListViewTask task) {
        this.task = task;
    }

    @Override
    public final boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        if (parent.isGroupExpanded(groupPosition)) {
            parent.collapseGroup(groupPosition);
            // Returning true in both branches keeps the default handler from toggling the group a
            // second time.
            return true;
        }
        // The loop counts groups through parent's adapter but collapses them on task.listView, so
        // both must be the same list.
        for (int i = 0; i < parent.getExpandableListAdapter().getGroupCount(); i++) {
            task.listView.collapseGroup(i);
        }
        parent.expandGroup(groupPosition);
        return true;
    }
}
