/*
 * Holds one entry of a sorted listing: headline, link URL, image URL, caption and an integer sort
 * order, read and written through accessors.
 * As the server names them this is a level-2 entry of a sort category: headline is its name,
 * linkUrl the search type, imageUrl the keywords, caption the web view ID and sortOrder the
 * needRecommend flag, through the accessors after the setters.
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

	// The server's names for the fields below.

	public final String getWebViewId()
	{
		return caption;
	}

	public final String getLevel2()
	{
		return headline;
	}

	public final String getKeywords()
	{
		return imageUrl;
	}

	public final String getSearchType()
	{
		return linkUrl;
	}

	public final int getNeedRecommend()
	{
		return sortOrder;
	}

	public final void setWebViewId(String s)
	{
		caption = s;
	}

	public final void setLevel2(String s)
	{
		headline = s;
	}

	public final void setKeywords(String s)
	{
		imageUrl = s;
	}

	public final void setSearchType(String s)
	{
		linkUrl = s;
	}

	public final void setNeedRecommend(int i)
	{
		sortOrder = i;
	}

	private String caption;
	private String headline;
	private String imageUrl;
	private String linkUrl;
	private int sortOrder;
}
