/*
 * Draws one dashed horizontal line across the vertical middle of the view. The constructor reads
 * the dash length, stroke width, gap and color from the DashLineView styleable into a single
 * stroke paint, and onDraw rebuilds one path each pass.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.hs.calendar.R;
import com.hs.calendar.utils.DisplayUtils;

public class DashLineView extends View {

    private Paint paint;
    private Path path;

    public DashLineView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Indices 0 to 3 of the DashLineView styleable are read below by position, so they depend
        // on the order of that styleable's attributes.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DashLineView);

        int dashWidth = ta.getInt(3, DisplayUtils.dp2px(1));
        int strokeWidth  = ta.getInt(2, DisplayUtils.dp2px(1));
        int dashGap = ta.getInt(1, DisplayUtils.dp2px(3));
        int lineColor = ta.getColor(0, Color.parseColor("#ededed"));

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // The interval array alternates drawn and blank lengths, so with the defaults each 1dp
        // dash is followed by a 3dp gap, repeated along the path.
        paint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));

        path = new Path();

        // Every value is copied out first, so the TypedArray can be recycled at the end of the
        // constructor.
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        // The path is reset each pass, so after a size change only one line is drawn, at the
        // current width and height.
        path.reset();
        // Truncating the middle puts the line on whole pixels, e.g. a height of 5 gives y = (int)
        // 2.5 = 2.
        int y = (int)(height / 2.0);
        path.moveTo(0, y);
        path.lineTo(getWidth(), y);
        canvas.drawPath(path, paint);
    }
}
