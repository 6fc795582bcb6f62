/*
 * Supplies the pull-to-refresh header for RefreshLayout, made of a sun icon and a hint label that
 * follow the layout's drag callbacks. initHandlerView must run before any drag callback, because
 * those callbacks use sunImage and tipsText directly. While the user drags, the sun turns in
 * proportion to the drag distance, and the label switches between pull and release hints at the
 * critical point. When refreshing starts, a continuous spin replaces the manual rotation until the
 * finish callback clears it.
 */
package com.bellerio.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bellerio.R;
import com.bellerio.utils.SdkLevel;

public class WeatherRefreshHeader implements RefreshLayout.RefreshHandler {

    private Context context;
    private View headerView;
    private TextView tipsText;
    private ImageView sunImage;
    private int dragDistance;
    private Animation rotateAnimation;
    private int textColor = -1;
    private int filterColor = -1;
    public WeatherRefreshHeader(Context context) {
        this.context = context;

        // Spins about the icon's own center at constant speed, one full turn every 600 ms,
        // repeating until clearAnimation stops it.
        rotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation.setDuration(600);
        rotateAnimation.setFillAfter(true);

        dragDistance = (int) context.getResources().getDimensionPixelOffset(R.dimen.weather_refresh_header_height);
        // Kept at least 1 so the division in onDragEvent never divides by zero.
        if (dragDistance < 1) {
            dragDistance = 1;
        }
    }

    private int resolveColor(int colorRes) {
        if (SdkLevel.SDK_AT_LEAST_23) {
            return context.getResources().getColor(colorRes, context.getTheme());
        }
        return context.getResources().getColor(colorRes);
    }

    /**
     * textColor is treated as a color resource id and resolved through resolveColor, while
     * filterColor is applied directly as a color value. For both, -1 means unset, and each takes
     * effect only if set before the first initHandlerView call.
     */
    public void setFilterColor(int filterColor){
        this.filterColor = filterColor;
    }

    public void setTextColor(int textColor){
        this.textColor = textColor;
    }

    @Override
    public View initHandlerView(ViewGroup parent) {
        if (headerView == null) {
            // With a non-null parent, inflate attaches the layout to parent and returns parent
            // itself, so the lookups below search within it.
            headerView = LayoutInflater.from(context).inflate(R.layout.view_weather_refresh_header, parent);
            sunImage = (ImageView) headerView.findViewById(R.id.weather_refresh_header_sun);
            tipsText = (TextView) headerView.findViewById(R.id.weather_refresh_header_textview);
            if (textColor != -1){
                tipsText.setTextColor(resolveColor(textColor));
            }
            if (filterColor != -1){
                sunImage.setColorFilter(filterColor);
            }
        }
        return headerView;
    }

    @Override
    public void onDragReady() {
    }

    @Override
    public void onDragCriticalPoint(boolean isAboveCriticalPoint) {
        if (isAboveCriticalPoint) {
            tipsText.setText(R.string.weather_refresh_release_tips);
        } else {
            tipsText.setText(R.string.weather_refresh_pull_tips);
        }
    }

    @Override
    public void onDragEvent(int deltaDistance) {
        // Half a turn per header height: with dragDistance 120 px, a 60 px drag gives 60 / 120 *
        // 180 = 90 degrees.
        float rotation = (float) deltaDistance / dragDistance * 180f;

        ViewCompat.setRotation(sunImage, rotation);
    }

    @Override
    public void onDragFinishAnim() {
        tipsText.setText(R.string.weather_refresh_pull_tips);

        sunImage.clearAnimation();
    }

    @Override
    public void onDragStartAnim() {
        tipsText.setText(R.string.weather_refresh_refreshing_tips);

        sunImage.startAnimation(rotateAnimation);
    }

    @Override
    public int getDragMaxDistance() {
        return 0;
    }

    @Override
    public int getDragMinDistance() {
        return 0;
    }

    @Override
    public int getSpringDistance() {
        return 0;
    }
}
