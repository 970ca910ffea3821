/*
 * The second tab of ProductInfoActivity shows the review list.
 */
package com.lanvaria;

final class SecondTabTouchListener extends ProductInfoTabTouchListener {
	SecondTabTouchListener(ProductInfoActivity activity) {
		super(activity, activity.listView);
	}
}
