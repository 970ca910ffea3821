/*
 * Adapts a CreatorCallbacks object to the plain Parcelable.Creator interface. Creation goes to its
 * one-argument createFromParcel with no class loader, and array allocation goes to its newArray.
 */
package android.support.v4.parcel;

import android.os.Parcel;

final class CreatorAdapter
    implements android.os.Parcelable.Creator
{

    final CreatorCallbacks callbacks;

    public CreatorAdapter(CreatorCallbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return callbacks.createFromParcel(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return callbacks.newArray(i);
    }
}
