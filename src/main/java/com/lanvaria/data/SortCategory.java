/*
 * Groups a name and code with a raw ArrayList of items; the list is stored and returned by
 * reference, not copied.
 * As the server names them: name is the level-1 category name, code its image URL and items its
 * SortItem children, through the accessors after the setters.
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

	// The server's names for the fields below.

	public final String getImageUrl()
	{
		return code;
	}

	public final ArrayList getChildren()
	{
		return items;
	}

	public final String getLevel1()
	{
		return name;
	}

	public final void setImageUrl(String s)
	{
		code = s;
	}

	public final void setChildren(ArrayList arraylist)
	{
		items = arraylist;
	}

	public final void setLevel1(String s)
	{
		name = s;
	}

	private String code;
	private ArrayList items;
	private String name;
}
