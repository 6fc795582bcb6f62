/*
 * Draws a web-page progress bar by stretching a single image child from the left edge to a
 * fraction of this layout's width. setProgress clamps and stores the value, and the image width is
 * recomputed on every layout pass and on each setProgress once a width is known.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hs.calendar.R;

public class WebProgressBar extends RelativeLayout {

    private ImageView progressImage;

    private float progress = 0;

    private float max = 100;

    private int width;

    public WebProgressBar(Context context) {
        super(context);
        initViews();
    }

    public WebProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WebProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Keeps the value between 0 and max. With max 100, 130 becomes 100 and -5 becomes 0.
     */
    private float clamp(float v) {

        return Math.min(Math.max(v, 0), max);
    }

    private void initViews() {
        progressImage = new ImageView(getContext());
        progressImage.setScaleType(ImageView.ScaleType.FIT_XY);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(progressImage, params);
        progressImage.setImageResource(R.drawable.browser_bg_progress);
    }

    private void updateBarWidth() {

        LayoutParams layoutParams = (LayoutParams) progressImage.getLayoutParams();
        // The target width is progress/max of the laid-out width; for example, 40 of 100 on a 500
        // px bar gives 200 px. An unchanged width returns early, which avoids a setLayoutParams
        // call that would request another layout.
        if (layoutParams.width == (int) (progress / max * width)) {
            return;
        }
        layoutParams.width = (int) (progress / max * width);
        progressImage.setLayoutParams(layoutParams);
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        this.width = getWidth();
        updateBarWidth();
    }

    public void setProgress(float progress) {
        progress = clamp(progress);
        this.progress = progress;
        // Before the first layout the width is 0, so the value is only stored and onLayout applies
        // it.
        if (width > 0) {
            updateBarWidth();
        }
    }
}
