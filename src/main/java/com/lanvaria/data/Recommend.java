/*
 * Holds a name, slug, icon URL and count; with no constructor, the strings start null and count
 * starts at 0.
 */
package com.lanvaria.data;

public final class Recommend
{

	public final int getCount()
	{
		return count;
	}

	public final String getIconUrl()
	{
		return iconUrl;
	}

	public final String getName()
	{
		return name;
	}

	public final String getSlug()
	{
		return slug;
	}

	public final void setCount(int i)
	{
		count = i;
	}

	public final void setIconUrl(String s)
	{
		iconUrl = s;
	}

	public final void setName(String s)
	{
		name = s;
	}

	public final void setSlug(String s)
	{
		slug = s;
	}

	private int count;
	private String iconUrl;
	private String name;
	private String slug;
}
