/*
 * Binds the activity_festival layout, whose LinearLayout root holds one required FrameLayout found
 * by id. inflate inflates without attaching, adds the root to the parent only on request, and then
 * calls bind.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityFestivalBinding implements ViewBinding {
    @NonNull
    public final FrameLayout fragmentTab;
    @NonNull
    public final LinearLayout root;

    public ActivityFestivalBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentTab2) {
        this.root = rootView;
        this.fragmentTab = fragmentTab2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityFestivalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFestivalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is always inflated detached; parent must not be null when attachToParent is
        // true, because addView is called on it.
        View root2 = inflater.inflate(R.layout.activity_festival, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static ActivityFestivalBinding bind(@NonNull View rootView) {
        // Only one view is looked up, so id always names fragment_tab when the exception below is
        // thrown.
        int id = R.id.fragment_tab;
        FrameLayout fragmentTab2 = (FrameLayout) rootView.findViewById(R.id.fragment_tab);
        if (fragmentTab2 != null) {
            // The root is cast to LinearLayout, so a root of any other type throws
            // ClassCastException instead of the missing-view error.
            return new ActivityFestivalBinding((LinearLayout) rootView, fragmentTab2);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
