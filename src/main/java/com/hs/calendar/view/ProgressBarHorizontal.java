/*
 * Draws a horizontal progress bar as two layers: a full-width background and a cover whose width
 * is proportional to progress/max. Colors, corner radii, optional bitmaps, the starting progress
 * and a measuring mode are read once from styled attributes by setupParams, then initPaints builds
 * the two fill paints. onSizeChanged records the view size that onDraw and drawCornerRect use for
 * all geometry, so drawing depends on a size having been assigned first. setProgress caps the
 * value at max and requests a redraw.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hs.calendar.R;

public class ProgressBarHorizontal extends View {

    /**
     * Background radii in pixels; bgRadius, when nonzero, overrides the four per-corner values.
     */
    int bgStartColor, bgEndColor, bgRadius, cornerBottomLeft, cornerBottomRight, cornerTopLeft, cornerTopRight;
    int[] bgGradientColors;
    Paint bgPaint;
    Bitmap bgBitmap, coverBitmap;

    int minSize, viewWidth, viewHeight;

    /**
     * Same settings as the background fields, applied to the progress (cover) layer.
     */
    int coverStartColor, coverEndColor, coverRadius, coverCornerBottomLeft, coverCornerBottomRight, coverCornerTopLeft, coverCornerTopRight;
    int[] coverGradientColors;
    Paint coverPaint;

    // attr, 区间
    public float max = 100;
    // attr, 进度
    float progress;

    public ProgressBarHorizontal(Context context) {
        this(context, null);
    }

    public ProgressBarHorizontal(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarHorizontal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ProgressBarHorizontal);
        applyAttributes(typedArray);
        typedArray.recycle();
    }

    /**
     * Each corner value is used as the distance from the corner along both edges, and a quadratic
     * curve with the corner point as control rounds it. The path goes from the top edge down the
     * left side, along the bottom, up the right side at x = lineWidth and back. Its height comes
     * from viewHeight, not from a parameter.
     */
    private void drawCornerRect(Canvas canvas, int cornerTopLeft, int cornerBottomLeft, int cornerBottomRight, int cornerTopRight, float lineWidth, Paint paint) {
        //根据四个角的圆角参数画出一个矩形
        //申明一个canvas路径
        Path path = new Path();
        //(0,0)为左上角的原点，取(cornerTopLeft,0)为起始点，用于画出左上角圆角
        path.moveTo((float) cornerTopLeft, (float) 0);
        path.quadTo(0, 0, 0, cornerTopLeft);
        path.lineTo(0, viewHeight - cornerBottomLeft);
        path.quadTo(0, viewHeight, cornerBottomLeft, viewHeight);
        path.lineTo(lineWidth - cornerBottomRight, viewHeight);
        path.quadTo(lineWidth, viewHeight, lineWidth, viewHeight - cornerBottomRight);
        path.lineTo(lineWidth, cornerTopRight);
        path.quadTo(lineWidth, 0, lineWidth - cornerTopRight, 0);
        path.lineTo((float) cornerTopLeft, (float) 0);
        canvas.drawPath(path, paint);
    }


    public void applyAttributes(TypedArray typedArray) {
        //获取进度条数据
        setupParams(typedArray);
        //初始化进度条画笔
        initPaints();
    }

    /**
     * The solid colors set here are replaced in effect by the gradient shaders that onDraw
     * attaches on every draw.
     */
    public void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(bgEndColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        coverPaint = new Paint();
        coverPaint.setColor(coverEndColor);
        coverPaint.setStyle(Paint.Style.FILL);
        coverPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制背景
        bgPaint.setShader(new LinearGradient(0, viewHeight / 2, viewWidth, viewHeight / 2, bgGradientColors, null, Shader.TileMode.MIRROR));
        // Precedence: a bitmap wins, then a uniform bgRadius, then the per-corner path. The bitmap
        // is stretched to the whole view and drawn without the paint.
        if (bgBitmap != null) {
            canvas.drawBitmap(bgBitmap, null, new RectF(0, 0, viewWidth, viewHeight), null);
        } else {
            if (bgRadius != 0) {
                canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), bgRadius, bgRadius, bgPaint);
            } else {
                drawCornerRect(canvas, cornerTopLeft, cornerBottomLeft, cornerBottomRight, cornerTopRight, viewWidth,
                    bgPaint);
            }
        }
        //绘制进度
        coverPaint.setShader(new LinearGradient(0, viewHeight / 2, viewWidth, viewHeight / 2, coverGradientColors, null, Shader.TileMode.MIRROR));
        // Reduces to viewWidth * progress / max. Example: width 200, max 100, progress 25 gives
        // 200 - 200 * 0.75 = 50.
        float coverWidth = viewWidth - viewWidth * ((max - progress) / max);
        if (coverBitmap != null) {
            // The source rectangle crops the left coverWidth pixels of the bitmap's own pixels,
            // and the destination has the same width. The two line up with the view when the
            // bitmap matches the view size, as wrap-content mode arranges.
            canvas.drawBitmap(coverBitmap, new Rect(0, 0, (int) coverWidth, viewHeight), new RectF(0, 0, coverWidth, viewHeight), null);
        } else {
            if (coverRadius != 0) {
                canvas.drawRoundRect(new RectF(0, 0, coverWidth, viewHeight), coverRadius, coverRadius, coverPaint);
            } else {
                drawCornerRect(canvas, coverCornerTopLeft, coverCornerBottomLeft, coverCornerBottomRight,
                    coverCornerTopRight, coverWidth, coverPaint);
            }
        }
    }

    int wrapContentMode;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Mode 0 uses normal measuring. Any other value sizes the view to the cover bitmap and
        // throws if none was given.
        if (wrapContentMode == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            if (coverBitmap == null) throw new NullPointerException("wrap_content must set image res");
            setMeasuredDimension(coverBitmap.getWidth(), coverBitmap.getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        minSize = w > h ? h : w;
    }

    /**
     * The array is kept by reference and used from the next draw; no redraw is requested here.
     */
    public void setBgColors(int[] startEndColor) {
        bgGradientColors = startEndColor;
    }

    public void setCoverColors(int[] startEndColor) {
        coverGradientColors = startEndColor;
    }

    public void setProgress(float progress) {
        // Only the upper bound is capped. postInvalidate allows this to be called from a non-UI
        // thread.
        this.progress = progress > max ? max : progress;
        postInvalidate();
    }

    public void setupParams(TypedArray typedArray) {
        // Attributes are read by index into the styleable array. Each start color defaults to its
        // end color, so setting only the end color gives a flat fill.
        bgEndColor                 = typedArray.getColor(1, Color.DKGRAY);
        bgStartColor               = typedArray.getColor(0, bgEndColor);
        // The end color is placed first, so it appears at the left edge and the start color at the
        // right.
        bgGradientColors           = new int[]{bgEndColor, bgStartColor};
        bgRadius                   = typedArray.getDimensionPixelSize(4, 0);
        cornerTopLeft              = typedArray.getDimensionPixelSize(3, 0);
        cornerBottomLeft           = typedArray.getDimensionPixelSize(2, 0);
        cornerBottomRight          = typedArray.getDimensionPixelSize(5, 0);
        cornerTopRight             = typedArray.getDimensionPixelSize(6, 0);
        Drawable bgDrawable        = typedArray.getDrawable(7);
        // A drawable given here must be a BitmapDrawable, or the cast throws.
        bgBitmap                   = bgDrawable != null ? ((BitmapDrawable) bgDrawable).getBitmap() : null;

        coverEndColor              = typedArray.getColor(9, Color.DKGRAY);
        coverStartColor            = typedArray.getColor(8, coverEndColor);
        coverGradientColors        = new int[]{coverEndColor, coverStartColor};
        coverRadius                = typedArray.getDimensionPixelSize(12, 0);
        coverCornerTopLeft         = typedArray.getDimensionPixelSize(11, 0);
        coverCornerBottomLeft      = typedArray.getDimensionPixelSize(10,
            0);
        coverCornerBottomRight     = typedArray.getDimensionPixelSize(13, 0);
        coverCornerTopRight        = typedArray.getDimensionPixelSize(14, 0);
        Drawable coverDrawable     = typedArray.getDrawable(15);
        coverBitmap                = coverDrawable != null ? ((BitmapDrawable) coverDrawable).getBitmap() : null;
        // The initial progress is read as an integer and is not capped at max here.
        progress                   = typedArray.getInteger(16, 0);
        wrapContentMode            = typedArray.getInteger(17, 0);
    }
}
