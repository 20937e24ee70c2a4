/*
 * Parcelable.Creator for zzm: createFromParcel builds a zzm through its Parcel constructor, and
 * newArray returns a zzm array of the given size with null slots.
 */
package app.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.ads.zzm;

public final class ParcelCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return new zzm(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return new zzm[size];
    }
}
