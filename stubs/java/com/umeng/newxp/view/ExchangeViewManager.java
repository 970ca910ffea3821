/*
 * Stand-in for the Umeng XP ad-wall SDK's view manager (com.umeng.newxp.view.ExchangeViewManager),
 * which cannot be had here. Plain: addView lists the data service's entries in the given ListView.
 */
package com.umeng.newxp.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.newxp.controller.ExchangeDataService;

public class ExchangeViewManager {

	private final Context context;
	private final ExchangeDataService service;

	public ExchangeViewManager(Context context, ExchangeDataService service) {
		this.context = context;
		this.service = service;
	}

	public void addView(ViewGroup container, ListView list) {
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, service.getApps()));
	}
}
