/*
 * Holds a label, a unit string and three float measurements, width, height and depth, each
 * starting at -1 until set.
 * As the server names them this is one express provider's freight rule: label is the provider
 * name, unit the description, width the limit point, height the online-pay and depth the
 * arrival-pay freight, through the accessors after the setters.
 */
package com.lanvaria.data;

public final class FreightInfo
{

	public FreightInfo()
	{
	    label = null;
	    width = -1F;
	    // unit is a separate string, so the three floats carry no unit of their own.
	    unit = null;
	    height = -1F;
	    depth = -1F;
	}

	public final float getDepth()
	{
		return depth;
	}

	public final float getHeight()
	{
		return height;
	}

	public final String getLabel()
	{
		return label;
	}

	public final String getUnit()
	{
		return unit;
	}

	public final float getWidth()
	{
		return width;
	}

	public final void setDepth(float f)
	{
		depth = f;
	}

	public final void setHeight(float f)
	{
		height = f;
	}

	public final void setLabel(String s)
	{
		label = s;
	}

	public final void setUnit(String s)
	{
		unit = s;
	}

	public final void setWidth(float f)
	{
		width = f;
	}

	// The freight names for the fields below.

	public final float getArrivalPayFreight()
	{
		return depth;
	}

	public final float getOnlinePayFreight()
	{
		return height;
	}

	public final String getProviderName()
	{
		return label;
	}

	public final String getDescription()
	{
		return unit;
	}

	public final float getLimitPoint()
	{
		return width;
	}

	public final void setArrivalPayFreight(float f)
	{
		depth = f;
	}

	public final void setOnlinePayFreight(float f)
	{
		height = f;
	}

	public final void setProviderName(String s)
	{
		label = s;
	}

	public final void setDescription(String s)
	{
		unit = s;
	}

	public final void setLimitPoint(float f)
	{
		width = f;
	}

	// The JSON keys' names, as JsonParser calls them.

	public final void setProvider(String s)
	{
		label = s;
	}

	public final void setLimitation(float f)
	{
		width = f;
	}

	public final void setExpressFeeDescription(String s)
	{
		unit = s;
	}

	public final void setOnLinePayExpressFee(float f)
	{
		height = f;
	}

	public final void setArrivalPayExpressFee(float f)
	{
		depth = f;
	}

	private float depth;

	private float height;

	private String label;

	private String unit;

	private float width;
}
