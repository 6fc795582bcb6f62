/*
 * An `ImageView` that measures as a square whose side is the smaller of the two sizes offered by
 * the parent's measure specs. For example, specs of 200 by 120 give 120 by 120.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

public class SquareImageView extends ImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Calling `super` first satisfies the `onMeasure` contract. Its result is then overwritten
        // by the square size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int newDimension = Math.min(width, height);
        setMeasuredDimension(newDimension, newDimension);
    }
}
