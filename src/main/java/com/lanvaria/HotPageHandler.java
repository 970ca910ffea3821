/*
 * Main-thread handler that drives the hot page from messages posted by its worker tasks and timer.
 * Message 0 parses the front page JSON into items, builds one indicator dot per banner item, hides
 * the loading views, and calls the activity's loadImages, startAutoScroll and initImageBtn.
 * Message 1 shows a retry button. Messages 2 and 3 give a grid cell a loaded image or a fallback
 * color. Message 4 advances the banner, and message 5 adds a loaded banner page. The items,
 * dotCount, currentPage and pageViews fields live on the activity and are shared with the adapter
 * and the listeners.
 */
package com.lanvaria;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lanvaria.util.JsonParser;

final class HotPageHandler extends Handler {

    final HotPageActivity activity;

    public HotPageHandler(HotPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void dispatchMessage(Message msg) {
        // The super call runs any message callback, or handleMessage, before the switch below.
        super.dispatchMessage(msg);
        switch (msg.what) {
            // front page JSON loaded
            case 0:
                Bundle bundle = msg.getData();
                String jsonString = bundle.getString("jsonString");
                JsonParser parser = new JsonParser(jsonString);
                activity.items = parser.parseFrontPages();
                // A null parse result leaves the loading views on screen and skips all setup.
                if (activity.items != null) {
                    for (int i = 0; i < activity.items.size(); i++) {
                        // Type 0 items are banners; each one adds one to dotCount, which is also
                        // the banner pager's page count.
                        if (activity.items.get(i).getType() == 0) {
                            activity.dotCount += 1;
                        }
                    }
                    float density = activity.context.getResources()
                        .getDisplayMetrics().density;
                    // Dots are 6 dp square, so density 1.5 gives 9 px; the 5 px side margins are
                    // not scaled.
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        (int) (6 * density), (int) (6 * density));
                    lp.setMargins(5, 0, 5, 0);
                    for (int i = 0; i < activity.dotCount; i++) {
                        View view = new View(activity.context);
                        view.setLayoutParams(lp);
                        // The first dot starts focused, to match page 0.
                        if (i == 0) {
                            view.setBackgroundResource(R.drawable.dot_focus);
                        } else {
                            view.setBackgroundResource(R.drawable.dot_unfocus);
                        }
                        // The ld_ tag lets the page listener and message 4 find each dot by its
                        // index.
                        view.setTag("ld_" + i);
                        activity.dotLayout.addView(view);
                    }
                    activity.progressBar.setVisibility(View.INVISIBLE);
                    activity.loadingImage.setVisibility(View.INVISIBLE);
                    activity.rootLayout.setVisibility(View.INVISIBLE);
                    HotPageActivity.loadImages(activity);
                    HotPageActivity.startAutoScroll(activity);
                    HotPageActivity.initImageBtn(activity);
                }
                break;
            // loading failed: offer a retry
            case 1:
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.loadingImage.setVisibility(View.INVISIBLE);
                // The retry button is looked up on the activity and given a listener that hides it
                // and reloads the data.
                Button getRetry = (Button) activity.context
                    .findViewById(R.id.get_retry);
                getRetry.setVisibility(View.VISIBLE);
                getRetry.setOnClickListener(new RetryClickListener(this,
                    getRetry));
                break;
            // front page image loaded
            case 2:
                // pos is the item index; the grid cell is looked up by that Integer tag, and a
                // cell that is not found is skipped.
                int pos = msg.getData().getInt("pos");
                Bitmap b = (Bitmap) msg.obj;
                Drawable d = new BitmapDrawable(b);
                View itemView = activity.buttonContainer.findViewWithTag(pos);
                if (itemView != null) {
                    itemView.setBackgroundDrawable(d);
                }
                break;
            // image download failed
            case 3:
                // On failure the cell gets a plain color instead of an image.
                int pos3 = msg.getData().getInt("pos");
                View itemView3 = activity.buttonContainer.findViewWithTag(pos3);
                if (itemView3 != null) {
                    itemView3.setBackgroundResource(R.color.tab_selected);
                }
                break;
            // auto-play: advance the banner to the next page
            case 4:
                int currentId;
                // The page wraps from the last one back to 0. With 3 dots, page 2 goes to 0 and
                // page 1 goes to 2. A page past the count stays where it is and logs an error.
                if ((activity.currentPage + 1) == activity.dotCount) {
                    currentId = 0;
                } else if ((activity.currentPage + 1) < activity.dotCount) {
                    currentId = activity.currentPage + 1;
                } else {
                    currentId = activity.currentPage;
                    Log.e("HotPage", "id error");
                }
                activity.viewPager.setCurrentItem(currentId);
                activity.currentPage = currentId;
                for (int i = 0; i < activity.dotCount; i++) {
                    View view = activity.dotLayout.findViewWithTag("ld_" + i);
                    view.setBackgroundResource(R.drawable.dot_unfocus);
                }
                View view = activity.dotLayout.findViewWithTag("ld_"
                    + activity.currentPage);
                // 没有横幅时没有圆点
                if (view != null)
                view.setBackgroundResource(R.drawable.dot_focus);
                break;
            // banner image loaded
            case 5:
                // The banner page view is tagged with its item index so BannerItemClickListener
                // can find the item. It is stored in pageViews before the adapter refresh rebuilds
                // the pager.
                int position = msg.getData().getInt("pos");
                Bitmap bitmap = (Bitmap) msg.obj;
                Drawable drawable = new BitmapDrawable(bitmap);
                View pageView = new View(activity.context);
                pageView.setBackgroundDrawable(drawable);
                pageView.setTag(position);
                pageView.setOnClickListener(new BannerItemClickListener(this));
                activity.pageViews.put(position, pageView);
                activity.pagerAdapter.notifyDataSetChanged();
                break;
        }
    }
}
