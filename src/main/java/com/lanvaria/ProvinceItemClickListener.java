/*
 * Handles a tap in the province list by recording the province name on the activity and opening
 * the city picker, with request code 1.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ProvinceItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SelectProvinceActivity activity;

  ProvinceItemClickListener(SelectProvinceActivity paramSelectProvinceActivity)
  {
    this.activity = paramSelectProvinceActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent(this.activity, SelectCityActivity.class);
    // The name is kept on the activity for when the city result returns. Example: the third row,
    // position 2, is sent as proID 3, so provinceNames must follow the id order.
    this.activity.provinceName = ((String)this.activity.provinceNames.get(paramInt));
    // province ids start at 1
    localIntent.putExtra("proID", paramInt + 1);
    if (this.activity.startFromCartView)
      localIntent.putExtra("start_from_cart_view", this.activity.startFromCartView);
    this.activity.startActivityForResult(localIntent, 1);
  }
}
