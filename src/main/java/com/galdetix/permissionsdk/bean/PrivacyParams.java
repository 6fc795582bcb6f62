package com.galdetix.permissionsdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.galdetix.permissionsdk.callback.PrivacyCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * What PrivacyActivity shows: logo, titles, the content with its link placeholders, the permission
 * rows and the two buttons.
 */
public class PrivacyParams implements Parcelable {
    public boolean showTitleLayout;
    public int logoRes;
    public String smallTitle;
    public String title;
    public String placeholder;
    public List<String> placeholderTypes;
    public PrivacyCallback privacyCallback;
    public String privacyName;
    public String agreementName;
    public int linkColor;
    public String content;
    public List<PrivacyPermissionItem> permissionItems;
    public int checkBoxBackground;
    public boolean showNegative;
    public String negativeText;
    public int negativeTextColor;
    public int negativeBackgroundRes;
    public int negativeBackgroundColor;
    public String positiveText;
    public int positiveTextColor;
    public int positiveBackgroundRes;
    public int positiveBackgroundColor;
    public boolean permissionEnabled;

    public PrivacyParams() {
    }

    protected PrivacyParams(Parcel in) {
        showTitleLayout = in.readByte() != 0;
        logoRes = in.readInt();
        smallTitle = in.readString();
        title = in.readString();
        placeholder = in.readString();
        placeholderTypes = in.createStringArrayList();
        privacyCallback = in.readParcelable(PrivacyParams.class.getClassLoader());
        privacyName = in.readString();
        agreementName = in.readString();
        linkColor = in.readInt();
        content = in.readString();
        permissionItems = in.createTypedArrayList(PrivacyPermissionItem.CREATOR);
        checkBoxBackground = in.readInt();
        showNegative = in.readByte() != 0;
        negativeText = in.readString();
        negativeTextColor = in.readInt();
        negativeBackgroundRes = in.readInt();
        negativeBackgroundColor = in.readInt();
        positiveText = in.readString();
        positiveTextColor = in.readInt();
        positiveBackgroundRes = in.readInt();
        positiveBackgroundColor = in.readInt();
        permissionEnabled = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (showTitleLayout ? 1 : 0));
        dest.writeInt(logoRes);
        dest.writeString(smallTitle);
        dest.writeString(title);
        dest.writeString(placeholder);
        dest.writeStringList(placeholderTypes == null ? null : new ArrayList<>(placeholderTypes));
        dest.writeParcelable(privacyCallback, flags);
        dest.writeString(privacyName);
        dest.writeString(agreementName);
        dest.writeInt(linkColor);
        dest.writeString(content);
        dest.writeTypedList(permissionItems);
        dest.writeInt(checkBoxBackground);
        dest.writeByte((byte) (showNegative ? 1 : 0));
        dest.writeString(negativeText);
        dest.writeInt(negativeTextColor);
        dest.writeInt(negativeBackgroundRes);
        dest.writeInt(negativeBackgroundColor);
        dest.writeString(positiveText);
        dest.writeInt(positiveTextColor);
        dest.writeInt(positiveBackgroundRes);
        dest.writeInt(positiveBackgroundColor);
        dest.writeByte((byte) (permissionEnabled ? 1 : 0));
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
