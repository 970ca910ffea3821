/*
 * Started by the refresh button, this builds the GetHotSearchKeywords URL from the host and
 * service strings and loads the keywords through the static SearchActivity.loadHotKeywords. It
 * then posts 0 to the activity's handler, or 1 on any exception.
 */
package com.lanvaria;

final class HotSearchKeywordsRunnable
  implements Runnable
{
  final RefreshHotSearchListener listener;

  HotSearchKeywordsRunnable(RefreshHotSearchListener paramRefreshHotSearchListener)
  {
    this.listener = paramRefreshHotSearchListener;
  }

  @Override
  public final void run()
  {
    try
    {
      String str = this.listener.activity.getString(R.string.host) + this.listener.activity.getString(R.string.service) + "/GetHotSearchKeywords";
      SearchActivity.loadHotKeywords(str);
      this.listener.activity.handler.sendEmptyMessage(0);
    }
    catch (Exception localException)
    {
      this.listener.activity.handler.sendEmptyMessage(1);
    }
  }
}
