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

	private String detailUrl;
	private String imageUrl;
	private int quantity;
	private int stock;
	private String subtitle;
	private String thumbUrl;
	private String title;
}
