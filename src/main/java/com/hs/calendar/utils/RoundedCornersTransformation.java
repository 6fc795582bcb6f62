/*
 * Paints the source into a pooled bitmap of the same size, using the source as a shader, so each
 * drawn shape shows the source's pixels at that spot. One corner is drawn as a curve, and plain
 * rectangles fill the rest of the area inset by margin on every side. equals, hashCode and the
 * disk cache key all derive from radius, margin and cornerType. Because of that, Glide's caches
 * treat two instances with equal values as the same transformation.
 */
package com.hs.calendar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds one corner of the bitmap (radius and margin in pixels).
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    public enum CornerType {
        TOP_LEFT, BOTTOM_LEFT
    }

    private final int radius;
    private final int margin;
    private final CornerType cornerType;

    public RoundedCornersTransformation(int radius, int margin, CornerType cornerType) {
        this.radius = radius;
        this.margin = margin;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's own width and height.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float right = width - margin;
        float bottom = height - margin;
        int diameter = radius * 2;
        if (cornerType == CornerType.TOP_LEFT) {
            // For radius 10, margin 0 and a 100 by 80 source, this draws a rounded 20 by 20 square
            // at the top left, a strip x 0..10 from y 10 down and a block x 10..100 over the full
            // height, so only the top-left corner is curved.
            canvas.drawRoundRect(new RectF(margin, margin, margin + diameter, margin + diameter), radius, radius, paint);
            canvas.drawRect(new RectF(margin, margin + radius, margin + radius, bottom), paint);
            canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
        } else {
            // Any cornerType other than TOP_LEFT, null included, takes this branch. The same
            // example gives the rounded square at y 60..80 and a strip x 0..20 from the top down
            // to y 70.
            canvas.drawRoundRect(new RectF(margin, bottom - diameter, margin + diameter, bottom), radius, radius, paint);
            canvas.drawRect(new RectF(margin, margin, margin + diameter, bottom - radius), paint);
            canvas.drawRect(new RectF(margin + radius, margin, right, bottom), paint);
        }
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation
                && ((RoundedCornersTransformation) o).radius == radius
                && ((RoundedCornersTransformation) o).margin == margin
                && ((RoundedCornersTransformation) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getKey().getBytes(Charset.forName("UTF-8")));
    }

    private String getKey() {
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ", cornerType=" + cornerType + ")";
    }
}
