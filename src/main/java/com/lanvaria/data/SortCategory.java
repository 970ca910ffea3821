/*
 * Groups a name and code with a raw ArrayList of items; the list is stored and returned by
 * reference, not copied.
 */
package com.lanvaria.data;

import java.util.ArrayList;

public final class SortCategory
{

	public SortCategory()
	{
		name = null;
		code = null;
		// items stays null until setItems runs, so callers of getItems must handle null.
		items = null;
	}

	public final String getCode()
	{
		return code;
	}

	public final ArrayList getItems()
	{
		return items;
	}

	public final String getName()
	{
		return name;
	}

	public final void setCode(String s)
	{
		code = s;
	}

	public final void setItems(ArrayList arraylist)
	{
		items = arraylist;
	}

	public final void setName(String s)
	{
		name = s;
	}

	private String code;
	private ArrayList items;
	private String name;
}
