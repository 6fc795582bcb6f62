/*
 * Resizes an activity's content root to follow the soft keyboard. attach creates an instance that
 * listens to global layout on the first child of the content frame. On each pass where the visible
 * height changed, it sets that child's height either to the visible area plus the status bar
 * (keyboard open) or to the root height minus the navigation bar. Both bar heights come from
 * platform dimension resources.
 */
package com.bellerio.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.rj.base.BaseApplication;

public class ScreenLayoutAdjuster {
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    /**
     * Starts at 0, so the first non-zero measurement always triggers an adjustment.
     */
    private int lastVisibleHeight;
    Activity activity;

    /**
     * Must run after the content view is set, since it reads the first child of the content frame
     * and casts its params to FrameLayout.LayoutParams.
     */
    private ScreenLayoutAdjuster(Activity activity) {
        this.activity = activity;
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        adjustLayoutForKeyboard();
                    }
                });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * The instance is not kept here; the layout listener registered on the view tree holds it.
     */
    public static void attach(Activity activity) {
        new ScreenLayoutAdjuster(activity);
    }

    private int getVisibleDisplayHeight() {
        Rect rectangle = new Rect();
        contentView.getWindowVisibleDisplayFrame(rectangle);
        return rectangle.bottom - rectangle.top;
    }

    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = BaseApplication.getInstance().getResources().getIdentifier
                ("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = BaseApplication.getInstance().getResources().getDimensionPixelSize
                    (resourceId);
        }
        return result;
    }

    /**
     * The keyboard counts as open when the hidden part is more than a quarter of the root height.
     * With root 2000 and visible 1200, 800 > 500, so height = 1200 + status bar. With visible
     * 1920, 80 ≤ 500, so height = 2000 − nav bar.
     */
    private void adjustLayoutForKeyboard() {
        int visibleHeight = getVisibleDisplayHeight();
        if (visibleHeight != lastVisibleHeight) {
            int rootViewHeight = contentView.getRootView().getHeight();
            int keyboardHeight = rootViewHeight - visibleHeight;
            if (keyboardHeight > (rootViewHeight / 4)) {
                contentLayoutParams.height = rootViewHeight - keyboardHeight +
                        getStatusBarHeight();

            } else {
                contentLayoutParams.height = rootViewHeight - getNavigationBarHeight();
            }
            // setBottom applies the new height at once, before the requested layout pass.
            contentView.setBottom(contentLayoutParams.height);
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    /**
     * Returns 0 when there is no navigation bar view. Otherwise any excess of bar plus screen
     * height over the real display height is subtracted, with the status bar added to that excess
     * on Samsung devices. For example, bar 126, screen 2000 and real 2126 give 126.
     */
    public int getNavigationBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        int realHeight = 0;
        if (hasNavigationBar()) {
            Resources resources = activity.getResources();
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                realHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        if (realHeight > 0) {
            int sum = realHeight + DensityUtils.getScreenHeight();
            int subHeight = sum - usableHeight;
            if ("SAMSUNG".equalsIgnoreCase(Build.MANUFACTURER)) {
                subHeight = subHeight + getStatusBarHeight();
            }
            if (subHeight > 0) {
                realHeight = realHeight - subHeight;
            }

        }
        return realHeight;
    }

    /**
     * True when some decor child's resource entry name is navigationBarBackground.
     */
    public boolean hasNavigationBar() {
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                viewGroup.getChildAt(i).getContext().getPackageName();
                if (viewGroup.getChildAt(i).getId() != View.NO_ID && "navigationBarBackground"
                        .equals(activity.getResources().getResourceEntryName
                                (viewGroup.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }
}
