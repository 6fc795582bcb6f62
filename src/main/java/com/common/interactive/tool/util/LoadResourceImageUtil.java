/*
 * Decodes a drawable resource at reduced size to save memory. A first pass reads only the image
 * bounds, then a sample size is chosen against a 360x640 target, and a second pass decodes the
 * pixels at that sample size. If either decode fails, the method falls back to the resource's own
 * full-size drawable.
 */
package com.common.interactive.tool.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

/**
 * 对App中图片解析工具
 */

public class LoadResourceImageUtil {

    private static final float DEFAULT_IMG_WIDTH = 360f;
    private static final float DEFAULT_IMG_HEIGHT = 640f;
    private static final int NO_RESOURCE = 0;
    private static final int DEFAULT_SCALE = 1;

    /**
     * 按比例缩小解码资源图片，减少内存占用
     *
     * @param res        Resource
     * @param drawableId id
     * @return Drawable
     */
    public static Drawable decodeLargeResourceImage(Resources res, int drawableId) {

        // A null Resources or a zero id returns null, and neither fallback below is reached.
        if (res == null || drawableId == NO_RESOURCE) {
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeResource(res, drawableId, options);
        } catch (Exception e) {
            e.printStackTrace();
            return res.getDrawable(drawableId);
        }

        int width = options.outWidth;
        int height = options.outHeight;

        // 按比例进行压缩
        int scale = DEFAULT_SCALE;

        // Only the longer side is compared with its target. For example, a 1080x1920 image is
        // portrait, and 1920/640 = 3 gives a sample size of 3. A 500x500 image takes this branch
        // and gives round(1.39) = 1.
        if (width >= height && width > DEFAULT_IMG_WIDTH) {

            scale = Math.round(width / DEFAULT_IMG_WIDTH);

        } else if (width < height && height > DEFAULT_IMG_HEIGHT) {

            scale = Math.round(options.outHeight / DEFAULT_IMG_HEIGHT);
        }

        if (scale < 1) {
            scale = 1;
        }

        // These flags are only set below Lollipop.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            options.inPurgeable = true;
            options.inInputShareable = true;
        }
        // Switches the second decode from reading bounds to decoding real pixels at the chosen
        // sample size.
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;

        try {
            final Bitmap bitmap = BitmapFactory.decodeResource(res, drawableId, options);
            if (null != bitmap) {
                return new BitmapDrawable(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached when the scaled decode returns null or throws.
        return res.getDrawable(drawableId);
    }
}
