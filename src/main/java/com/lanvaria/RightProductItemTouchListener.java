/*
 * Gives a hot-page tile press feedback and opens its product list. Touch down tints the tile's
 * background with pressedFilter, and up, move or cancel restore normalFilter. A release inside the
 * tile uses the tile's Integer tag as an index into activity.items. It then starts
 * ProductListActivity with that item's search extras and startFrom "HotPage", and logs a click
 * event with the item's label.
 */
package com.lanvaria;

import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;

final class RightProductItemTouchListener implements View.OnTouchListener {

    final HotPageActivity activity;

    RightProductItemTouchListener(HotPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.getBackground().setColorFilter(
                new ColorMatrixColorFilter(HotPageActivity.pressedFilter));
            v.setBackgroundDrawable(v.getBackground());
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            v.getBackground().setColorFilter(
                new ColorMatrixColorFilter(HotPageActivity.normalFilter));
            v.setBackgroundDrawable(v.getBackground());
            // Only a release whose point isInsideView accepts opens the list; a release elsewhere
            // just restores the tint.
            if (HotPageActivity.isInsideView(event, v)) {
                // The tag must be an Integer that is a valid index into activity.items; a missing
                // tag fails on unboxing.
                int id = (Integer) v.getTag();
                Intent intent = new Intent(activity.context,
                    ProductListActivity.class);
                intent.putExtra("searchType",
                    activity.items.get(id).getSearchType());
                intent.putExtra("keywords", activity.items.get(id).getKeywords());
                intent.putExtra("needRecommend",
                    activity.items.get(id).isNeedRecommend());
                intent.putExtra("webViewID",
                    activity.items.get(id).getWebViewId());
                intent.putExtra("startFrom", "HotPage");
                activity.context.startActivity(intent);
                com.umeng.analytics.MobclickAgent.onEvent(
                    activity.context,
                    activity.context.getString(R.string.CLICK_FRONT_PAGE),
                    activity.items.get(id).getEventLabel());
            }
        }
        // Move also restores the normal tint, so dragging after a press clears the pressed look
        // before the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_MOVE
            || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.getBackground().setColorFilter(
                new ColorMatrixColorFilter(HotPageActivity.normalFilter));
            v.setBackgroundDrawable(v.getBackground());
        }
        // Returning false does not consume the event, so the view's own touch handling still runs.
        return false;
    }
}
