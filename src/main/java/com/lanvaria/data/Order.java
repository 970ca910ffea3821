/*
 * Holds product data: code, name, brand, category, subtitle, volume, ingredients, description,
 * price, rating and stock count, plus flags for availability and sale. It links to a Provider
 * group, a ShippingAddress for specs and a raw list of aliases. The accessors only store and
 * return fields; nothing is copied or checked.
 * As the server reports it this is one order: id, submit time, status, payment type, trade
 * number, express info, company and SN, delete notice, arrival date, order price and express fee,
 * deletable and received flags, a Provider, a ShippingAddress and a list of CartItem entries,
 * reached through the order accessors after the setters, which use these same fields.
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

	// The order accessors: aliases holds the CartItem list, brand the status, and so on.

	public final ArrayList getCartItems()
	{
		return aliases;
	}

	public final String getStatus()
	{
		return brand;
	}

	public final String getExpressInfo()
	{
		return categoryName;
	}

	public final String getDeleteInvalidOrderDescription()
	{
		return description;
	}

	public final Provider getProvider()
	{
		return group;
	}

	public final String getOutTradeNo()
	{
		return ingredients;
	}

	public final String getSubmitTime()
	{
		return name;
	}

	public final float getOrderPrice()
	{
		return price;
	}

	public final String getId()
	{
		return productCode;
	}

	public final ShippingAddress getShippingAddress()
	{
		return specs;
	}

	public final int getPaymentType()
	{
		return stockCount;
	}

	public final String getOrderSn()
	{
		return subtitle;
	}

	public final String getExpressCompany()
	{
		return volume;
	}

	public final boolean isDeletable()
	{
		return available;
	}

	public final boolean isReceived()
	{
		return onSale;
	}

	/**
	 * Adds up the quantities of the order's cart items.
	 */
	public final int getGoodsCount()
	{
		int count = 0;
		for(int i = 0; i < aliases.size(); i++)
			count += ((CartItem)aliases.get(i)).getQuantity();
		return count;
	}

	public final void setCartItems(ArrayList arraylist)
	{
		aliases = arraylist;
	}

	public final void setDeletable(boolean flag)
	{
		available = flag;
	}

	public final void setStatus(String s)
	{
		brand = s;
	}

	public final void setExpressInfo(String s)
	{
		categoryName = s;
	}

	public final void setDeleteInvalidOrderDescription(String s)
	{
		description = s;
	}

	public final void setProvider(Provider provider)
	{
		group = provider;
	}

	public final void setOutTradeNo(String s)
	{
		ingredients = s;
	}

	public final void setSubmitTime(String s)
	{
		name = s;
	}

	public final void setReceived(boolean flag)
	{
		onSale = flag;
	}

	public final void setOrderPrice(float f)
	{
		price = f;
	}

	public final void setId(String s)
	{
		productCode = s;
	}

	public final void setExpressFee(float f)
	{
		rating = f;
	}

	public final void setShippingAddress(ShippingAddress shippingaddress)
	{
		specs = shippingaddress;
	}

	public final void setPaymentType(int i)
	{
		stockCount = i;
	}

	public final void setOrderSn(String s)
	{
		subtitle = s;
	}

	public final void setEstimatedArrivalDate(String s)
	{
		thumbnail = s;
	}

	public final void setExpressCompany(String s)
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
