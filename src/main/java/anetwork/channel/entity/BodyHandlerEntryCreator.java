/*
 * Rebuilds a BodyHandlerEntry from a parcel by reading one strong binder and wrapping it as a
 * ParcelableBodyHandler interface; newArray returns a null-filled array of the requested size.
 */
package anetwork.channel.entity;

import android.os.Parcel;
import android.os.Parcelable;

import anetwork.channel.aidl.ParcelableBodyHandler;

final class BodyHandlerEntryCreator implements Parcelable.Creator<BodyHandlerEntry> {

    @Override
    public BodyHandlerEntry createFromParcel(Parcel parcel) {
        BodyHandlerEntry entry = new BodyHandlerEntry();
        entry.handler = ParcelableBodyHandler.Stub.asInterface(parcel.readStrongBinder());
        return entry;
    }

    @Override
    public BodyHandlerEntry[] newArray(int i) {
        return new BodyHandlerEntry[i];
    }
}
