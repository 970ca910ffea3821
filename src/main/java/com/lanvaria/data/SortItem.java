/*
 * Holds one entry of a sorted listing: headline, link URL, image URL, caption and an integer sort
 * order, read and written through accessors.
 */
package com.lanvaria.data;

public final class SortItem
{

	public SortItem()
	{
		headline = null;
		linkUrl = null;
		imageUrl = null;
		caption = null;
		// sortOrder starts at -1 while every string field starts null.
		sortOrder = -1;
	}

	public final String getCaption()
	{
		return caption;
	}

	public final String getHeadline()
	{
		return headline;
	}

	public final String getImageUrl()
	{
		return imageUrl;
	}

	public final String getLinkUrl()
	{
		return linkUrl;
	}

	public final int getSortOrder()
	{
		return sortOrder;
	}

	public final void setCaption(String s)
	{
		caption = s;
	}

	public final void setHeadline(String s)
	{
		headline = s;
	}

	public final void setImageUrl(String s)
	{
		imageUrl = s;
	}

	public final void setLinkUrl(String s)
	{
		linkUrl = s;
	}

	public final void setSortOrder(int i)
	{
		sortOrder = i;
	}

	private String caption;
	private String headline;
	private String imageUrl;
	private String linkUrl;
	private int sortOrder;
}
