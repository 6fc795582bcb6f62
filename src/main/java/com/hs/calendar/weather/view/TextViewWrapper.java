/*
 * Wraps a TextView so that its layout width and its rotations can be read and set through plain
 * getter and setter methods, the form that property animators drive.
 */
package com.hs.calendar.weather.view;

import android.view.View;
import android.widget.TextView;

public class TextViewWrapper {

    private View view;
    private int width;

    public TextViewWrapper(TextView view) {
        this.view = view;
    }

    public int getWidth() {
        // This returns the layout-param width, which can be the MATCH_PARENT or WRAP_CONTENT
        // constants rather than a pixel size.
        return view.getLayoutParams().width;
    }

    public void rotateX(float rotationX) {
        view.setRotationX(rotationX);
    }

    public void rotateY(float rotationY) {
        view.setRotationY(rotationY);
    }

    public void setWidth(int width) {
        view.getLayoutParams().width = width;
        // Changing the params alone does not resize the view; requestLayout makes the new width
        // take effect.
        view.requestLayout();
    }
}
