/*
 * Fetches hot-search keywords from the service's GetHotSearchKeywords method through
 * SearchActivity.loadHotKeywords. It then posts 0 to the activity's handler, or 1 if any exception
 * is thrown.
 */
package com.lanvaria;

final class HotSearchKeywordsLoader
  implements Runnable
{
  final SearchActivity activity;

  HotSearchKeywordsLoader(SearchActivity paramSearchActivity)
  {
    this.activity = paramSearchActivity;
  }

  @Override
  public final void run()
  {
    try
    {
      String str = this.activity.getString(R.string.host) + this.activity.getString(R.string.service) + "/GetHotSearchKeywords";
      SearchActivity.loadHotKeywords(str);
      this.activity.handler.sendEmptyMessage(0);
    }
    catch (Exception localException)
    {
      this.activity.handler.sendEmptyMessage(1);
    }
  }
}
