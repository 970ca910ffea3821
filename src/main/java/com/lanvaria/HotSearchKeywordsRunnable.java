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
      String str = this.listener.activity.getString(2131230720) + this.listener.activity.getString(2131230721) + "/GetHotSearchKeywords";
      SearchActivity.loadProductList(str);
      this.listener.activity.handler.sendEmptyMessage(0);
    }
    catch (Exception localException)
    {
      this.listener.activity.handler.sendEmptyMessage(1);
    }
  }
}
