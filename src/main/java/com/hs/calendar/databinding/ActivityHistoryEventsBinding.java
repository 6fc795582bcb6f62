/*
 * Wraps the activity_history_events layout as a view binding. The inflate overloads build the
 * layout and pass its root to bind, which finds each required child by ID and hands them to the
 * private constructor. The empty-state child is wrapped by ViewAllEventsEmptyDataBinding.bind, so
 * its inner views are reached through emptyView. If any required child is missing, bind throws
 * instead of returning a partial binding.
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

public final class ActivityHistoryEventsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ViewAllEventsEmptyDataBinding emptyView;
    @NonNull
    public final ListView eventsListView;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final ImageView titleBack;
    @NonNull
    public final TextView titleMain;

    /**
     * Parameter order differs from field order, and bind passes arguments in this parameter order,
     * so the two must change together.
     */
    private ActivityHistoryEventsBinding(
            @NonNull LinearLayout rootLayout, @NonNull RelativeLayout titleBar,
            @NonNull ViewAllEventsEmptyDataBinding emptyView,
            @NonNull ListView eventsListView,
            @NonNull ImageView titleBack, @NonNull TextView titleMain) {
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.eventsListView = eventsListView;
        this.titleBar = titleBar;
        this.titleBack = titleBack;
        this.titleMain = titleMain;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityHistoryEventsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHistoryEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent goes to the inflater only so the root gets layout parameters from it;
        // attaching is done by hand below.
        View root = inflater.inflate(R.layout.activity_history_events, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHistoryEventsBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id before searching, so whether a break leaves this labeled
        // block or a failed check falls out of it, id names the first child not found.
        missingId:
        {
            id = R.id.activity_title_bar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }
            id = R.id.history_events_empty_view;
            View viewEmptyData = rootView.findViewById(id);
            // A null empty view skips this branch instead of breaking, and control still reaches
            // the throw below with id set to history_events_empty_view.
            if (viewEmptyData != null) {
                ViewAllEventsEmptyDataBinding binding_emptyView = ViewAllEventsEmptyDataBinding.bind(viewEmptyData);
                id = R.id.history_events_list_view;
                ListView eventsListView = rootView.findViewById(id);
                if (eventsListView == null) {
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
                // The unchecked cast means the layout root must be a LinearLayout, or bind fails
                // with ClassCastException.
                return new ActivityHistoryEventsBinding((LinearLayout) rootView,
                        titleBar, binding_emptyView, eventsListView,
                        titleBack, titleMain);
            }
        }
        // getResourceName gives the readable package:type/entry form of the saved ID, so a missing
        // title_main is reported by name rather than by number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
