/*
 * Holds paging state: a page index and size plus the current, next and previous cursor strings,
 * stored and returned as given.
 * As the server names them this is one promotion rule: pageIndex is its id, pageSize its type,
 * cursor the value, nextCursor the threshold and prevCursor the description, through the
 * accessors after the setters.
 */
package com.lanvaria.data;

public final class Promotion
{

	public Promotion()
	{
		// Index and size start at -1, and every cursor starts null, until set.
		pageIndex = -1;
		pageSize = -1;
		cursor = null;
		nextCursor = null;
		prevCursor = null;
	}

	public final String getCursor()
	{
		return cursor;
	}

	public final int getPageIndex()
	{
		return pageIndex;
	}

	public final int getPageSize()
	{
		return pageSize;
	}

	public final String getNextCursor()
	{
		return nextCursor;
	}

	public final String getPrevCursor()
	{
		return prevCursor;
	}

	public final void setNextCursor(String s)
	{
		nextCursor = s;
	}

	public final void setCursor(String s)
	{
		cursor = s;
	}

	public final void setPageIndex(int i)
	{
		pageIndex = i;
	}

	public final void setPageSize(int i)
	{
		pageSize = i;
	}

	public final void setPrevCursor(String s)
	{
		prevCursor = s;
	}

	// The promotion names for the fields below.

	public final String getValue()
	{
		return cursor;
	}

	/**
	 * For a gift rule (type 1) the value holds the space-separated IDs of the gift products.
	 */
	public final String getProductIds()
	{
		return cursor;
	}

	public final int getId()
	{
		return pageIndex;
	}

	public final int getType()
	{
		return pageSize;
	}

	public final String getThreshold()
	{
		return nextCursor;
	}

	public final String getDescription()
	{
		return prevCursor;
	}

	public final void setThreshold(String s)
	{
		nextCursor = s;
	}

	public final void setValue(String s)
	{
		cursor = s;
	}

	public final void setId(int i)
	{
		pageIndex = i;
	}

	public final void setType(int i)
	{
		pageSize = i;
	}

	public final void setDescription(String s)
	{
		prevCursor = s;
	}

	// The JSON keys' names, as JsonParser calls them.

	public final void setPromotionId(int i)
	{
		pageIndex = i;
	}

	public final void setPromotionType(int i)
	{
		pageSize = i;
	}

	public final void setScheme(String s)
	{
		cursor = s;
	}

	public final void setLimitation(String s)
	{
		nextCursor = s;
	}

	private String cursor;
	private int pageIndex;
	private int pageSize;
	private String nextCursor;
	private String prevCursor;
}
