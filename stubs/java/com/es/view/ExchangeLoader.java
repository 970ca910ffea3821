/*
 * Stand-in for the exchange SDK's loader (com.es.view.ExchangeLoader), which cannot be had here.
 * Plain: load hides the loading view and lists the config's entries in the content list.
 */
package com.es.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.es.config.ExchangeConfig;

import java.util.ArrayList;

public class ExchangeLoader {

	private final Context context;

	public ExchangeLoader(Context context, ExchangeConfig config) {
		this.context = context;
	}

	public void load(ViewGroup loading, ListView content) {
		content.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				new ArrayList<String>(ExchangeConfig.apps)));
		loading.setVisibility(View.GONE);
	}
}
