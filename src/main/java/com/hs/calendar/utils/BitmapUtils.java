/*
 * Turns views, list rows and web pages into ARGB_8888 bitmaps and joins them vertically into one
 * picture. captureListView lays out each adapter row at the list's width, captures it and stacks
 * it between a header and a footer through mergeBitmaps, which every stacking path uses.
 * saveToFile writes a result as PNG, and recycle frees bitmaps that are no longer shown.
 */
package com.hs.calendar.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Draws views into bitmaps for sharing, stacks bitmaps and writes them as PNG files.
 */
public class BitmapUtils {

    public static Bitmap captureView(View view) {
        // A view that has not yet been laid out has zero size and yields null instead of an empty
        // bitmap.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        // Four bytes per pixel: a 1080 by 1920 view takes about 8 MB.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Lays the view out at the given size before drawing it.
     */
    public static Bitmap captureView(View view, int width, int height) {
        // Measured at exactly width and at most height, so the capture can be shorter than height.
        DisplayUtils.layoutView(view, width, height);
        return captureView(view);
    }

    public static Bitmap createBitmapFromView(View view) {
        return captureView(view);
    }

    public static Bitmap viewToBitmap(View view) {
        return captureView(view);
    }

    /**
     * The list rows from first to last (exclusive) drawn one under another between header and
     * footer.
     */
    public static Bitmap captureListView(ListView listView, int first, int last, Bitmap header, Bitmap footer) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return null;
        }
        int width = listView.getWidth();
        Bitmap result = header;
        // Rows past the adapter's end are skipped: first 2, last 10 and 5 items capture rows 2, 3
        // and 4.
        for (int i = first; i < Math.min(last, adapter.getCount()); i++) {
            View row = adapter.getView(i, null, listView);
            // The height is unspecified, so each row reports its full natural height at the list's
            // width.
            row.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            // Each step allocates a new bitmap as tall as everything so far; a null header lets
            // the first row start the stack.
            result = mergeBitmaps(result, captureView(row, width, row.getMeasuredHeight()), false);
        }
        // With no rows and no header the footer alone comes back; if everything is null the result
        // is null.
        return mergeBitmaps(result, footer, false);
    }

    public static Bitmap captureWebView(WebView webView, int height) {
        if (webView == null || webView.getWidth() <= 0 || height <= 0) {
            return null;
        }
        // The caller chooses the height, which may exceed the view's own height.
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), height, Bitmap.Config.ARGB_8888);
        webView.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * top drawn above bottom; with center the narrower one is centred, else left aligned.
     */
    public static Bitmap mergeBitmaps(Bitmap top, Bitmap bottom, boolean center) {
        // A null side returns the other bitmap itself, not a copy.
        if (top == null) {
            return bottom;
        }
        if (bottom == null) {
            return top;
        }
        int width = Math.max(top.getWidth(), bottom.getWidth());
        Bitmap result = Bitmap.createBitmap(width, top.getHeight() + bottom.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // White fills the space beside the narrower bitmap.
        canvas.drawColor(Color.WHITE);
        // When centring, widths 1000 and 800 put the narrower bitmap at x 100.
        canvas.drawBitmap(top, center ? (width - top.getWidth()) / 2f : 0, 0, null);
        canvas.drawBitmap(bottom, center ? (width - bottom.getWidth()) / 2f : 0, top.getHeight(), null);
        return result;
    }

    public static Bitmap mergeWithHeader(Context context, Bitmap bitmap, Bitmap header) {
        return mergeBitmaps(header, bitmap, true);
    }

    public static Bitmap mergeWithBackground(Context context, Bitmap bitmap) {
        return mergeBitmaps(bitmap, null, true);
    }

    public static Bitmap decodeBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    public static boolean saveToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        // The stream is closed whether or not compression succeeds; PNG ignores the quality value.
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Any failure to open or write the file gives false.
            return false;
        }
    }

    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        return saveToFile(bitmap, file);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file) {
        return saveToFile(bitmap, file);
    }

    public static void recycle(Bitmap bitmap) {
        // Skips bitmaps that are already recycled, so calling it twice does nothing more.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        recycle(bitmap);
    }
}
