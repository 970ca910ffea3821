/*
 * Holds a group's code, name, FreightInfo dimensions, a raw options list and a list of CartItem
 * variants; variants has no setter and grows through addVariants.
 * As the server names them: code is the provider's image URL, dimensions its FreightInfo,
 * options the raw list of cart items and variants the gift items, through the accessors after the setters.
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

	// The server's names for the fields below.

	public final String getImageUrl()
	{
		return code;
	}

	public final FreightInfo getFreightInfo()
	{
		return dimensions;
	}

	public final ArrayList getItems()
	{
		return options;
	}

	public final ArrayList getGiftItems()
	{
		return variants;
	}

	public final void setImgUrl(String s)
	{
		code = s;
	}

	public final void setFreightInfo(FreightInfo freightinfo)
	{
		dimensions = freightinfo;
	}

	public final void setItems(ArrayList arraylist)
	{
		options = arraylist;
	}

	private String code;
	private FreightInfo dimensions;
	private String name;
	private ArrayList options;
	private ArrayList variants;
}
