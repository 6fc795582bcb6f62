/*
 * An `ImageView` whose background is a looping two-frame arrow animation, built from `downarrow_1`
 * and `downarrow_2` at 500 ms per frame, so one cycle takes 1000 ms. The animation starts whenever
 * a visibility change reports `VISIBLE`, and stops on any other value, so it runs only while
 * shown.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.calendar.R;

public class SlidingArrowDownAnimView extends ImageView {

    private AnimationDrawable animation;

    public SlidingArrowDownAnimView(Context context) {
        super(context);
        init(context);
    }

    public SlidingArrowDownAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SlidingArrowDownAnimView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Returns null when the context or its resources are null. `init` then sets a null background,
     * and the visibility callback skips the null animation.
     */
    private static AnimationDrawable createAnimation(Context context) {
        if (null == context)
            return null;
        AnimationDrawable aniDrawable = new AnimationDrawable();
        Resources rs = context.getResources();
        if (null == rs)
            return null;
        aniDrawable.setOneShot(false);
        Drawable d1 = rs.getDrawable(R.drawable.downarrow_1);
        Drawable d2 = rs.getDrawable(R.drawable.downarrow_2);
        aniDrawable.addFrame(d1, 500);
        aniDrawable.addFrame(d2, 500);
        return aniDrawable;
    }

    private void init(Context context) {
        animation = createAnimation(context);
        setBackgroundDrawable(animation);
    }

    /**
     * `changedView` may be this view or an ancestor, and `visibility` is that view's new value.
     * Hiding a parent therefore also stops the animation.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            if (null != animation && !animation.isRunning()) {
                animation.start();
            }
        } else {
            if (null != animation && animation.isRunning()) {
                animation.stop();
            }
        }
    }
}
