/*
 * A pull-to-refresh header for RefreshLayout that shows a sun icon and a tip text. While the user
 * drags, the icon turns in proportion to the drag distance and the tip switches between pull and
 * release text at the spring point. During a refresh the icon spins continuously. The view is
 * inflated lazily in initHandlerView, so setTextColor and setSunColorFilter only take effect if
 * called before that.
 */
package com.hs.calendar.view;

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

import com.hs.calendar.R;
import com.hs.calendar.utils.AndroidVersion;

public class WeatherRefreshHeader implements RefreshLayout.RefreshHandler {
    private Context context;
    private View headerView;
    private ImageView sunIcon;
    private TextView tipsView;

    private int refreshHeaderHeight;
    private Animation rotateAnimation;

    /**
     * -1 means keep the layout's own color. textColor is a color resource id resolved through
     * color(), while sunColorFilter is a color value applied directly.
     */
    private int textColor = -1;
    private int sunColorFilter = -1;

    public WeatherRefreshHeader(Context context) {
        this.context = context;
        // One full turn about the icon's centre every 600 ms at constant speed, repeating until
        // onDragFinishAnim clears it.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(Integer.MAX_VALUE);
        rotateAnimation.setDuration(600);
        rotateAnimation.setFillAfter(true);

        // The header height divides the drag distance in onDragEvent, so keep it positive
        refreshHeaderHeight = context.getResources().getDimensionPixelOffset(R.dimen.weather_refresh_header_height);
        if (refreshHeaderHeight <= 0) {
            refreshHeaderHeight = 1;
        }
    }

    /**
     * Resolves a color resource, using the context's theme where supported.
     */
    private int color(final int id) {
        // On API 23 and later the theme-aware getColor overload is used; older releases use the
        // single-argument form.
        if (AndroidVersion.AT_LEAST_M) {
            return context.getResources().getColor(id, context.getTheme());
        } else {
            return context.getResources().getColor(id);
        }
    }

    public void setSunColorFilter(int sunColorFilter) {
        this.sunColorFilter = sunColorFilter;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    @Override
    public View initHandlerView(ViewGroup parent) {
        // Inflated once; later calls return the cached view and do not apply color changes made
        // after the first call.
        if (headerView == null) {
            // With a non-null parent, inflate attaches the layout to it and returns the parent
            // itself, so the lookups below search within the parent.
            headerView = LayoutInflater.from(context).inflate(R.layout.view_weather_refresh_header, parent);
            sunIcon = headerView.findViewById(R.id.weather_refresh_header_sun);
            tipsView = headerView.findViewById(R.id.weather_refresh_header_textview);
            if (textColor != -1) {
                tipsView.setTextColor(color(textColor));
            }
            if (sunColorFilter != -1) {
                sunIcon.setColorFilter(sunColorFilter);
            }
        }
        return headerView;
    }

    @Override
    public void onDragReady() {
    }

    @Override
    public void onDragStartAnim() {
        tipsView.setText(R.string.weather_refresh_refreshing_tips);
        sunIcon.startAnimation(rotateAnimation);
    }

    @Override
    public void onDragFinishAnim() {
        tipsView.setText(R.string.weather_refresh_pull_tips);
        sunIcon.clearAnimation();
    }

    @Override
    public int getDragMaxDistance() {
        // Each of the three distance getters returns 0.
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

    @Override
    public void onDragEvent(int distance) {
        // Half a turn per header height. For example, with a 100 px header a 50 px drag gives 90
        // degrees and a 200 px drag gives 360.
        float rotation = ((float) distance) / refreshHeaderHeight * 180f;
        ViewCompat.setRotation(sunIcon, rotation);
    }

    @Override
    public void onDragCriticalPoint(boolean overSpringDistance) {
        if (overSpringDistance) {
            tipsView.setText(R.string.weather_refresh_release_tips);
        } else {
            tipsView.setText(R.string.weather_refresh_pull_tips);
        }
    }
}
