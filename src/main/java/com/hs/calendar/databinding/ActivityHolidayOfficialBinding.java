/*
 * Wraps the activity_holiday_official layout as a view binding. Inflate builds the layout and
 * calls bind, which looks up ten children in a fixed order. Two of them, the loading view and the
 * empty-data view, are included layouts, so their own binding classes' bind methods wrap them.
 * Callers use getRoot for the content view and the public fields for each child; a lookup that
 * fails stops binding with an exception naming the missing ID.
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

/**
 * All fields are final and set once in the constructor, so the binding holds one fixed set of
 * views for the life of the inflated layout.
 */
public final class ActivityHolidayOfficialBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final ViewDataLoadingRedBinding loadingView;
    @NonNull
    public final ViewEmptyDataBinding emptyView;
    @NonNull
    public final ListView contentListView;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageView shareButton;
    @NonNull
    public final ImageView titleBack;
    @NonNull
    public final TextView titleMain;
    @NonNull
    public final TextView shareTitle;
    @NonNull
    public final LinearLayout shareTitleLayout;

    /**
     * Arguments arrive in this parameter order, not field order, and the single call in bind must
     * follow it.
     */
    private ActivityHolidayOfficialBinding(
            @NonNull RelativeLayout rootLayout, @NonNull ViewDataLoadingRedBinding loadingView,
            @NonNull ViewEmptyDataBinding emptyView, @NonNull RelativeLayout titleBar,
            @NonNull ListView contentListView, @NonNull ImageView shareButton,
            @NonNull ImageView titleBack, @NonNull TextView titleMain,
            @NonNull TextView shareTitle, @NonNull LinearLayout shareTitleLayout) {
        this.rootLayout = rootLayout;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
        this.titleBar = titleBar;
        this.contentListView = contentListView;
        this.shareButton = shareButton;
        this.titleBack = titleBack;
        this.titleMain = titleMain;
        this.shareTitle = shareTitle;
        this.shareTitleLayout = shareTitleLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityHolidayOfficialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHolidayOfficialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater derive the root's layout parameters while keeping
        // attachToParent false; attaching, if wanted, happens through addView below.
        View root = inflater.inflate(R.layout.activity_holiday_official, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHolidayOfficialBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // The two included views use nested if blocks, and the plain views after them use
            // break; both routes end at the throw after the block with id set to the failing
            // lookup.
            id = R.id.activity_data_loading_view;
            View viewDataLoading = rootView.findViewById(id);
            if (viewDataLoading != null) {
                // The nested bind receives only the included subtree, so it searches for its own
                // IDs inside that view rather than in the whole layout.
                ViewDataLoadingRedBinding binding_loadingView = ViewDataLoadingRedBinding.bind(viewDataLoading);
                id = R.id.activity_empty_data_view;
                View viewEmptyData = rootView.findViewById(id);
                if (viewEmptyData != null) {
                    // The empty-data view is bound before any plain child is checked, so a layout
                    // missing it fails on activity_empty_data_view even if later children are also
                    // missing.
                    ViewEmptyDataBinding binding_emptyView = ViewEmptyDataBinding.bind(viewEmptyData);
                    id = R.id.activity_title_bar;
                    RelativeLayout titleBar = rootView.findViewById(id);
                    if (titleBar == null) {
                        break missingId;
                    }
                    id = R.id.holiday_content_listview;
                    ListView contentListView = rootView.findViewById(id);
                    if (contentListView == null) {
                        break missingId;
                    }
                    id = R.id.share_btn;
                    ImageView shareButton = rootView.findViewById(id);
                    if (shareButton == null) {
                        break missingId;
                    }
                    id = R.id.title_back;
                    ImageView titleBack = rootView.findViewById(id);
                    if (titleBack == null) {
                        break missingId;
                    }
                    id = R.id.title_main;
                    TextView titleMain = rootView.findViewById(id);
                    if (titleMain == null) {
                        break missingId;
                    }
                    id = R.id.tv_share_title;
                    TextView shareTitle = rootView.findViewById(id);
                    if (shareTitle == null) {
                        break missingId;
                    }
                    id = R.id.view_share_title;
                    LinearLayout shareTitleLayout = rootView.findViewById(id);
                    if (shareTitleLayout == null) {
                        break missingId;
                    }
                    // The root is cast to RelativeLayout without a check, so the layout's top
                    // element must be that type.
                    return new ActivityHolidayOfficialBinding((RelativeLayout) rootView,
                            binding_loadingView, binding_emptyView, titleBar,
                            contentListView, shareButton, titleBack,
                            titleMain, shareTitle, shareTitleLayout);
                }
            }
        }
        // The message names the resource entry, for example activity_title_bar when the title bar
        // was the first child not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
