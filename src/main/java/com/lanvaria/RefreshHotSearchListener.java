/*
 * Refresh-button handler that reloads hot keywords on a new thread and hides the tapped button.
 */
package com.lanvaria;

import android.view.View;

final class RefreshHotSearchListener
  implements View.OnClickListener
{
  final SearchActivity activity;

  RefreshHotSearchListener(SearchActivity paramSearchActivity)
  {
    this.activity = paramSearchActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    new Thread(new HotSearchKeywordsRunnable(this)).start();
    // Once hidden, the button cannot be tapped again while this load runs. Nothing in this handler
    // shows it again.
    paramView.setVisibility(View.GONE);
  }
}
