/*
 * Draws text with a white outline by painting it twice. A detached companion `AppCompatTextView`,
 * built from the same attributes, first draws the text white with a 3 px fill-and-stroke. This
 * view then draws its own text with a 1 px fill-and-stroke on top. The companion is kept in step
 * by copying the text in `onMeasure`, giving it the same specs, bounds and layout params, and
 * restyling it on each draw.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 带有描边效果的TextView
 */
public class StrokeTextView extends AppCompatTextView {
    private AppCompatTextView shadowText;

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Built with the same `attrs` and `defStyleAttr`, so the outline copy gets the same text
        // size, typeface and padding as the visible text.
        shadowText = new AppCompatTextView(context, attrs, defStyleAttr);
        TextPaint paint = getPaint();  //获取TextPaint
        paint.setStrokeWidth(1);  //设置画笔宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE);  //设置为填充加描边
    }

    /**
     * Runs on every draw. Gravity is copied so the outline lines up with the main text even when
     * gravity is changed after construction.
     */
    public void applyStrokeStyle() {
        TextPaint shadowPaint = shadowText.getPaint();
        shadowPaint.setStrokeWidth(3);
        shadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shadowText.setTextColor(0xFFFFFFFF);
        shadowText.setGravity(getGravity());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        applyStrokeStyle();

        //绘制描边
        shadowText.draw(canvas);

        //绘制正文字
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Giving the companion this view's size makes its text wrap and align exactly like the
        // main text.
        shadowText.layout(left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The text is copied only when it differs, and a redraw is posted so the outline follows
        // the new text.
        CharSequence shadow_text = shadowText.getText();
        if (shadow_text == null || !shadow_text.equals(getText())) {
            shadowText.setText(getText());
            postInvalidate();
        }
        shadowText.measure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        shadowText.setLayoutParams(params);
        super.setLayoutParams(params);
    }
}
