package com.galdetix.permissionsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdetix.permissionsdk.callback.PrivacyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * What PrivacyActivity shows: logo (OooO0O0), small title (OooO0OO), title (OooO0Oo), content
 * (OooOO0O) with its placeholder (OooO0o0) and link types (OooO0o), link names (OooO0oo privacy,
 * OooO agreement), link color (OooOO0), link callback (OooO0oO), permission rows (OooOO0o, enabled
 * by OooOo0o, checkbox background OooOOO0) and the buttons (negative: OooOOO shown, OooOOOO text,
 * OooOOOo text color, OooOOo0 background; positive: OooOOoo text, OooOo00 text color, OooOo0
 * background).
 */
public class PrivacyParams implements Parcelable {
    public boolean showTitleLayout;
    public int OooO0O0;
    public String OooO0OO;
    public String OooO0Oo;
    public String OooO0o0;
    public List<String> OooO0o;
    public PrivacyCallback OooO0oO;
    public String OooO0oo;
    public String OooO;
    public int OooOO0;
    public String OooOO0O;
    public List<PrivacyPermissionItem> OooOO0o;
    public int OooOOO0;
    public boolean OooOOO;
    public String OooOOOO;
    public int OooOOOo;
    public int OooOOo0;
    public int negativeBackgroundColor;
    public String OooOOoo;
    public int OooOo00;
    public int OooOo0;
    public int positiveBackgroundColor;
    public boolean OooOo0o;

    public PrivacyParams() {
    }

    protected PrivacyParams(Parcel in) {
        showTitleLayout = in.readByte() != 0;
        OooO0O0 = in.readInt();
        OooO0OO = in.readString();
        OooO0Oo = in.readString();
        OooO0o0 = in.readString();
        OooO0o = in.createStringArrayList();
        OooO0oO = in.readParcelable(PrivacyParams.class.getClassLoader());
        OooO0oo = in.readString();
        OooO = in.readString();
        OooOO0 = in.readInt();
        OooOO0O = in.readString();
        OooOO0o = in.createTypedArrayList(PrivacyPermissionItem.CREATOR);
        OooOOO0 = in.readInt();
        OooOOO = in.readByte() != 0;
        OooOOOO = in.readString();
        OooOOOo = in.readInt();
        OooOOo0 = in.readInt();
        negativeBackgroundColor = in.readInt();
        OooOOoo = in.readString();
        OooOo00 = in.readInt();
        OooOo0 = in.readInt();
        positiveBackgroundColor = in.readInt();
        OooOo0o = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showTitleLayout ? 1 : 0));
        dest.writeInt(OooO0O0);
        dest.writeString(OooO0OO);
        dest.writeString(OooO0Oo);
        dest.writeString(OooO0o0);
        dest.writeStringList(OooO0o == null ? null : new ArrayList<>(OooO0o));
        dest.writeParcelable(OooO0oO, flags);
        dest.writeString(OooO0oo);
        dest.writeString(OooO);
        dest.writeInt(OooOO0);
        dest.writeString(OooOO0O);
        dest.writeTypedList(OooOO0o);
        dest.writeInt(OooOOO0);
        dest.writeByte((byte) (OooOOO ? 1 : 0));
        dest.writeString(OooOOOO);
        dest.writeInt(OooOOOo);
        dest.writeInt(OooOOo0);
        dest.writeInt(negativeBackgroundColor);
        dest.writeString(OooOOoo);
        dest.writeInt(OooOo00);
        dest.writeInt(OooOo0);
        dest.writeInt(positiveBackgroundColor);
        dest.writeByte((byte) (OooOo0o ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PrivacyParams> CREATOR = new Creator<PrivacyParams>() {
        @Override
        public PrivacyParams createFromParcel(Parcel in) {
            return new PrivacyParams(in);
        }

        @Override
        public PrivacyParams[] newArray(int size) {
            return new PrivacyParams[size];
        }
    };
}
