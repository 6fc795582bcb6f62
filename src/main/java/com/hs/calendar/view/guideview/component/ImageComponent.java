/*
 * Supplies one image to a guide view, along with the placement values that the Component interface
 * reads: anchor, fit position and x/y offsets. The constructor stores these values and the getters
 * hand them back unchanged. getView inflates a small layout and sets the stored drawable resource
 * into its ImageView.
 */
package com.hs.calendar.view.guideview.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hs.calendar.R;
import com.hs.calendar.view.guideview.Component;

public class ImageComponent implements Component {
    private int xOffset;
    private int yOffset;
    private int imageResId;
    private int anchor;
    private int fitPosition;

    public ImageComponent(int imageResId, int xOffset, int yOffset, int anchor, int fitPosition) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.imageResId = imageResId;
        this.anchor = anchor;
        this.fitPosition = fitPosition;
    }

    @Override
    public int getAnchor() {
        return anchor;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        // With no inflater this returns null, so callers must check for null before adding the
        // result to a layout.
        if (inflater == null) return null;

        // The cast requires the root of view_component to be a LinearLayout. Inflating with a null
        // parent means the root's layout_ attributes are not applied, so the caller's container
        // decides the size.
        LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.view_component, null);

        ImageView imageView = ll.findViewById(R.id.iv_image);
        imageView.setImageResource(imageResId);

        return ll;
    }
}
