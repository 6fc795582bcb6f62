/*
 * Draws a dashed horizontal line along the top edge of the view. Color, stroke width and dash
 * length come from the DottedLineView styleable and go into one paint whose dashes and gaps are
 * the same length. onSizeChanged records the width that onDraw uses for the line's end.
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

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.utils.DisplayUtils;

public class DottedLineView extends View {

    private Paint paint;
    private Path path;
    /**
     * Updated in onSizeChanged; it stays 0 until the view first gets a size, so the line has no
     * length before layout.
     */
    private int width;
    private int color;
    private float strokeWidth;
    private int dashLength;

    public DottedLineView(Context context) {
        this(context, null);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DottedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        parseAttributes(attrs);
        initPaint();
    }

    private void parseAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DottedLineView);
        // Attributes are read by index into the DottedLineView styleable, so they depend on its
        // attribute order.
        color = a.getColor(1, Color.BLACK);
        strokeWidth = a.getDimension(2, DisplayUtils.dip2px(getContext(), 1));
        // The fallback 20 is already in pixels, as getDimension returns pixels; the result is
        // truncated to an int.
        dashLength = (int) a.getDimension(0, 20);

        a.recycle();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
        // Dash and gap both use dashLength, e.g. 20px on and 20px off, and the phase of 1 moves
        // the pattern start by one pixel.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{dashLength, dashLength}, 1);
        paint.setPathEffect(pathEffect);
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line runs at y = 0, and a stroke is centred on its path, so half of strokeWidth lies
        // above the view's top edge.
        int draw = 0;
        path.moveTo(0, draw);
        path.lineTo(width, draw);
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        // Stored here because onDraw needs the width and this callback runs whenever the size
        // changes.
        this.width = width;
    }
}
