/*
 * Holds product data: code, name, brand, category, subtitle, volume, ingredients, description,
 * price, rating and stock count, plus flags for availability and sale. It links to a Provider
 * group, a ShippingAddress for specs and a raw list of aliases. The accessors only store and
 * return fields; nothing is copied or checked.
 */
package com.lanvaria.data;

import java.util.ArrayList;

public final class Order
{

	public Order()
	{
		productCode = null;
		name = null;
		brand = null;
		specs = null;
		// aliases starts as an empty list, so getAliases returns non-null until setAliases is
		// given null.
		aliases = new ArrayList();
		// stockCount starts at -1, while price and rating are left at 0 by the language.
		stockCount = -1;
		onSale = false;
		subtitle = null;
		categoryName = null;
		volume = null;
		// ingredients starts empty rather than null, unlike the other strings.
		ingredients = "";
		available = false;
	}

	/**
	 * Returns the stored list itself, so changes made by the caller show up in this Order.
	 */
	public final ArrayList getAliases()
	{
		return aliases;
	}

	public final String getBrand()
	{
		return brand;
	}

	public final String getCategoryName()
	{
		return categoryName;
	}

	public final String getDescription()
	{
		return description;
	}

	public final Provider getGroup()
	{
		return group;
	}

	public final String getIngredients()
	{
		return ingredients;
	}

	public final String getName()
	{
		return name;
	}

	public final float getPrice()
	{
		return price;
	}

	public final String getProductCode()
	{
		return productCode;
	}

	public final float getRating()
	{
		return rating;
	}

	public final ShippingAddress getSpecs()
	{
		return specs;
	}

	public final int getStockCount()
	{
		return stockCount;
	}

	public final String getSubtitle()
	{
		return subtitle;
	}

	public final String getVolume()
	{
		return volume;
	}

	public final boolean isAvailable()
	{
		return available;
	}

	public final boolean isOnSale()
	{
		return onSale;
	}

	/**
	 * Replaces the list reference outright; the earlier list is not merged in.
	 */
	public final void setAliases(ArrayList arraylist)
	{
		aliases = arraylist;
	}

	public final void setAvailable(boolean flag)
	{
		available = flag;
	}

	public final void setBrand(String s)
	{
		brand = s;
	}

	public final void setCategoryName(String s)
	{
		categoryName = s;
	}

	public final void setDescription(String s)
	{
		description = s;
	}

	public final void setGroup(Provider provider)
	{
		group = provider;
	}

	public final void setIngredients(String s)
	{
		ingredients = s;
	}

	public final void setName(String s)
	{
		name = s;
	}

	public final void setOnSale(boolean flag)
	{
		onSale = flag;
	}

	public final void setPrice(float f)
	{
		price = f;
	}

	public final void setProductCode(String s)
	{
		productCode = s;
	}

	public final void setRating(float f)
	{
		rating = f;
	}

	public final void setSpecs(ShippingAddress shippingaddress)
	{
		specs = shippingaddress;
	}

	public final void setStockCount(int i)
	{
		stockCount = i;
	}

	public final void setSubtitle(String s)
	{
		subtitle = s;
	}

	public final void setThumbnail(String s)
	{
		thumbnail = s;
	}

	public final void setVolume(String s)
	{
		volume = s;
	}

	private ArrayList aliases;
	private String brand;
	private String categoryName;
	private String description;
	private Provider group;
	private String ingredients;
	private String name;
	private float price;
	private String productCode;
	private float rating;
	private ShippingAddress specs;
	private int stockCount;
	private String subtitle;
	private String thumbnail;
	private String volume;
	private boolean available;
	private boolean onSale;
}
