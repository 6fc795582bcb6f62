/*
 * Draws a horizontal progress bar: a rounded frame across the padded width, a rounded filled bar
 * whose length is progress over max, and an optional percentage label. The constructor reads
 * colours, sizes, label visibility, max and progress from styled attributes, then builds three
 * paints. Every onDraw first calls layoutProgress, which recomputes the label text, its position
 * and colour, and both rectangles from the current size and progress. Because of that, the setters
 * only store values and invalidate.
 */
package com.bellerio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.bellerio.R;
import com.bellerio.utils.DensityUtils;

import java.util.Locale;

public class KiiProgressBar extends View {
    private int max = 100;
    private int progress = 0;
    private int progressBarColor, progressFrameColor, textColorOnBar, textColorOutside;
    private float textSize, progressBarHeight, frameHeight;
    private boolean showText = true;
    private Paint progressPaint, framePaint, textPaint;
    private RectF progressRect = new RectF(0, 0, 0, 0);
    private RectF frameRect = new RectF(0, 0, 0, 0);
    /**
     * layoutProgress rewrites the label text, its x, its baseline y, its colour on textPaint and
     * hasProgress on each draw, and onDraw reads them right after.
     */
    private String progressText;
    private float textWidth;
    private float textX;
    private float textY;
    private boolean hasProgress;

    public KiiProgressBar(Context context) {
        this(context, null);
    }

    public KiiProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KiiProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into the styleable array, and each read falls back to the
        // default shown when the attribute is absent.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.KiiProgressBar, defStyleAttr, 0);
        progressBarColor = a.getColor(0, Color.parseColor("#e04f4c"));
        progressFrameColor = a.getColor(3, Color.parseColor("#efefef"));
        textColorOnBar = a.getColor(6, Color.WHITE);
        textColorOutside = a.getColor(7, Color.parseColor("#333333"));
        textSize = a.getDimension(8, DensityUtils.spToPx(10.0F));
        progressBarHeight = a.getDimension(1, DensityUtils.dpToPx(12.0F));
        frameHeight = a.getDimension(4, DensityUtils.dpToPx(12.0F));
        // Any non-zero value turns the percentage label off; zero, the default, keeps it shown.
        int visibility = a.getInt(9, 0);
        if (visibility != 0) {
            showText = false;
        }
        // Max is applied first, so the attribute progress is checked against the max attribute.
        setMax(a.getInt(5, 100));
        setProgress(a.getInt(2, 0));
        a.recycle();
        // Paints are built only after every attribute is read, so they start with the attribute
        // colours and text size.
        initPaints();
    }

    private void layoutProgress() {
        // This is an integer percentage, truncated: progress 37 with max 200 gives 3700 / 200 =
        // 18. setMax keeps max above zero, so the division is defined.
        progressText = String.format(Locale.getDefault(), "%d", getProgress() * 100 / getMax());
        textWidth = textPaint.measureText(progressText);
        // With zero progress no bar is drawn, and the label sits half a bar height in from the
        // left padding, in the outside colour.
        if (getProgress() == 0) {
            hasProgress = false;
            textX = getPaddingLeft() + progressBarHeight / 2f;
            textPaint.setColor(textColorOutside);
        } else {
            hasProgress = true;

            progressRect.left = getPaddingLeft();
            progressRect.top = getHeight() / 2f - progressBarHeight / 2f;
            // Bar length scales the content width by progress / max: with width 300, padding 10 on
            // each side, max 100 and progress 40, the right edge is 280 / 100 * 40 + 10 = 122.
            progressRect.right = (getWidth() - getPaddingLeft() - getPaddingRight()) / (getMax() * 1.0f) * getProgress() + getPaddingLeft();
            progressRect.bottom = getHeight() / 2f + progressBarHeight / 2f;

            // The label goes inside the bar, centred, only if it fits with half a bar height spare
            // at each end; otherwise it starts at the left in the outside colour.
            if (textWidth > progressRect.width() - progressBarHeight) {
                textX = getPaddingLeft() + progressBarHeight / 2f;
                textPaint.setColor(textColorOutside);
            } else {
                textX = getPaddingLeft() + (progressRect.width() - textWidth) / 2f;
                textPaint.setColor(textColorOnBar);
            }
        }

        //ascent ,descent 是普通坐标系数据，顾Y轴需要减
        textY = (int) (getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2);

        frameRect.left = getPaddingLeft();
        frameRect.right = getWidth() - getPaddingRight();
        frameRect.top = getHeight() / 2f - frameHeight / 2f;
        frameRect.bottom = getHeight() / 2f + frameHeight / 2f;
    }

    private void initPaints() {
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(progressBarColor);

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(progressFrameColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColorOnBar);
        textPaint.setTextSize(textSize);
    }

    private int measureSize(int spec, boolean isWidth) {
        int result;
        int specMode = MeasureSpec.getMode(spec);// 测量模式
        int specSize = MeasureSpec.getSize(spec);// 可以用来获取测量大小

        int padding = isWidth ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();

        // EXACTLY takes the given size. Otherwise the size is padding plus the suggested minimum,
        // checked against the limit under AT_MOST; UNSPECIFIED keeps padding plus minimum.
        if (specMode == MeasureSpec.EXACTLY) {// 确切大小或者MATCH_PARENT
            result = specSize;
        } else {
            result = padding + (isWidth ? getSuggestedMinimumWidth() : getSuggestedMinimumHeight());
            if (specMode == MeasureSpec.AT_MOST) {
                result = isWidth ? Math.max(result, specSize) : Math.min(result, specSize);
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
        // The minimum is the tallest of text size, bar height and frame height, each truncated to
        // int.
        return Math.max((int) textSize, Math.max((int) progressBarHeight, (int) frameHeight));
    }

    @Override
    protected int getSuggestedMinimumWidth() {
        return (int) textSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        layoutProgress();

        // The frame is drawn first, then the bar, then the label, so the bar covers the frame and
        // the label stays on top. A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(frameRect, frameHeight / 2f, frameHeight / 2f, framePaint);
        if (hasProgress) {
            canvas.drawRoundRect(progressRect, progressBarHeight / 2f, progressBarHeight / 2f, progressPaint);
        }

        if (showText) {
            canvas.drawText(progressText, textX, textY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureSize(widthMeasureSpec, true), measureSize(heightMeasureSpec, false));
    }

    public void setMax(int max) {
        // Zero or negative max is ignored. A stored progress above the new max is clamped down to
        // it.
        if (max > 0) {
            this.max = max;
            if (progress > max) {
                progress = max;
            }
            invalidate();
        }
    }

    public void setProgress(int progress) {
        // Out-of-range values are ignored silently. Lowering max later clamps a progress already
        // stored.
        if (progress > getMax() || progress < 0) {
            return;
        }
        this.progress = progress;
        invalidate();
    }

    public void setProgressBarColor(int progressBarColor) {
        this.progressBarColor = progressBarColor;
        progressPaint.setColor(progressBarColor);
        invalidate();
    }

    public void setProgressFrameColor(int color) {
        this.progressFrameColor = color;
        framePaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int textColor) {
        // Only the field changes, because layoutProgress picks the label colour from these fields
        // on every draw.
        this.textColorOnBar = textColor;
        invalidate();
    }

    public void setTextColorP(int textColorP) {
        this.textColorOutside = textColorP;
        invalidate();
    }

    public void setTextSize(float size) {
        this.textSize = size;
        // textPaint is updated at once because layoutProgress measures the label width with it.
        textPaint.setTextSize(size);
        invalidate();
    }
}
