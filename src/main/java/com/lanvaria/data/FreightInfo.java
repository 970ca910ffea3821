/*
 * Holds one express provider's freight rule: the provider name, a description and three floats,
 * the limit point and the online-pay and arrival-pay freight, each starting at -1 until set.
 */
package com.lanvaria.data;

public final class FreightInfo
{

	public FreightInfo()
	{
	    providerName = null;
	    limitPoint = -1F;
	    description = null;
	    onlinePayFreight = -1F;
	    arrivalPayFreight = -1F;
	}

	public final float getArrivalPayFreight()
	{
		return arrivalPayFreight;
	}

	public final float getOnlinePayFreight()
	{
		return onlinePayFreight;
	}

	public final String getProviderName()
	{
		return providerName;
	}

	public final String getDescription()
	{
		return description;
	}

	public final float getLimitPoint()
	{
		return limitPoint;
	}

	public final void setArrivalPayFreight(float f)
	{
		arrivalPayFreight = f;
	}

	public final void setOnlinePayFreight(float f)
	{
		onlinePayFreight = f;
	}

	public final void setProviderName(String s)
	{
		providerName = s;
	}

	public final void setDescription(String s)
	{
		description = s;
	}

	public final void setLimitPoint(float f)
	{
		limitPoint = f;
	}

	private float arrivalPayFreight;

	private float onlinePayFreight;

	private String providerName;

	private String description;

	private float limitPoint;
}
