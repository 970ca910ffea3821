/*
 * The first tab of ProductInfoActivity shows the info panel.
 */
package com.lanvaria;

final class InfoTabTouchListener extends ProductInfoTabTouchListener {
	InfoTabTouchListener(ProductInfoActivity activity) {
		super(activity, activity.scrollView);
	}
}
