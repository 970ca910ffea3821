/*
 * Loads the product sort categories for an activity-group screen in the background and fills an
 * expandable list with them. onPreExecute wires up the list, embeds BrandActivity's window,
 * hidden, below the sort button bar, and hooks up the two tab buttons. The background step fetches
 * GetSort, parses the reply and caches it, then reports 0 on success, 1 when parsing gives null,
 * or -1 on an exception. On 1 or -1 the progress step falls back to the last cached reply.
 * listView, both buttons and brandView are package-visible, and the listeners receive this task.
 */
package com.lanvaria;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import com.lanvaria.util.HttpUtil;
import com.lanvaria.util.JsonParser;

public final class SortListViewTask extends AsyncTask
{
  private SortListAdapter adapter;
  /**
   * Parsed categories; null until a fetch or a cache parse succeeds.
   */
  private ArrayList sortList;
  private ActivityGroup activity;
  ExpandableListView listView;
  private RelativeLayout container;
  Button leftButton;
  Button rightButton;
  private RelativeLayout loadingLayout;
  /**
   * The preferences file sortlist, which holds the last parsable reply under the key sortlist.
   */
  private SharedPreferences preferences;
  /**
   * Decor view of the embedded BrandActivity, added to the container hidden.
   */
  View brandView;
  private String url;
  private View view;

  public SortListViewTask(ActivityGroup paramActivityGroup, View paramView)
  {
    this.activity = paramActivityGroup;
    // The URL is fixed at construction from the host and service strings.
    this.url = (this.activity.getString(R.string.host) + this.activity.getString(R.string.service) + "/GetSort");
    this.view = paramView;
    this.preferences = this.view.getContext().getSharedPreferences("sortlist", Context.MODE_PRIVATE);
    this.sortList = null;
  }

  /**
   * Runs on the worker thread and reaches the UI only through publishProgress, which delivers
   * codes to onProgressUpdate on the main thread.
   */
  private Void loadSortList()
  {
    try
    {
      String str = HttpUtil.httpGet(this.url);
      this.sortList = new JsonParser(str).parseSortCategories();
      SharedPreferences.Editor localEditor = this.preferences.edit();
      // 只缓存能解析的回复，失败时仍可显示上次的分类
      if (this.sortList != null)
      localEditor.putString("sortlist", str);
      // commit writes synchronously on this worker thread, even when nothing was put.
      localEditor.commit();
      // Code 0 means parsed data is ready; code 1 means the reply parsed to null.
      if (this.sortList != null)
        publishProgress(new Integer[] { Integer.valueOf(0) });
      else
        publishProgress(new Integer[] { Integer.valueOf(1) });
    }
    catch (Exception localException)
    {
      Log.e("SortlistViewTask", "" + localException.getMessage());
      // -1 covers network and parse exceptions, and the UI handles it the same way as 1.
      publishProgress(new Integer[] { Integer.valueOf(-1) });
    }
    return null;
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return loadSortList();
  }

  @Override
  protected final void onPreExecute()
  {
    super.onPreExecute();
    this.container = ((RelativeLayout)this.view.findViewById(R.id.sortContainer));
    this.loadingLayout = ((RelativeLayout)this.view.findViewById(R.id.order_loading));
    this.listView = ((ExpandableListView)this.view.findViewById(R.id.sortListView));
    this.listView.setOnGroupClickListener(new SortGroupClickListener(this));
    // LocalActivityManager starts BrandActivity under the id BrandActivity, and that activity's
    // decor view is placed straight into this layout.
    Intent localIntent = new Intent(this.activity, BrandActivity.class);
    this.brandView = this.activity.getLocalActivityManager().startActivity("BrandActivity", localIntent).getDecorView();
    RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // Full width and wrapped height, placed below the sort button bar.
    localLayoutParams.addRule(RelativeLayout.BELOW, R.id.sortButtonBar);
    this.brandView.setLayoutParams(localLayoutParams);
    // Starts hidden so that only the sort list shows at first.
    this.brandView.setVisibility(View.INVISIBLE);
    this.container.addView(this.brandView);
    this.leftButton = ((Button)this.view.findViewById(R.id.sortLeftBtn));
    this.rightButton = ((Button)this.view.findViewById(R.id.sortRightBtn));
    // Both tabs use the same listener class; the boolean tells the right tab from the left.
    this.leftButton.setOnTouchListener(new SortTabTouchListener(this, false));
    this.rightButton.setOnTouchListener(new SortTabTouchListener(this, true));
  }

  @Override
  protected final void onProgressUpdate(Object[] paramArrayOfObject)
  {
    // Because of the raw AsyncTask signature, values arrive as Object[] and are cast back to the
    // Integer[] published by loadSortList.
    Integer[] arrayOfInteger = (Integer[])paramArrayOfObject;
    super.onProgressUpdate(arrayOfInteger);
    switch (arrayOfInteger[0].intValue())
    {
    // -1 and 1 share one path.
    case -1:
    case 1:
      this.loadingLayout.setVisibility(View.INVISIBLE);
      // fall back to the cached sort list
      try
      {
        // With no cache, or a cache that parses to null, adapter keeps its earlier value. On a
        // first run that value is null, so the list stays empty.
        String str = this.preferences.getString("sortlist", null);
        if (str != null)
        {
          this.sortList = new JsonParser(str).parseSortCategories();
          if (this.sortList != null)
            this.adapter = new SortListAdapter(this.activity, this.listView, this.sortList);
        }
        if (this.adapter != null)
          this.listView.setAdapter(this.adapter);
        break;
      }
      catch (Exception localException)
      {
        // Errors reading or parsing the cache are only logged; the loading panel is already
        // hidden.
        Log.e("SortlistViewTask", "" + localException.getMessage());
        break;
      }
    case 0:
      // sortList is non-null here, because code 0 is published only after a successful parse.
      this.adapter = new SortListAdapter(this.activity, this.listView, this.sortList);
      this.listView.setAdapter(this.adapter);
      this.loadingLayout.setVisibility(View.INVISIBLE);
      break;
    default:
      break;
    }
  }
}
