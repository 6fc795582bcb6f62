/*
 * Rebuilds DefaultFinishEvent objects from a Parcel for Android's Parcelable.Creator contract. The
 * untyped createFromParcel and newArray forward to typed helpers, and
 * DefaultFinishEvent.readFromParcel does the actual reading.
 */
package anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class DefaultFinishEventCreator implements Parcelable.Creator {

    public DefaultFinishEvent createFinishEvent(Parcel parcel) {
        return DefaultFinishEvent.readFromParcel(parcel);
    }

    public DefaultFinishEvent[] newFinishEventArray(int i) {
        return new DefaultFinishEvent[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createFinishEvent(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newFinishEventArray(i);
    }
}
