/*
 * Holds a label, a unit string and three float measurements, width, height and depth, each
 * starting at -1 until set.
 * As the server names them this is one express provider's freight rule: label is the provider
 * name, unit the description, width the limit point, height the online-pay and depth the
 * arrival-pay freight.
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

	private float depth;

	private float height;

	private String label;

	private String unit;

	private float width;
}
