/*
 * Holds a single process-wide dark-mode flag and uses it to pick between paired resource ids for
 * colors, app theme and dialog theme. setDarkMode must be called before those lookups, because
 * each one reads the flag at call time and nothing already shown updates when it later changes.
 * addDarkGuide adds a full-size guide layer to the given view if it is a FrameLayout, or else to
 * its nearest FrameLayout ancestor.
 */
package com.zendevan.theme;

import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zendevan.R;
import com.zendevan.UiUtils;

public class ThemeManager {

    public static volatile ThemeManager sInstance;

    public boolean mIsDarkMode = false;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create only one
     * instance.
     */
    public static ThemeManager getInstance() {
        if(sInstance==null){

            synchronized (ThemeManager.class){
               if(sInstance==null){
                   sInstance = new ThemeManager();
               }
            }
        }
        return sInstance;
    }

    public boolean isDarkMode() {
        return mIsDarkMode;
    }

    public void setDarkMode(boolean mIsDardMode) {
        this.mIsDarkMode = mIsDardMode;
    }

    /**
     * For example, getColor(R.color.L_GUIDE, R.color.D_GUIDE) returns D_GUIDE when dark mode is on
     * and L_GUIDE when it is off.
     */
    public int getColor(int normalMode, int darkMode) {
        return mIsDarkMode ? darkMode : normalMode;
    }


    public int getAppTheme() {
        return mIsDarkMode ? R.style.UcTheme_AppTheme_Dart : R.style.UcTheme_AppTheme_Light;
    }


    public int getDialogTheme() {
        return mIsDarkMode ? R.style.uc_customDialog_dark : R.style.uc_customDialog;
    }

    /**
     * Each call adds another layer and nothing here removes it, so repeated calls stack overlays.
     */
    public void addDarkGuide(View view) {
        if (view == null) {
            return;
        }
        FrameLayout parent;
        if (view instanceof FrameLayout) {
            parent = (FrameLayout) view;
        } else {
            // Walks up from the parent, so a non-FrameLayout view with no FrameLayout above it
            // gets no overlay.
            parent = findParent(view.getParent());
        }

        if (parent != null) {
            LinearLayout linearLayout = new LinearLayout(parent.getContext());
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            // The color is fixed at the moment of the call, so switching mode afterwards does not
            // recolor the layer.
            UiUtils.setBackgroundColorRes(linearLayout,ThemeManager.getInstance().getColor(R.color.L_GUIDE, R.color.D_GUIDE));
            linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            // Added as the last child, so it fills the parent and draws above the existing
            // children.
            parent.addView(linearLayout);
        }
    }

    /**
     * Recurses up the parent chain until it finds a FrameLayout or reaches a null parent at the
     * top.
     */
    private FrameLayout findParent(ViewParent viewParent) {
        if (viewParent == null) {
            return null;
        }
        if (viewParent instanceof FrameLayout) {
            return (FrameLayout) viewParent;
        }
        return findParent(viewParent.getParent());
    }

}
