/*
 * Wraps the activity_huangli_trans layout as a view binding. The inflate overloads build the
 * layout and call bind, which checks eight children in a fixed order, from the title bar through
 * the banner views, list and side bar to the title text. Bind returns the filled binding only if
 * every child is present. The list and QuickPositionSideBar are separate fields, so any link
 * between them must be set up by whoever holds the binding.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MaskableImageView;
import com.hs.calendar.view.QuickPositionSideBar;

/**
 * The binding owns no behaviour of its own; it keeps references to views that belong to the
 * inflated tree returned by getRoot.
 */
public final class ActivityHuangliTransBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final FrameLayout bannerLayout;
    @NonNull
    public final ImageView bannerAd;
    /**
     * Declared as MaskableImageView, unlike bannerAd, so the lookup below must find that class or
     * the assignment fails with ClassCastException.
     */
    @NonNull
    public final MaskableImageView bannerCloseButton;
    @NonNull
    public final ListView listView;
    @NonNull
    public final QuickPositionSideBar sideNavBar;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageView titleBack;
    @NonNull
    public final TextView titleText;

    /**
     * The constructor takes the title bar second while fields list it later, and bind follows this
     * parameter order.
     */
    private ActivityHuangliTransBinding(
            @NonNull RelativeLayout rootLayout, @NonNull RelativeLayout titleBar,
            @NonNull FrameLayout bannerLayout,
            @NonNull ImageView bannerAd,
            @NonNull MaskableImageView bannerCloseButton, @NonNull ListView listView,
            @NonNull QuickPositionSideBar sideNavBar, @NonNull ImageView titleBack,
            @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.bannerLayout = bannerLayout;
        this.bannerAd = bannerAd;
        this.bannerCloseButton = bannerCloseButton;
        this.listView = listView;
        this.sideNavBar = sideNavBar;
        this.titleBar = titleBar;
        this.titleBack = titleBack;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityHuangliTransBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHuangliTransBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; with attachToParent true, parent.addView below adds
        // the root once, after layout parameters are taken from parent.
        View root = inflater.inflate(R.layout.activity_huangli_trans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHuangliTransBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Each nested if is entered only when the previous child was found, so at most one
            // lookup fails per call and id names exactly that one.
            id = R.id.activity_title_bar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar != null) {
                id = R.id.fl_huangli_trans_banner_layout;
                FrameLayout bannerLayout = rootView.findViewById(id);
                if (bannerLayout != null) {
                    id = R.id.iv_huangli_trans_banner_ad;
                    ImageView bannerAd = rootView.findViewById(id);
                    if (bannerAd != null) {
                        id = R.id.iv_huangli_trans_banner_close;
                        MaskableImageView bannerCloseButton = rootView.findViewById(id);
                        if (bannerCloseButton != null) {
                            // The ID here is the generic listview entry, and findViewById finds
                            // the first match in the tree, so a second view with that ID elsewhere
                            // in the layout could be returned instead.
                            id = R.id.listview;
                            ListView listView = rootView.findViewById(id);
                            if (listView != null) {
                                id = R.id.side_nav_bar;
                                QuickPositionSideBar sideNavBar = rootView.findViewById(id);
                                if (sideNavBar != null) {
                                    id = R.id.title_back;
                                    ImageView titleBack = rootView.findViewById(id);
                                    if (titleBack != null) {
                                        id = R.id.title_text_view;
                                        TextView titleText = rootView.findViewById(id);
                                        if (titleText != null) {
                                            // Casting the root to RelativeLayout without a check
                                            // requires the layout's top element to be of that
                                            // type.
                                            return new ActivityHuangliTransBinding((RelativeLayout) rootView,
                                                    titleBar, bannerLayout,
                                                    bannerAd, bannerCloseButton,
                                                    listView, sideNavBar,
                                                    titleBack, titleText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // With a missing side bar, id is still R.id.side_nav_bar, and the message names that
        // resource rather than its number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
