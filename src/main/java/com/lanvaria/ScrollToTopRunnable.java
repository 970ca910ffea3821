/*
 * Scrolls the order activity's scroll view back to its top-left corner when run.
 */
package com.lanvaria;

final class ScrollToTopRunnable implements Runnable {
    final QueryOrderActivity activity;

    ScrollToTopRunnable(QueryOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.scrollView.scrollTo(0, 0);
    }
}
