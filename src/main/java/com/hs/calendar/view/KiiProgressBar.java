/*
 * Draws a horizontal rounded progress bar with three layers: a full-width frame, a filled segment
 * sized by progress over max, and an optional whole-number percentage. The constructor reads
 * styled attributes, applies max before progress and only then builds the paints. After that,
 * setters only store values, update a paint where one exists, and invalidate. Every onDraw first
 * calls updateLayout, which works out the text, rectangles and text colour from the current size,
 * padding and progress. onMeasure sizes the view from the text size and the two bar heights unless
 * the parent fixes the size.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.hs.calendar.R;
import com.hs.calendar.utils.DisplayUtils;

import java.util.Locale;

/**
 * 圆角进度条
 */
public class KiiProgressBar extends View {

    private Paint framePaint;//边框画笔
    private Paint progressPaint;//进度条画笔
    private Paint textPaint;//文字画笔

    private int max = 100; //最大值
    private int progress = 0; //当前进度值
    private String progressText;//进度值文本

    private boolean showText = true; //是否显示进度值
    private boolean progressVisible;//当前进度值是否显示

    private RectF progressRect = new RectF(0, 0, 0, 0);//当前进度
    private RectF frameRect = new RectF(0, 0, 0, 0); //当前进度条边框矩形

    private int progressBarColor;//当前进度条颜色
    private int frameColor; //当前进度条边框颜色
    private int altTextColor;//文本显示位于边框和进度条交界处的文本色
    private int textColor;//文本显示在进度条已加载部分的文本色
    private float textSize;
    private float textWidth;
    private float textX;
    private float textBaseline;

    private float frameHeight; //当前进度条边框的高度
    private float progressBarHeight; //进度条本身的高度

    public KiiProgressBar(Context context) {
        this(context, null);
    }

    private void updateLayout() {
        // 测量当前即将显示在KiiProgerssBar上的文字宽度
        progressText = String.format(Locale.getDefault(), "%d", (getProgress() * 100 / getMax()));
        textWidth = textPaint.measureText(progressText);
        // 一些确定位置的算法
        if (getProgress() == 0) {
            progressVisible = false;
            // With zero progress no bar is drawn, and the text sits half a bar height in from the
            // left padding over the bare frame, so it uses the alternate colour.
            textX = getPaddingLeft() + progressBarHeight / 2;
            textPaint.setColor(altTextColor);
        } else {
            progressVisible = true;
            progressRect.left = getPaddingLeft();
            progressRect.top = getHeight() / 2.0f - progressBarHeight / 2;
            // Right edge equals left padding plus content width times progress over max, for
            // example width 300, no padding, max 100, progress 40 gives 120.
            progressRect.right = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1f) * getProgress();
            progressRect.bottom = getHeight() / 2.0f + progressBarHeight / 2;
            // Each end of the bar is a semicircle of radius progressBarHeight / 2, so width minus
            // height is the straight middle part the text must fit in.
            if (textWidth > (progressRect.width() - progressBarHeight)) {
                // 当文字宽度超过已加载进度宽度减去进度条高度（即非半圆区域）时
                textX = getPaddingLeft() + progressBarHeight / 2;
                textPaint.setColor(altTextColor);
            } else {
                // The text is centred inside the filled part, for example a 120 wide bar and text
                // 20 wide give textX = 50, and it is drawn in textColor over the fill.
                textX = getPaddingLeft() + (progressRect.width() - textWidth) / 2;
                textPaint.setColor(textColor);
            }
        }
        // Ascent is negative and descent positive, so subtracting their mean centres the glyph box
        // on the view's vertical centre; the int cast drops the fraction.
        textBaseline = (int) (getHeight() / 2.0f - ((textPaint.descent() + textPaint.ascent()) / 2));

        // The frame spans the whole content width and is centred vertically with its own height,
        // independent of the filled segment.
        frameRect.left = getPaddingLeft();
        frameRect.right = getWidth() - getPaddingRight();
        frameRect.top = getHeight() / 2.0f - frameHeight / 2;
        frameRect.bottom = getHeight() / 2.0f + frameHeight / 2;
    }

    private void initPaints() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressBarColor);
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(frameColor);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
    }

    /**
     * EXACTLY takes the given size; otherwise the suggested minimum plus padding is used, and
     * under AT_MOST a width grows to the offered size while a height is capped by it, for example
     * an offered height of 100 with minimum 12 and padding 4 gives 16.
     */
    private int measureSize(int measureSpec, boolean isWidth) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int padding = isWidth ? getPaddingLeft() + getPaddingRight()
                : getPaddingTop() + getPaddingBottom();
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            result = isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight();
            result += padding;
            if (mode == MeasureSpec.AT_MOST) {
                if (isWidth) {
                    result = Math.max(result, size);
                } else {
                    result = Math.min(result, size);
                }
            }
        }

        return result;
    }

    public float getFrameHeight() {
        return frameHeight;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public float getProgressBarHeight() {
        return progressBarHeight;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        // Tall enough for the text and for the taller of the bar and the frame.
        return Math.max((int) textSize, Math.max((int) progressBarHeight, (int) frameHeight));
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return (int) textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateLayout();
        // A corner radius of half the height turns both ends into semicircles.
        canvas.drawRoundRect(frameRect, frameHeight / 2, frameHeight / 2, framePaint);
        if (progressVisible) {
            canvas.drawRoundRect(progressRect, progressBarHeight / 2, progressBarHeight / 2, progressPaint);
        }
        if (showText) {
            canvas.drawText(progressText, textX, textBaseline, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(widthMeasureSpec, true);
        int height = measureSize(heightMeasureSpec, false);
        setMeasuredDimension(width, height);
    }

    public void setMax(int max) {
        // Non-positive values are ignored; a lower max pulls the current progress down to it.
        if (max > 0) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Values outside 0..max are ignored rather than clamped.
        if (progress <= getMax() && progress >= 0) {
            this.progress = progress;
            invalidate();
        }
    }

    public void setProgressBarColor(int progressBarColor) {
        this.progressBarColor = progressBarColor;
        progressPaint.setColor(progressBarColor);
        invalidate();
    }

    public void setProgressFrameColor(int frameColor) {
        this.frameColor = frameColor;
        framePaint.setColor(frameColor);
        invalidate();
    }

    public void setTextColor(int textColor) {
        // Only the field changes; updateLayout copies textColor or altTextColor into the text
        // paint on the next draw.
        this.textColor = textColor;
        invalidate();
    }

    public void setTextColorP(int altTextColor) {
        this.altTextColor = altTextColor;
        invalidate();
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
        invalidate();
    }


    public KiiProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KiiProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.KiiProgressBar, defStyleAttr, 0);

        // Each default applies when the attribute is absent from the XML and the style.
        progressBarColor = typedArray.getColor(0, Color.parseColor("#e04f4c"));
        frameColor = typedArray.getColor(3, Color.parseColor("#efefef"));
        textColor = typedArray.getColor(6, Color.WHITE);
        altTextColor = typedArray.getColor(7, Color.parseColor("#333333"));
        textSize = typedArray.getDimension(8, DisplayUtils.spToPx(10));
        progressBarHeight = typedArray.getDimension(1, DisplayUtils.dpToPx(12));
        frameHeight = typedArray.getDimension(4, DisplayUtils.dpToPx(12));

        int visibility = typedArray.getInt(9, 0);
        // Any non-zero value hides the percentage text.
        if (visibility != 0) {
            showText = false;
        }
        // Max is applied first, so the initial progress is checked against the max attribute.
        setMax(typedArray.getInt(5, 100));
        setProgress(typedArray.getInt(2, 0));

        typedArray.recycle();
        // Runs after every attribute is read, because the paints copy the colours and text size;
        // setters that touch a paint would fail before this.
        initPaints();
    }
}
