/*
 * Adapts a CreatorCallbacks object to the platform's ClassLoaderCreator interface. Each create and
 * array request is forwarded to it unchanged, and the class loader is passed through when one is
 * given.
 */
package android.support.v4.parcel;

import android.os.Parcel;

final class ClassLoaderCreatorAdapter
    implements android.os.Parcelable.ClassLoaderCreator
{

    private final CreatorCallbacks callbacks;

    public ClassLoaderCreatorAdapter(CreatorCallbacks callbacks)
    {
        this.callbacks = callbacks;
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        // The one-argument form passes a null class loader, so both platform entry points reach
        // the same two-argument callback.
        return callbacks.createFromParcel(parcel, null);
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classloader)
    {
        return callbacks.createFromParcel(parcel, classloader);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return callbacks.newArray(i);
    }
}
