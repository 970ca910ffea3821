/*
 * Reacts to the outcome of loading hot keywords on the looper it was created on. Code 0 (loaded)
 * and code 1 (failed) both hide the hint container and show the keyword buttons; other codes are
 * ignored.
 */
package com.lanvaria;

import android.os.Handler;
import android.os.Message;
import android.view.View;

public final class HotSearchHandler extends Handler
{
  final SearchActivity activity;

  public HotSearchHandler(SearchActivity paramSearchActivity)
  {
    this.activity = paramSearchActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      this.activity.hintContainer.setVisibility(View.GONE);
      SearchActivity.showKeywordButtons(this.activity);
      break;
    case 1:
      this.activity.hintContainer.setVisibility(View.GONE);
      SearchActivity.showKeywordButtons(this.activity);
      break;
    default:
      break;
    }
  }
}
