/*
 * Binds the activity_huangli layout, whose LinearLayout root holds a content FrameLayout, a back
 * ImageView and a title-bar RelativeLayout. inflate inflates without attaching, adds the root to
 * the parent only on request, and hands it to bind. bind looks up the three views in order and
 * throws on the first one that is missing.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityHuangliBinding implements ViewBinding {
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final RelativeLayout titleBar;

    public ActivityHuangliBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flContainer2, @NonNull ImageView ivBack2, @NonNull RelativeLayout titleBar2) {
        this.root = rootView;
        this.flContainer = flContainer2;
        this.ivBack = ivBack2;
        this.titleBar = titleBar2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityHuangliBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHuangliBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root stays detached here; parent must not be null when attachToParent is true,
        // because addView is called on it.
        View root2 = inflater.inflate(R.layout.activity_huangli, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static ActivityHuangliBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so the error names the missing one
        int id = R.id.fl_container;
        // The lookups run in a fixed order: fl_container, then iv_back, then title_bar. This order
        // decides which id the error reports.
        FrameLayout flContainer2 = (FrameLayout) rootView.findViewById(R.id.fl_container);
        if (flContainer2 != null) {
            id = R.id.iv_back;
            ImageView ivBack2 = (ImageView) rootView.findViewById(R.id.iv_back);
            if (ivBack2 != null) {
                id = R.id.title_bar;
                RelativeLayout titleBar2 = (RelativeLayout) rootView.findViewById(R.id.title_bar);
                if (titleBar2 != null) {
                    // The root is cast rather than looked up, so a root that is not a LinearLayout
                    // fails with ClassCastException.
                    return new ActivityHuangliBinding((LinearLayout) rootView, flContainer2, ivBack2, titleBar2);
                }
            }
        }
        // For example, if only title_bar is missing, id holds title_bar and the message gives its
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
