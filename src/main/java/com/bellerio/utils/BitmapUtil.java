package com.bellerio.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hs.calendar.utils.BitmapUtils;

import java.io.File;

/**
 * The bellerio tree's name for {@link BitmapUtils}, with the forms only its callers use.
 */
public class BitmapUtil extends BitmapUtils {

    public static boolean saveBitmapToFile(Bitmap bitmap, File file) {
        return saveToFile(bitmap, file);
    }

    public static Bitmap decodeFile(String path) {
        return decodeBitmap(path);
    }

    public static Bitmap drawViewToBitmap(View view, int width, int height) {
        return captureView(view, width, height);
    }

    public static Bitmap mergeBitmaps(Context context, Bitmap bitmap, Bitmap header) {
        return mergeWithHeader(context, bitmap, header);
    }

    public static Bitmap decorateBitmap(Context context, Bitmap bitmap) {
        return mergeWithBackground(context, bitmap);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Every item of the list, each bound and laid out at the list's width, drawn one under
     * another on the background color.
     */
    @SuppressWarnings("unchecked")
    public static Bitmap captureList(RecyclerView recyclerView, int backgroundColor, boolean recycleViews) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int width = recyclerView.getWidth();
        if (adapter == null || width <= 0) {
            return null;
        }
        int count = adapter.getItemCount();
        Bitmap[] items = new Bitmap[count];
        int height = 0;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            holder.itemView.layout(0, 0, width, holder.itemView.getMeasuredHeight());
            items[i] = captureView(holder.itemView);
            height += holder.itemView.getMeasuredHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(backgroundColor);
        int top = 0;
        for (Bitmap item : items) {
            if (item != null) {
                canvas.drawBitmap(item, 0, top, null);
                top += item.getHeight();
                if (recycleViews) {
                    item.recycle();
                }
            }
        }
        return result;
    }
}
