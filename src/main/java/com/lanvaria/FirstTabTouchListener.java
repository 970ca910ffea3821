/*
 * The first tab of ProductInfoActivity shows the info panel.
 */
package com.lanvaria;

final class FirstTabTouchListener extends ProductInfoTabTouchListener {
	FirstTabTouchListener(ProductInfoActivity activity) {
		super(activity, activity.scrollView);
	}
}
