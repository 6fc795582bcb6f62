/*
 * VideoView that always measures itself to the full size of the default display, whatever size its
 * parent offers.
 */
package com.hs.calendar.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

public class FullScreenVideoView extends VideoView {
    public FullScreenVideoView(Context context) {
        super(context);
    }

    /**
     * Skips the superclass measuring, which ignores the video's aspect ratio and the parent's
     * measure specs, so the video fills the display.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置全屏
        WindowManager  windowManager = (WindowManager) getContext().
                getSystemService(Context.WINDOW_SERVICE);
        setMeasuredDimension(windowManager.getDefaultDisplay().getWidth(),
                windowManager.getDefaultDisplay().getHeight());
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
