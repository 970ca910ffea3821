/*
 * The second tab of ProductInfoActivity shows the review list.
 */
package com.lanvaria;

final class ReviewTabTouchListener extends ProductInfoTabTouchListener {
	ReviewTabTouchListener(ProductInfoActivity activity) {
		super(activity, activity.listView);
	}
}
