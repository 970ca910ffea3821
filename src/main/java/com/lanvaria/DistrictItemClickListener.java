/*
 * Ends the district picker on a tap. It returns the chosen name as the extra districtName with
 * RESULT_OK and finishes the activity.
 */
package com.lanvaria;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class DistrictItemClickListener
  implements AdapterView.OnItemClickListener
{
  final SelectDistrictActivity activity;

  DistrictItemClickListener(SelectDistrictActivity paramSelectDistrictActivity)
  {
    this.activity = paramSelectDistrictActivity;
  }

  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    Intent localIntent = new Intent();
    // The position indexes districtNames directly, so that list must match the adapter's order.
    localIntent.putExtra("districtName", (String)this.activity.districtNames.get(paramInt));
    this.activity.setResult(Activity.RESULT_OK, localIntent);
    this.activity.finish();
  }
}
