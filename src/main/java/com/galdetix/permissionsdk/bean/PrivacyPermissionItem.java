package com.galdetix.permissionsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission row of the privacy screen: icon (OooO00o), name (OooO0O0), brief (OooO0OO) and
 * checked state (OooO0Oo).
 */
public class PrivacyPermissionItem implements Parcelable {
    public int OooO00o;
    public String OooO0O0;
    public String OooO0OO;
    public boolean OooO0Oo;

    public PrivacyPermissionItem(int iconRes, String name, String brief, boolean checked) {
        OooO00o = iconRes;
        OooO0O0 = name;
        OooO0OO = brief;
        OooO0Oo = checked;
    }

    protected PrivacyPermissionItem(Parcel in) {
        OooO00o = in.readInt();
        OooO0O0 = in.readString();
        OooO0OO = in.readString();
        OooO0Oo = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(OooO00o);
        dest.writeString(OooO0O0);
        dest.writeString(OooO0OO);
        dest.writeByte((byte) (OooO0Oo ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrivacyPermissionItem> CREATOR = new Creator<PrivacyPermissionItem>() {
        @Override
        public PrivacyPermissionItem createFromParcel(Parcel in) {
            return new PrivacyPermissionItem(in);
        }

        @Override
        public PrivacyPermissionItem[] newArray(int size) {
            return new PrivacyPermissionItem[size];
        }
    };
}
