/*
 * Stand-in for the Umeng XP ad-wall SDK's data service (com.umeng.newxp.controller.ExchangeDataService),
 * which cannot be had here. Plain: it fetches no ads; it hands out the entries in apps (none unless a
 * host or test puts some there).
 */
package com.umeng.newxp.controller;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDataService {

	/** The ads the wall lists, as titles. */
	public static final List<String> apps = new ArrayList<String>();

	public List<String> getApps() {
		return new ArrayList<String>(apps);
	}
}
