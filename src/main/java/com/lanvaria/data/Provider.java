/*
 * Holds a group's code, name, FreightInfo dimensions, a raw options list and a list of CartItem
 * variants; variants has no setter and grows through addVariants.
 */
package com.lanvaria.data;

import java.util.ArrayList;

public final class Provider
{

	public Provider()
	{
		name = null;
		// options is set to null and then replaced by an empty list, so it starts empty.
		options = null;
		options = new ArrayList();
		variants = new ArrayList();
	}

	public final String getCode()
	{
		return code;
	}

	public final FreightInfo getDimensions()
	{
		return dimensions;
	}

	public final String getName()
	{
		return name;
	}

	public final ArrayList getOptions()
	{
		return options;
	}

	public final ArrayList getVariants()
	{
		return variants;
	}

	public final void setCode(String s)
	{
		code = s;
	}

	public final void setDimensions(FreightInfo freightinfo)
	{
		dimensions = freightinfo;
	}

	public final void setName(String s)
	{
		name = s;
	}

	public final void setOptions(ArrayList arraylist)
	{
		options = arraylist;
	}

	public final void addVariants(ArrayList arraylist)
	{
		// Each element is cast to CartItem, so a wrong type throws ClassCastException partway,
		// with the earlier items already added; a null list throws NullPointerException.
		for(int i = 0; i < arraylist.size(); i++)
			variants.add((CartItem)arraylist.get(i));

	}

	private String code;
	private FreightInfo dimensions;
	private String name;
	private ArrayList options;
	private ArrayList variants;
}
