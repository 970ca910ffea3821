/*
 * Orders CartItem objects for the product list by a mode that the sort listeners set. Mode 1 sorts
 * by shown sales, highest first. Mode 2 sorts by present price, lowest first, and mode 3 by price,
 * highest first. Mode 0 or any other value treats every pair as equal.
 */
package com.lanvaria;

import com.lanvaria.data.CartItem;

import java.util.Comparator;

public final class ProductComparator implements Comparator
{
	final ProductListActivity activity;
	private int mode;

	public ProductComparator(ProductListActivity activity)
	{
		this.activity = activity;
		mode = 0;
	}

	public final int getMode()
	{
		return  mode;
	}

	public final void setMode(int mode)
	{
		this.mode = mode;
	}

	public final int compare(Object lhs, Object rhs)
	{
		CartItem productItem1 = (CartItem) lhs;
		CartItem productItem2 = (CartItem) rhs;

		switch (mode)
		{
		case 1:
			return productItem2.getSalesForShown() - productItem1.getSalesForShown();
		case 2:
			return Float.compare(productItem1.getPresentPrice(), productItem2.getPresentPrice());
		case 3:
			return Float.compare(productItem2.getPresentPrice(), productItem1.getPresentPrice());
		case 0:
		default:
			break;
		}
		return 0;
	}
}
