/*
 * Holds one selectable card: a label, a value, a hint, a float weight, a list position and a
 * selected flag, all read and set through plain accessors.
 */
package com.lanvaria.data;

public final class DiscountCard
{

	public DiscountCard()
	{
	    selected = false;
	    // Position and weight start at -1, and selected starts false, until the setters run.
	    position = -1;
	    label = null;
	    value = null;
	    weight = -1F;
	    hint = null;
	}

	public final int getPosition()
	{
		return position;
	}

	public final void setWeight(float f)
	{
		weight = f;
	}

	public final void setPosition(int i)
	{
		position = i;
	}

	public final void setLabel(String s)
	{
		label = s;
	}

	public final void setSelected(boolean flag)
	{
		selected = flag;
	}

	public final String getLabel()
	{
		return label;
	}

	public final void setValue(String s)
	{
		value = s;
	}

	public final String getValue()
	{
		return value;
	}

	public final void setHint(String s)
	{
		hint = s;
	}

	public final float getWeight()
	{
		return weight;
	}

	public final boolean isSelected()
	{
		return selected;
	}

	public final String getHint()
	{
		return hint;
	}

	private boolean selected;
	private int position;
	private String label;
	private String value;
	private float weight;
	private String hint;
}
