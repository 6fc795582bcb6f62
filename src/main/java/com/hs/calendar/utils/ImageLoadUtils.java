/*
 * Wraps Glide image loading into ImageView targets, together with a few drawable recoloring
 * helpers. Every loader returns at once when the context or view is null, and swallows any
 * exception thrown while building or starting the request, so callers get no error signal. Most
 * loaders pass a URL or File straight to Glide, with optional placeholder or error drawables or
 * rounded corners. loadFlippedBitmap decodes into a Bitmap and hands it to flipBitmapInto, which
 * draws a mirrored copy. loadTintedArrow and tintDrawable recolor drawables through DrawableCompat
 * without any network load.
 */
package com.hs.calendar.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.hs.calendar.R;

import java.io.File;

public class ImageLoadUtils {

    public static void loadRoundedImage(Context context, String url, ImageView imageView, int dpRadius) {
        if (context == null || imageView == null) return;
        try {
            // The corner radius comes in dp and is converted to pixels by DisplayUtils.dpToPx. The
            // same default drawable serves as both the placeholder and the error image.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(
                            new RoundedCorners(DisplayUtils.dpToPx(dpRadius))
                    )
                    .placeholder(R.drawable.calendar_img_default)
                    .error(R.drawable.calendar_img_default);

            // Glide.with throws when handed an Activity that is already destroyed. The catch below
            // absorbs that, leaving the view untouched.
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } catch (Exception ignored) {
        }
    }

    public static void loadImageFile(Context context, File file, ImageView imageView) {
        if (context == null || imageView == null) return;
        try {
            Glide.with(context).load(file).into(imageView);
        } catch (Exception ignored) {
        }
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) return;
        try {
            Glide.with(context).load(url).into(imageView);
        } catch (Exception ignored) {
        }
    }

    public static void loadImageWithErrorResource(Context context, String url, ImageView imageView, int errorResourceId) {
        if (context == null || imageView == null) return;
        try {
            Glide.with(context).load(url).error(errorResourceId).into(imageView);
        } catch (Exception ignored) {
        }
    }

    public static void loadImageHideOnFailure(Context context, String url, ImageView imageView) {
        // An empty URL returns before the visibility change, so the view keeps whatever visibility
        // it already had.
        if (context == null || TextUtils.isEmpty(url) || imageView == null) return;
        // The view is shown before every request so that a view hidden by an earlier failed load,
        // for example a reused list item, appears again.
        imageView.setVisibility(View.VISIBLE);
        try {
            Glide.with(context)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            if (imageView != null) {
                                imageView.setVisibility(View.GONE);
                            }
                            // Returning true marks the failure as handled, so Glide does not go on
                            // to call the target's own failure handling.
                            return true; // 返回true表示处理了异常
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide carry on and set the drawable into the
                            // view as usual.
                            return false; // 返回false表示不会覆盖默认行为
                        }
                    })
                    .into(imageView);
        } catch (Exception ignored) {
        }
    }

    public static void loadImageWithPlaceholderAndError(Context context, String url, ImageView imageView, int placeholderResourceId, int errorResourceId) {
        if (context == null || imageView == null) return;
        try {
            Glide.with(context).load(url).placeholder(placeholderResourceId).error(errorResourceId).into(imageView);
        } catch (Exception ignored) {
        }
    }

    public static void loadImageWithDefaults(Context context, String url, ImageView imageView) {
        if (context == null || imageView == null) return;
        try {
            Glide.with(context).load(url).apply(RequestOptions.placeholderOf(R.drawable.calendar_img_default).error(R.drawable.calendar_img_default)).into(imageView);
        } catch (Exception ignored) {
        }
    }

    public static void loadFlippedBitmap(Context context, String url, ImageView imageView, int errorResourceId) {
        if (context == null || imageView == null) return;
        try {
            // asBitmap with a CustomTarget means Glide does not draw into the ImageView itself.
            // The no-argument CustomTarget asks for the original image size, not the view's size.
            Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // With a custom target no error drawable is configured on the request,
                            // so the fallback resource is set by hand here.
                            imageView.setImageResource(errorResourceId); // 错误时显示指定资源
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            flipBitmapInto(resource, imageView); // 加载成功后处理并设置图像
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        } catch (Exception ignored) {
        }
    }

    public static void flipBitmapInto(Bitmap bitmap, ImageView imageView) {
        if (bitmap == null || imageView == null) return;

        // 创建一个矩阵，用于水平翻转
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);  // 水平翻转
        // Scaling by -1 alone would move every pixel to a negative x. Shifting by the width brings
        // the image back into place. With width 100, x 0 maps to 100 and x 100 maps to 0.
        matrix.postTranslate(bitmap.getWidth(), 0);  // 修正平移，确保图像在视图中可见

        // 创建一个新的Bitmap来存放翻转后的图像
        Bitmap flippedBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        Canvas canvas = new Canvas(flippedBitmap);
        // A null Paint draws with default settings into the new bitmap, which has the same size
        // and config as the source.
        canvas.drawBitmap(bitmap, matrix, null); // 绘制翻转后的图像

        // 设置到ImageView
        imageView.setImageBitmap(flippedBitmap);
    }

    public static void loadGif(Context context, String url, ImageView imageView, RequestListener<GifDrawable> listener) {
        // On early return the listener is never called, so callers cannot rely on it to learn that
        // an empty URL was skipped.
        if (context == null || TextUtils.isEmpty(url) || imageView == null) return;
        try {
            Glide.with(context)
                    .asGif()
                    .load(url)
                    .addListener(listener)
                    .into(imageView);
        } catch (Exception ignored) {
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public static void loadTintedArrow(Activity activity, ImageView imageView, String color) {
        // A finishing activity is rejected up front, as is an empty color string, before any
        // resource lookup.
        if (activity == null || activity.isFinishing() || imageView == null || TextUtils.isEmpty(color))
            return;
        try {
            Drawable originalDrawable = activity.getResources().getDrawable(R.drawable.icon_arrow_more, activity.getTheme());
            Drawable wrappedDrawable = DrawableCompat.wrap(originalDrawable);
            // Color.parseColor expects a form such as "#FF8800". An unparseable string throws
            // here, and the catch leaves the view unchanged.
            DrawableCompat.setTint(wrappedDrawable, Color.parseColor(color));
            imageView.setImageDrawable(wrappedDrawable);
        } catch (Exception ignored) {
        }
    }

    /**
     * Callers must use the returned drawable, because DrawableCompat.wrap may return a different
     * instance from the one passed in.
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        try {
            // 封装 Drawable 以确保兼容性
            drawable = DrawableCompat.wrap(drawable);
            // 设置 Drawable 的色调
            DrawableCompat.setTint(drawable, color);
            // 设置色调混合模式
            DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC_ATOP);
        } catch (Exception ignored) {
        }
        // This is also reached when a tint step threw partway, returning whatever instance was
        // assigned last.
        return drawable;
    }
}
