/*
 * Centres a left compound drawable and its text together as one block, by shifting the canvas
 * before the normal text drawing. Without a left drawable the view draws as a plain TextView.
 */
package com.hs.calendar.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 说明：左侧图标与文字强制居中
 */

public class DrawableCenterTextView extends AppCompatTextView {
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws so that a state change, such as pressed, repaints the drawables straight away.
        invalidate();
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (drawables != null) {
            // Only the left drawable at index 0 triggers the shift. Top, right and bottom
            // drawables are ignored.
            Drawable drawableLeft = drawables[0];

            if (drawableLeft != null) {
                // The text is measured as one single line, so wrapped multi-line text is treated
                // as its full unwrapped width.
                float textWidth = getPaint().measureText(getText().toString());
                float drawablePadding = getCompoundDrawablePadding();
                float drawableWidth = drawableLeft.getIntrinsicWidth();
                float bodyWidth = textWidth + drawableWidth + drawablePadding;
                // With view width 300, text 100, drawable 40 and padding 10, the block is 150 wide
                // and is shifted right by 75.
                canvas.translate((getWidth() - bodyWidth) / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
