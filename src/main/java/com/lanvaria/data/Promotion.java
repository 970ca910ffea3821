/*
 * Holds paging state: a page index and size plus the current, next and previous cursor strings,
 * stored and returned as given.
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

	private String cursor;
	private int pageIndex;
	private int pageSize;
	private String nextCursor;
	private String prevCursor;
}
