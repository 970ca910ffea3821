/*
 * A name-and-shade string pair that can travel in an Android Parcel, written here and rebuilt by
 * the CREATOR object.
 */
package com.lanvaria.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductAlias implements Parcelable
{

	public ProductAlias()
	{
		name=null;
		shade=null;
	}

	public int describeContents()
	{
		return 0;
	}

	public final String getName()
	{
		return name;
	}

	public final String getShade()
	{
		return shade;
	}

	public final void setName(String s)
	{
		name = s;
	}

	public final void setShade(String s)
	{
		shade = s;
	}

	public void writeToParcel(Parcel parcel, int i)
	{
		// Name must be written before shade, because ProductAliasCreator reads the two strings
		// back in this same order.
		parcel.writeString(name);
		parcel.writeString(shade);
	}

	private String name;
	private String shade;
	public static final android.os.Parcelable.Creator CREATOR = new ProductAliasCreator();

}
