/*
 * Holds a title, image, thumbnail and detail URLs, a subtitle, and quantity and stock counts, with
 * a copy constructor that copies every field.
 */
package com.lanvaria.data;

public final class Brand
{

	public Brand()
	{
		title = null;
		imageUrl = null;
		thumbUrl = null;
		detailUrl = null;
		// Quantity and stock start at -1 until a setter gives them a value, while every string
		// starts null.
		quantity = -1;
		stock = -1;
	}

	/**
	 * Copies the source field by field, sharing its String references, and also carries over
	 * subtitle, which the no-argument constructor leaves null.
	 */
	public Brand(Brand brand)
	{
		title = brand.title;
		imageUrl = brand.imageUrl;
		thumbUrl = brand.thumbUrl;
		detailUrl = brand.detailUrl;
		quantity = brand.quantity;
		stock = brand.stock;
		subtitle = brand.subtitle;
	}

	public final String getDetailUrl()
	{
		return detailUrl;
	}

	/**
	 * Returns imageUrl, which holds the pinyin of the brand's first character; the brand list is
	 * sorted and indexed by letter on it.
	 */
	public final String getName()
	{
		return imageUrl;
	}

	/**
	 * Returns stock, which holds the hot-brand rank; brands above 0 are listed first.
	 */
	public final int getPriority()
	{
		return stock;
	}

	public final int getQuantity()
	{
		return quantity;
	}

	public final int getStock()
	{
		return stock;
	}

	public final String getSubtitle()
	{
		return subtitle;
	}

	public final String getThumbUrl()
	{
		return thumbUrl;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setDetailUrl(String s)
	{
		detailUrl = s;
	}

	public final void setImageUrl(String s)
	{
		imageUrl = s;
	}

	public final void setQuantity(int i)
	{
		quantity = i;
	}

	public final void setStock(int i)
	{
		stock = i;
	}

	public final void setSubtitle(String s)
	{
		subtitle = s;
	}

	public final void setThumbUrl(String s)
	{
		thumbUrl = s;
	}

	public final void setTitle(String s)
	{
		title = s;
	}

	// The JSON keys' names, as JsonParser calls them.

	public final void setBrand(String s)
	{
		title = s;
	}

	public final void setPinyin(String s)
	{
		imageUrl = s;
	}

	public final void setSearchType(String s)
	{
		subtitle = s;
	}

	public final void setKeywords(String s)
	{
		thumbUrl = s;
	}

	public final void setWebViewId(String s)
	{
		detailUrl = s;
	}

	public final void setNeedRecommend(int i)
	{
		quantity = i;
	}

	public final void setHotBrand(int i)
	{
		stock = i;
	}

	private String detailUrl;
	private String imageUrl;
	private int quantity;
	private int stock;
	private String subtitle;
	private String thumbUrl;
	private String title;
}
