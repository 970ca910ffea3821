/*
 * The third tab of ProductInfoActivity shows the detail list.
 */
package com.lanvaria;

final class DetailsTabTouchListener extends ProductInfoTabTouchListener {
	DetailsTabTouchListener(ProductInfoActivity activity) {
		super(activity, activity.refreshListView);
	}
}
