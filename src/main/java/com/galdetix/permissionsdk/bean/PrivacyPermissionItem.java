package com.galdetix.permissionsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A permission row of the privacy screen: icon, name, brief and checked state.
 */
public class PrivacyPermissionItem implements Parcelable {
    public int iconRes;
    public String name;
    public String brief;
    public boolean checked;

    public PrivacyPermissionItem(int iconRes, String name, String brief, boolean checked) {
        this.iconRes = iconRes;
        this.name = name;
        this.brief = brief;
        this.checked = checked;
    }

    protected PrivacyPermissionItem(Parcel in) {
        iconRes = in.readInt();
        name = in.readString();
        brief = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iconRes);
        dest.writeString(name);
        dest.writeString(brief);
        dest.writeByte((byte) (checked ? 1 : 0));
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
