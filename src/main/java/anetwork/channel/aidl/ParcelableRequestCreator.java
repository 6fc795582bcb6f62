/*
 * Parcelable.Creator for ParcelableRequest. The untyped createFromParcel and newArray forward to
 * typed helpers, and ParcelableRequest.readFromParcel does the reading.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableRequestCreator implements Parcelable.Creator {

    public ParcelableRequest createRequest(Parcel parcel) {
        return ParcelableRequest.readFromParcel(parcel);
    }

    /**
     * Returns an array of the given size with every slot null.
     */
    public ParcelableRequest[] newRequestArray(int i) {
        return new ParcelableRequest[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createRequest(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newRequestArray(i);
    }
}
