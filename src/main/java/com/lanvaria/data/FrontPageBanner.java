/*
 * Holds a banner's sku, barcode, category, title, description and note together with an offset and
 * page size, all reached through plain accessors.
 * As the server names them: sku is the web view URL, barcode the image URL, category the search
 * type, description the keywords, note the web view ID, offset the needRecommend flag and pageSize
 * the banner type; the accessors after the setters use those names.
 */
package com.lanvaria.data;

public final class FrontPageBanner
{

	public FrontPageBanner()
	{
		sku = null;
		barcode = null;
		category = null;
		title = null;
		description = null;
		// Page size starts at 1 and offset at 0 rather than -1.
		pageSize = 1;
		offset = 0;
		// note starts as an empty string, not null, so getNote returns non-null until setNote is
		// given null.
		note = "";
	}

	public final String getCategory()
	{
		return category;
	}

	public final String getDescription()
	{
		return description;
	}

	public final int getOffset()
	{
		return offset;
	}

	public final int getPageSize()
	{
		return pageSize;
	}

	public final String getSku()
	{
		return sku;
	}

	public final String getTitle()
	{
		return title;
	}

	public final String getNote()
	{
		return note;
	}

	public final void setBarcode(String s)
	{
		barcode = s;
	}

	public final void setCategory(String s)
	{
		category = s;
	}

	public final void setDescription(String s)
	{
		description = s;
	}

	public final void setNote(String s)
	{
		note = s;
	}

	public final void setOffset(int i)
	{
		offset = i;
	}

	public final void setPageSize(int i)
	{
		pageSize = i;
	}

	public final void setSku(String s)
	{
		sku = s;
	}

	public final void setTitle(String s)
	{
		title = s;
	}

	// The server's names for the fields below.

	public final String getImageUrl()
	{
		return barcode;
	}

	public final String getSearchType()
	{
		return category;
	}

	public final String getKeywords()
	{
		return description;
	}

	public final int isNeedRecommend()
	{
		return offset;
	}

	// The banner type: 1 for a grid button, 0 for a banner page.
	public final int getType()
	{
		return pageSize;
	}

	// The title is what the front page reports as its event label.
	public final String getEventLabel()
	{
		return title;
	}

	public final String getWebViewId()
	{
		return note;
	}

	public final void setImgUrl(String s)
	{
		barcode = s;
	}

	public final void setSearchType(String s)
	{
		category = s;
	}

	public final void setKeywords(String s)
	{
		description = s;
	}

	public final void setWebViewId(String s)
	{
		note = s;
	}

	public final void setNeedRecommend(int i)
	{
		offset = i;
	}

	public final void setBannerType(int i)
	{
		pageSize = i;
	}

	public final void setWebViewUrl(String s)
	{
		sku = s;
	}

	private String barcode;
	private String category;
	private String description;
	private int offset;
	private int pageSize;
	private String sku;
	private String title;
	private String note;
}
