/*
 * Holds a title, a code and an integer discount percent, read and written through plain accessors.
 * As the server names them this is a hot search: title is its search type, code the keywords and
 * discountPercent the needRecommend flag, through the accessors after the setters.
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

	// The server's names for the fields below.

	public final String getKeywords()
	{
		return code;
	}

	public final int getNeedRecommend()
	{
		return discountPercent;
	}

	public final String getSearchType()
	{
		return title;
	}

	public final void setKeywords(String s)
	{
		code = s;
	}

	public final void setNeedRecommend(int i)
	{
		discountPercent = i;
	}

	public final void setSearchType(String s)
	{
		title = s;
	}

	private String code;
	private int discountPercent;
	private String title;
}
