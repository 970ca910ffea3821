/*
 * Pressing the search button shows the pressed background, and releasing it restores the normal
 * one. On release with non-empty text, it opens ProductListActivity for a keyword search and logs
 * a Umeng event.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

final class KeywordSearchTouchListener
  implements View.OnTouchListener
{
  final SearchActivity activity;

  KeywordSearchTouchListener(SearchActivity paramSearchActivity)
  {
    this.activity = paramSearchActivity;
  }

  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
      paramView.setBackgroundResource(R.drawable.search_btn_pressed);
    if (paramMotionEvent.getAction() == MotionEvent.ACTION_UP)
    {
      paramView.setBackgroundResource(R.drawable.search_btn_normal);
      String str = this.activity.searchInput.getText().toString();
      // Only "" is rejected, so text made of spaces still starts a search.
      if (!str.equals(""))
      {
        Intent localIntent = new Intent(this.activity.parentActivity, ProductListActivity.class);
        localIntent.putExtra("searchType", "keywordsSearch");
        localIntent.putExtra("keywords", str);
        localIntent.putExtra("needRecommend", 1);
        localIntent.putExtra("webViewID", "");
        localIntent.putExtra("startFrom", "HotPage");
        // The parent activity starts the search, so the result for request code 2 is delivered to
        // it.
        this.activity.parentActivity.startActivityForResult(localIntent, 2);
        com.umeng.analytics.MobclickAgent.onEvent(this.activity.parentActivity, this.activity.parentActivity.getString(R.string.umeng_search_keywords));
      }
    }
    // Returning true for ACTION_DOWN is what keeps the later events, including ACTION_UP, coming
    // to this listener.
    return true;
  }
}
