/*
 * Holds one discount card as the server describes it: its serial number, description,
 * notification, a float scheme, a type and a valid flag, all read and set through plain accessors.
 */
package com.lanvaria.data;

public final class DiscountCard
{

	public DiscountCard()
	{
	    valid = false;
	    // Type and scheme start at -1, and valid starts false, until the setters run.
	    type = -1;
	    serialNumber = null;
	    description = null;
	    scheme = -1F;
	    notification = null;
	}

	public final int getType()
	{
		return type;
	}

	public final void setScheme(float f)
	{
		scheme = f;
	}

	public final void setType(int i)
	{
		type = i;
	}

	public final void setSerialNumber(String s)
	{
		serialNumber = s;
	}

	public final void setValid(boolean flag)
	{
		valid = flag;
	}

	public final String getSerialNumber()
	{
		return serialNumber;
	}

	public final void setDescription(String s)
	{
		description = s;
	}

	public final String getDescription()
	{
		return description;
	}

	public final void setNotification(String s)
	{
		notification = s;
	}

	public final float getScheme()
	{
		return scheme;
	}

	public final boolean isValid()
	{
		return valid;
	}

	public final String getNotification()
	{
		return notification;
	}

	private boolean valid;
	private int type;
	private String serialNumber;
	private String description;
	private float scheme;
	private String notification;
}
