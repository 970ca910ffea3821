/*
 * The third tab of ProductInfoActivity shows the detail list.
 */
package com.lanvaria;

final class ThirdTabTouchListener extends ProductInfoTabTouchListener {
	ThirdTabTouchListener(ProductInfoActivity activity) {
		super(activity, activity.refreshListView);
	}
}
