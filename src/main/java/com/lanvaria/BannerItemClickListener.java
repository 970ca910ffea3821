/*
 * Click handler for banner pages. It reads the item index stored as the view's tag, opens the
 * product list with that item's search type, keywords, recommend flag and web view id, and logs an
 * analytics event labelled with the item's event label.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;

final class BannerItemClickListener implements View.OnClickListener {

    final HotPageHandler adapter;

    BannerItemClickListener(HotPageHandler adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the item index that HotPageHandler set when it built this page view; a view
        // with no tag would throw while unboxing.
        int id = (Integer) v.getTag();
        Intent intent = new Intent(adapter.activity.context,
            ProductListActivity.class);
        intent.putExtra("searchType",
            adapter.activity.items.get(id).getSearchType());
        intent.putExtra("keywords", adapter.activity.items.get(id)
            .getKeywords());
        intent.putExtra("needRecommend", adapter.activity.items.get(id)
            .isNeedRecommend());
        intent.putExtra("webViewID",
            adapter.activity.items.get(id).getWebViewId());
        intent.putExtra("startFrom", "HotPage");
        adapter.activity.context.startActivity(intent);
        com.umeng.analytics.MobclickAgent.onEvent(
            adapter.activity.context,
            adapter.activity.context.getString(R.string.CLICK_FRONT_PAGE),
            adapter.activity.items.get(id).getEventLabel());
    }
}
