/*
 * Image view that can tint its drawable with a color state list in SRC_ATOP mode, which colors
 * only the drawable's opaque pixels. Masking stays off until setColorMaskEnable(true). While it is
 * on, an image set as a bitmap, a resource or a drawable passes through setImageDrawable, which
 * wraps and tints it. drawableStateChanged invalidates the view, so it redraws when its state
 * changes.
 */
package com.hs.calendar.view;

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

import com.hs.calendar.utils.DisplayUtils;

public class MaskableImageView extends ImageView {

    /**
     * Default tint taken from DisplayUtils; setColorStateList replaces it only with a non-null
     * list.
     */
    private ColorStateList tintList = DisplayUtils.getMaskColorStateList();
    private boolean colorMaskEnabled;

    public MaskableImageView(Context context) {
        super(context);
    }

    public MaskableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passes the current drawable through setImageDrawable again, so a change to the mask flag or
     * the tint list takes effect on an image already shown.
     */
    public void refreshDrawable() {
        setImageDrawable(getDrawable());
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    /**
     * 默认为false, 需要支持颜色Mask功能才能设置为true
     *
     * @param able 是否支持颜色Mask
     */
    public void setColorMaskEnable(boolean able) {
        // Changing the flag does not retint the current image; call refreshDrawable afterwards.
        this.colorMaskEnabled = able;
    }


    public void setColorStateList(ColorStateList tintList) {
        if (tintList != null) {
            this.tintList = tintList;
            // The tint is applied only when a drawable exists and masking is on; otherwise the
            // list is just stored for the next image.
            if (getDrawable() != null && colorMaskEnabled) {
                Drawable wrappedDrawable = DrawableCompat.wrap(getDrawable());
                DrawableCompat.setTintList(wrappedDrawable, tintList);
                DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The superclass has already set the drawable; passing it back through setImageDrawable
        // applies the tint.
        if (colorMaskEnabled) {
            setImageDrawable(getDrawable());
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (drawable != null && colorMaskEnabled) {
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
