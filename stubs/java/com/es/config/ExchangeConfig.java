/*
 * Stand-in for the exchange (app recommendation) SDK's settings (com.es.config.ExchangeConfig),
 * which cannot be had here. Plain: it holds the entries the loader lists (none unless a host or
 * test puts some there).
 */
package com.es.config;

import java.util.ArrayList;
import java.util.List;

public class ExchangeConfig {

	/** The recommended apps, as titles. */
	public static final List<String> apps = new ArrayList<String>();
}
