/*
 * Holds one shared instance of each of five standard Android and AndroidX interpolators as public
 * static final fields, so animation code can point at a common object instead of building a new
 * interpolator each time.
 */
package com.telnelor.ui;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class Interpolators {
    public static final Interpolator linearInterpolator = new LinearInterpolator();
    public static final Interpolator fastOutSlowInInterpolator = new FastOutSlowInInterpolator();
    public static final Interpolator fastOutLinearInInterpolator = new FastOutLinearInInterpolator();
    public static final Interpolator linearOutSlowInInterpolator = new LinearOutSlowInInterpolator();
    /**
     * Built with the default factor, which gives the standard deceleration curve.
     */
    public static final Interpolator decelerateInterpolator = new DecelerateInterpolator();
}
