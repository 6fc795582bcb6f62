/*
 * Maps the many load and display aliases onto inherited ImageLoadUtils loaders, and adds two Glide
 * loads of its own: a URL with a request listener, and a file with one fallback resource.
 * Overloads that share a name route by how many ints they take. One int reaches the
 * placeholder-and-error loader with that resource used twice, two ints are passed on separately,
 * and none goes to the plain three-argument loader.
 */
package com.bellerio.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.hs.calendar.utils.ImageLoadUtils;

import java.io.File;

/**
 * The bellerio tree's name for {@link ImageLoadUtils}, with the forms only its callers use.
 */
public class ImageLoader2 extends ImageLoadUtils {

    public static void loadImage(Context context, String url, ImageView imageView, int defaultRes) {
        // The one resource serves as both the placeholder and the error image.
        loadImageWithPlaceholderAndError(context, url, imageView, defaultRes, defaultRes);
    }

    public static void loadImage(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        loadImageWithPlaceholderAndError(context, url, imageView, placeholderRes, errorRes);
    }

    public static void loadImage(Context context, String url, ImageView imageView, RequestListener<Drawable> listener) {
        // A null context or target view ends the call with nothing loaded.
        if (context == null || imageView == null) return;
        try {
            // Load failures reach the listener later through Glide. The catch only swallows
            // exceptions thrown while the request is being set up, such as Glide.with on a
            // destroyed Activity, so the view keeps its current image.
            Glide.with(context).load(url).listener(listener).into(imageView);
        } catch (Exception ignored) {
        }
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes) {
        loadImage(context, url, imageView, placeholderRes);
    }

    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        loadImage(context, url, imageView, placeholderRes, errorRes);
    }

    public static void loadImageWithDefault(Context context, String url, ImageView imageView, int defaultRes) {
        loadImage(context, url, imageView, defaultRes);
    }

    public static void display(Context context, String url, ImageView imageView, int defaultRes) {
        loadImage(context, url, imageView, defaultRes);
    }

    public static void display(Context context, String url, ImageView imageView, int placeholderRes, int errorRes) {
        loadImage(context, url, imageView, placeholderRes, errorRes);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int defaultRes) {
        loadImage(context, url, imageView, defaultRes);
    }

    public static void load(Context context, String url, ImageView imageView) {
        // Resolves to the inherited three-argument loadImage; loadUrl and loadAdChoiceIcon below
        // do the same.
        loadImage(context, url, imageView);
    }

    public static void loadUrl(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadAdChoiceIcon(Context context, String url, ImageView imageView) {
        loadImage(context, url, imageView);
    }

    public static void loadCornerImage(Context context, String url, ImageView imageView, int dpRadius) {
        loadRoundedImage(context, url, imageView, dpRadius);
    }

    public static void loadFile(Context context, File file, ImageView imageView) {
        // Calls the inherited three-argument loadImageFile, not the four-argument form below, so
        // no fallback resource is set.
        loadImageFile(context, file, imageView);
    }

    public static void loadImageFile(Context context, File file, ImageView imageView, int defaultRes) {
        if (context == null || imageView == null) return;
        try {
            // The same resource is used for placeholder and error, as in the one-int URL overload.
            Glide.with(context).load(file).placeholder(defaultRes).error(defaultRes).into(imageView);
        } catch (Exception ignored) {
        }
    }
}
