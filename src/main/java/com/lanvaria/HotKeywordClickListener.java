/*
 * Opens a product list for a tapped hot-search keyword, passing that keyword's search type,
 * keywords and recommendation flag. It then logs a click event through the Umeng analytics agent.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;

import com.lanvaria.data.HotKeyword;

final class HotKeywordClickListener
  implements View.OnClickListener
{
  final SearchActivity activity;

  HotKeywordClickListener(SearchActivity paramSearchActivity)
  {
    this.activity = paramSearchActivity;
  }

  // the view id is the index of the clicked keyword
  @Override
  public final void onClick(View paramView)
  {
    int i = paramView.getId();
    // The intent is built on and started from parentActivity, so the result for request code 2
    // goes to that activity and not to SearchActivity. The view id must be a valid index into the
    // static hotKeywords list.
    Intent localIntent = new Intent(this.activity.parentActivity, ProductListActivity.class);
    localIntent.putExtra("searchType", ((HotKeyword)SearchActivity.hotKeywords.get(i)).getSearchType());
    localIntent.putExtra("keywords", ((HotKeyword)SearchActivity.hotKeywords.get(i)).getKeywords());
    localIntent.putExtra("needRecommend", ((HotKeyword)SearchActivity.hotKeywords.get(i)).getNeedRecommend());
    // webViewID is sent as an empty string, and startFrom marks the hot page as the origin.
    localIntent.putExtra("webViewID", "");
    localIntent.putExtra("startFrom", "HotPage");
    this.activity.parentActivity.startActivityForResult(localIntent, 2);
    com.umeng.analytics.MobclickAgent.onEvent(this.activity.parentActivity, this.activity.getString(R.string.umeng_click_keywords));
  }
}
