/*
 * An ImageView whose background is a looping two-frame animation, 200 ms per frame. The animation
 * is built once in every constructor. onVisibilityChanged starts it when the view becomes visible
 * and stops it otherwise, so it only runs while it can be seen.
 */
package com.hs.calendar.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hs.calendar.R;

public class HandAnimImageView extends ImageView {

    private AnimationDrawable animation;

    public HandAnimImageView(Context context) {
        super(context);
        initBackground(context);
    }

    public HandAnimImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBackground(context);
    }

    public HandAnimImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBackground(context);
    }

    /**
     * Returns null when the context or its resources are missing, which leaves the view without a
     * background and makes the visibility handler do nothing.
     */
    private static AnimationDrawable createAnimation(Context mCtx) {
        if (mCtx == null) {
            return null;
        }

        AnimationDrawable animation = new AnimationDrawable();
        Resources res = mCtx.getResources();
        if (res == null) {
            return null;
        }

        // Not one-shot, so the two frames repeat every 400 ms until stopped.
        animation.setOneShot(false);

        animation.addFrame(res.getDrawable(R.drawable.mission_hand_1), 200);
        animation.addFrame(res.getDrawable(R.drawable.mission_hand_2), 200);

        return animation;
    }

    private void initBackground(Context context) {
        animation = createAnimation(context);
        setBackgroundDrawable(animation);
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called when an ancestor's visibility changes, so hiding a parent stops the
        // animation too.
        if (visibility == View.VISIBLE) {
          if (animation != null && !animation.isRunning()) {
              animation.start();
          }
        } else {
            if (animation != null && animation.isRunning()) {
                animation.stop();
            }
        }
    }
}
