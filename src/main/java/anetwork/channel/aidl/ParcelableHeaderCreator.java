/*
 * Parcelable.Creator for ParcelableHeader. createFromParcel and newArray forward to typed helpers,
 * and ParcelableHeader.readFromParcel does the field reading.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableHeaderCreator implements Parcelable.Creator {

    public ParcelableHeader createHeader(Parcel parcel) {
        return ParcelableHeader.readFromParcel(parcel);
    }

    /**
     * Allocates an array of the requested size whose elements start out null.
     */
    public ParcelableHeader[] newHeaderArray(int i) {
        return new ParcelableHeader[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createHeader(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newHeaderArray(i);
    }
}
