/*
 * Click handler for the list's load-more control: unless the list state is 4, it shows the loading
 * indicator, triggers a refresh and moves the selection back near the last visible row.
 */
package com.lanvaria;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final PullToRefreshListView listView;

    LoadMoreClickListener(PullToRefreshListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onClick(View v) {
        if (this.listView.state != 4) {
            int selection = this.listView.getLastVisiblePosition();
            this.listView.showLoading();
            this.listView.notifyRefresh();
            // Selects the row one above the position read before loading started.
            this.listView.setSelectionFromTop(selection - 1, 0);
        }
    }
}
