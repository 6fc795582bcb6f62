/*
 * Wraps the activity_huangli_time layout as a view binding. Inflate builds the layout and passes
 * the root to bind. Bind checks seven children in order through nested if blocks and returns a
 * binding only when every one is found. The custom AdSidePrayView is looked up by ID like the
 * standard widgets. Otherwise control falls out of the nesting to an exception naming the first
 * missing ID.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.home.huangli.view.AdSidePrayView;

/**
 * Access to the layout goes through the public final fields and getRoot; nothing is created
 * lazily, so every field is non-null once construction succeeds.
 */
public final class ActivityHuangliTimeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final LinearLayout shareTitleBar;
    @NonNull
    public final LinearLayout titleBar;
    @NonNull
    public final ListView hourYijiList;
    @NonNull
    public final TextView shareTitle;
    /**
     * findViewById infers AdSidePrayView from the assignment target, so a view with this ID of
     * another class fails with ClassCastException rather than returning null.
     */
    @NonNull
    public final AdSidePrayView wishLottieView;

    /**
     * The constructor only stores references; all lookup and null checking happen in bind, which
     * is the only caller.
     */
    private ActivityHuangliTimeBinding(
            @NonNull RelativeLayout rootLayout, @NonNull ImageView backButton,
            @NonNull ImageView shareButton,
            @NonNull LinearLayout shareTitleBar,
            @NonNull LinearLayout titleBar, @NonNull ListView hourYijiList,
            @NonNull TextView shareTitle,
            @NonNull AdSidePrayView wishLottieView) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.shareTitleBar = shareTitleBar;
        this.titleBar = titleBar;
        this.hourYijiList = hourYijiList;
        this.shareTitle = shareTitle;
        this.wishLottieView = wishLottieView;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityHuangliTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHuangliTimeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout parameters but never attaches, so attachment
        // happens at most once, through the addView below.
        View root = inflater.inflate(R.layout.activity_huangli_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHuangliTimeBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Every lookup here uses a nested if with no break, so each failing branch simply
            // exits all the braces and reaches the throw, with id holding that branch's ID.
            id = R.id.iv_back;
            ImageView backButton = rootView.findViewById(id);
            if (backButton != null) {
                id = R.id.iv_share;
                ImageView shareButton = rootView.findViewById(id);
                if (shareButton != null) {
                    id = R.id.ll_share_title_bar;
                    LinearLayout shareTitleBar = rootView.findViewById(id);
                    if (shareTitleBar != null) {
                        id = R.id.ll_title_bar;
                        LinearLayout titleBar = rootView.findViewById(id);
                        if (titleBar != null) {
                            id = R.id.lv_hour_yiji;
                            ListView hourYijiList = rootView.findViewById(id);
                            if (hourYijiList != null) {
                                id = R.id.tv_share_title;
                                TextView shareTitle = rootView.findViewById(id);
                                if (shareTitle != null) {
                                    id = R.id.wish_lottie_view;
                                    AdSidePrayView wishLottieView = rootView.findViewById(id);
                                    if (wishLottieView != null) {
                                        // The unchecked cast requires the layout's top element to
                                        // be a RelativeLayout.
                                        return new ActivityHuangliTimeBinding((RelativeLayout) rootView,
                                                backButton, shareButton,
                                                shareTitleBar, titleBar,
                                                hourYijiList, shareTitle, wishLottieView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The readable resource name is looked up only on failure, so a successful bind does no
        // resource name work.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
