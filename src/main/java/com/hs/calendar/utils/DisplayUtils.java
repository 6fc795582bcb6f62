/*
 * Converts dp and sp to pixels and reports screen and view sizes, all from the system display
 * metrics. It also shows short toasts, including merit toasts prefixed with a plus sign. Most
 * wrappers lead to dp, spToPx, layoutView, createColorStateList or showToast.
 */
package com.hs.calendar.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

/**
 * Screen size, dp/sp conversion and the merit toasts.
 */
public class DisplayUtils {

    /**
     * System resources give the metrics of the whole display and do not depend on any Context, so
     * the Context arguments below are not consulted.
     */
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp(float dp) {
        // Rounds half up: 10 dp at density 2.75 is 27.5, plus 0.5, giving 28 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp(int dp) {
        return dp((float) dp);
    }

    public static int dpToPx(float dp) {
        return dp(dp);
    }

    public static int dpToPx(int dp) {
        return dp((float) dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp(dp);
    }

    public static int getAppLabel(Context context) {
        return dpToPx(context, 60f);
    }

    public static int dpToPxDefault(float dp) {
        return dp(dp);
    }

    public static int dp2px(float dp) {
        return dp(dp);
    }

    public static int dp2px(int dp) {
        return dp((float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dp(dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp(dp);
    }

    public static int spToPx(Context context, float sp) {
        return spToPx(sp);
    }

    public static void measureAndLayout(View view, int width, int height) {
        layoutView(view, width, height);
    }

    public static int spToPx(float sp) {
        // scaledDensity includes the user's font scale: 14 sp at density 3 and scale 1.15 gives
        // 48.3 plus 0.5, so 48 px.
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static float sp2px(float sp) {
        // Unlike spToPx, keeps the fraction.
        return sp * metrics().scaledDensity;
    }

    public static int sp2px(int sp) {
        return spToPx(sp);
    }

    public static int measureTextWidth(String text, float textSizePx) {
        android.graphics.Paint paint = new android.graphics.Paint();
        paint.setTextSize(textSizePx);
        // A default Paint is used, so only the size affects the width; the fraction is dropped.
        return (int) paint.measureText(text);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getHeight() {
        return getScreenHeight();
    }

    public static int getViewWidth(View view) {
        // A raw UNSPECIFIED is a spec of size 0 with no limit, so the view reports its natural
        // width.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredWidth();
    }

    public static int getViewHeight(View view) {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static void layoutView(View view, int width, int height) {
        // The first layout gives the view a frame before it is measured. Measuring uses exactly
        // width and at most height, and the final layout uses the measured size, so a 500 px
        // height limit can leave a view 320 px tall.
        view.layout(0, 0, width, height);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static ColorStateList createColorStateList(int normal, int pressed) {
        // The first matching state set wins and the empty set matches everything, so the pressed
        // set must come first.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, normal});
    }

    public static ColorStateList colorStateList(int normal, int pressed) {
        return createColorStateList(normal, pressed);
    }

    public static ColorStateList getMaskColorStateList() {
        // Unpressed is transparent; pressed is a translucent black.
        return createColorStateList(Color.TRANSPARENT, Color.parseColor("#2A000000"));
    }

    public static void showToast(Context context, String msg) {
        // A null context or an empty message shows nothing.
        if (context != null && !TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showMerit(Context context, String merit) {
        if (!TextUtils.isEmpty(merit)) {
            // An empty merit shows nothing; "5" shows "+5".
            showToast(context, "+" + merit);
        }
    }

    public static void showMeritTitle(Context context, String title) {
        showToast(context, title);
    }

    public static void showMeritToast(Context context, String merit) {
        showMerit(context, merit);
    }
}
