/*
 * Holds the settings of one guide overlay and can travel in a Parcel. writeToParcel and the Parcel
 * constructor handle the same fields in the same order. customView, tipText, overlayEnabled,
 * dismissOnTouch and both animation ids are not written, so a restored instance holds the
 * constructor defaults for them. GuideBuilder writes the fields directly, since they are
 * package-private.
 */
package com.hs.calendar.view.guideview;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Options for a guide overlay, filled in by {@link GuideBuilder}.
 */
class Configuration implements Parcelable {
    View customView = null;
    int anchorViewId;
    int offsetLeft = 0;
    int offsetTop = 0;
    int offsetBottom = 0;
    int offsetRight = 0;
    int gravity;
    int highlightViewId;
    int margin;
    int padding = 0;
    int alpha = 255;
    int maskColorRes;
    int enterAnimRes;
    int exitAnimRes;
    float radius;
    boolean cancelable;
    boolean fullscreen;
    boolean autoDismiss;
    boolean dismissOnTouch;

    boolean overlayEnabled;

    String tipText;

    /**
     * -1 marks the view ids and animation resources as unset; the mask defaults to the platform
     * black color resource.
     */
    public Configuration() {
        anchorViewId = -1;
        highlightViewId = -1;
        overlayEnabled = false;
        enterAnimRes = -1;
        exitAnimRes = -1;
        margin = 0;
        radius = 0f;
        gravity = 0;
        cancelable = true;
        autoDismiss = false;
        fullscreen = false;
        maskColorRes = android.R.color.black;

        tipText = "";
    }

    protected Configuration(Parcel in) {
        // Calls the default constructor first so the fields not read from the Parcel still get
        // their defaults.
        this();
        alpha = in.readInt();
        highlightViewId = in.readInt();
        anchorViewId = in.readInt();
        maskColorRes = in.readInt();
        margin = in.readInt();
        radius = in.readFloat();
        offsetLeft = in.readInt();
        offsetTop = in.readInt();
        offsetBottom = in.readInt();
        offsetRight = in.readInt();
        padding = in.readInt();
        gravity = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false.
        cancelable = in.readByte() == 1;
        autoDismiss = in.readByte() == 1;
        fullscreen = in.readByte() == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor exactly; reordering either side would assign
        // values to the wrong fields.
        dest.writeInt(alpha);
        dest.writeInt(highlightViewId);
        dest.writeInt(anchorViewId);
        dest.writeInt(maskColorRes);
        dest.writeInt(margin);
        dest.writeFloat(radius);
        dest.writeInt(offsetLeft);
        dest.writeInt(offsetTop);
        dest.writeInt(offsetBottom);
        dest.writeInt(offsetRight);
        dest.writeInt(padding);
        dest.writeInt(gravity);
        dest.writeByte((byte) (cancelable ? 1 : 0));
        dest.writeByte((byte) (autoDismiss ? 1 : 0));
        dest.writeByte((byte) (fullscreen ? 1 : 0));
    }

    public static final Creator<Configuration> CREATOR = new Creator<Configuration>() {
        @Override
        public Configuration createFromParcel(Parcel in) {
            return new Configuration(in);
        }

        @Override
        public Configuration[] newArray(int size) {
            return new Configuration[size];
        }
    };
}
