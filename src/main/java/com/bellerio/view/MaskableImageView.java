/*
 * An ImageView that, when its colour mask is on, tints every image it is given with a
 * ColorStateList in SRC_ATOP mode, so the image takes the tint colour while keeping its shape.
 * Bitmap and resource setters first let the superclass build the drawable, then pass it through
 * setImageDrawable, the one place the tint is applied. The mask flag is read only when an image is
 * set, so enabling it after an image is already shown needs refreshDrawable or setColorStateList
 * to take effect.
 */
package com.bellerio.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bellerio.utils.DensityUtils;

public class MaskableImageView extends ImageView {

    /**
     * Starts as DensityUtils' default list and is replaced only by a non-null setColorStateList
     * argument.
     */
    private ColorStateList tintList;
    private boolean colorMaskEnabled;

    public MaskableImageView(Context context) {
        super(context);
        tintList = DensityUtils.getDefaultTintList();
    }

    public MaskableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        tintList = DensityUtils.getDefaultTintList();
    }

    public MaskableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintList = DensityUtils.getDefaultTintList();
    }

    public void refreshDrawable() {
        // Re-sets the current drawable so that it goes through the tinting path again, for example
        // after the mask has been enabled.
        setImageDrawable(getDrawable());
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws on every state change, so a state-dependent tint such as a pressed colour shows
        // at once.
        invalidate();
    }

    public void setColorMaskEnable(boolean enable) {
        colorMaskEnabled = enable;
    }

    public void setColorStateList(ColorStateList tintList) {
        if (tintList == null) return;
        this.tintList = tintList;
        // Retints the drawable already shown; with the mask off, only the stored list changes, and
        // it is used by the next image set.
        if (getDrawable() != null && colorMaskEnabled) {
            Drawable source = DrawableCompat.wrap(getDrawable());
            DrawableCompat.setTintList(source, tintList);
            DrawableCompat.setTintMode(source, PorterDuff.Mode.SRC_ATOP);
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Routes the drawable created by the superclass back through setImageDrawable so that it
        // gets tinted.
        if (colorMaskEnabled) {
            setImageDrawable(getDrawable());
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (drawable != null && colorMaskEnabled) {
            // DrawableCompat.wrap returns a drawable that accepts the tint list and mode set on
            // the next two lines.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTintList(drawable, tintList);
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        if (colorMaskEnabled) {
            setImageDrawable(getDrawable());
        }
    }
}
