/*
 * Wraps the activity_luckyday_inquiry layout as a view binding. Inflate builds the layout and
 * calls bind, which finds three children: the title bar, a NonScrollableViewPager and the back
 * button. Bind returns a binding only when all three are found and otherwise throws with the
 * missing ID.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.NonScrollableViewPager;

/**
 * getRoot and the three public fields make up the whole interface; the binding keeps no other
 * state.
 */
public final class ActivityLuckydayInquiryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageView titleBack;
    @NonNull
    public final NonScrollableViewPager viewPager;

    /**
     * The view pager comes before the back button here, while field order is the reverse; bind
     * passes them in this parameter order.
     */
    private ActivityLuckydayInquiryBinding(
            @NonNull LinearLayout rootLayout, @NonNull RelativeLayout titleBar,
            @NonNull NonScrollableViewPager viewPager,
            @NonNull ImageView titleBack) {
        this.rootLayout = rootLayout;
        this.titleBar = titleBar;
        this.titleBack = titleBack;
        this.viewPager = viewPager;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityLuckydayInquiryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLuckydayInquiryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only for layout parameters, and attachToParent is handled by the
        // addView call below.
        View root = inflater.inflate(R.layout.activity_luckyday_inquiry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLuckydayInquiryBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each found child opens the next nested lookup, so a null ends the chain and falls
            // through to the throw with id set to that child's ID.
            id = R.id.activity_title_bar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar != null) {
                id = R.id.all_important_view_pager;
                NonScrollableViewPager viewPager = rootView.findViewById(id);
                if (viewPager != null) {
                    id = R.id.title_back;
                    ImageView titleBack = rootView.findViewById(id);
                    if (titleBack != null) {
                        // The unchecked cast requires the layout's top element to be a
                        // LinearLayout.
                        return new ActivityLuckydayInquiryBinding((LinearLayout) rootView,
                                titleBar, viewPager, titleBack);
                    }
                }
            }
        }
        // For example, a missing pager yields a message ending in the all_important_view_pager
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
