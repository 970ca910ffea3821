/*
 * Handles a tap in the city list: it records the chosen city on the activity and opens the
 * district picker for that city, with request code 1.
 */
package com.lanvaria;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class CityItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SelectCityActivity activity;

  CityItemClickListener(SelectCityActivity paramSelectCityActivity)
  {
    this.activity = paramSelectCityActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent(this.activity, SelectDistrictActivity.class);
    // Kept on the activity so the city is still known when the district result comes back. The
    // position indexes cityNames, so that list must be in the adapter's order.
    this.activity.cityName = ((String)this.activity.cityNames.get(paramInt));
    localIntent.putExtra("cityName", this.activity.cityName);
    // The cart flag is only added when it is set.
    if (this.activity.startFromCartView)
      localIntent.putExtra("start_from_cart_view", this.activity.startFromCartView);
    this.activity.startActivityForResult(localIntent, 1);
  }
}
