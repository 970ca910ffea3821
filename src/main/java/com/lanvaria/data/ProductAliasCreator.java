/*
 * Rebuilds ProductAlias objects from a Parcel for the CREATOR field, reading name then shade to
 * mirror writeToParcel.
 */
package com.lanvaria.data;

import android.os.Parcel;

final class ProductAliasCreator implements android.os.Parcelable.Creator
{

	ProductAliasCreator()
	{
	}

	public final Object createFromParcel(Parcel parcel)
	{
		ProductAlias productalias = new ProductAlias();
		productalias.setName(parcel.readString());
		productalias.setShade(parcel.readString());
		return productalias;
	}

	public final Object[] newArray(int i)
	{
		// Every slot starts null; the caller fills it.
		return new ProductAlias[i];
	}
}
