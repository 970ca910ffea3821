/*
 * Holds a title, a code and an integer discount percent, read and written through plain accessors.
 */
package com.lanvaria.data;

public final class HotKeyword
{

	public HotKeyword()
	{
		title = "";
		code = "";
		// The strings start empty rather than null, and discountPercent starts at -1.
		discountPercent = -1;
	}

	public final String getCode()
	{
		return code;
	}

	public final int getDiscountPercent()
	{
		return discountPercent;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setCode(String s)
	{
		code = s;
	}

	public final void setDiscountPercent(int i)
	{
		discountPercent = i;
	}

	public final void setTitle(String s)
	{
		title = s;
	}

	private String code;
	private int discountPercent;
	private String title;
}
