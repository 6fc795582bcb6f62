/*
 * Wraps the activity_huangli_yi layout, whose day list is a RecyclerView, as a view binding.
 * Inflate builds the layout and passes the root to bind. Bind checks five children with nested if
 * blocks and returns only when all five exist. Otherwise it throws with the first missing ID, so
 * callers get either a full binding or an exception.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

/**
 * Fields are final and public, so callers reach child views directly while the root stays behind
 * getRoot.
 */
public final class ActivityHuangliYiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ImageView backButton;
    @NonNull
    public final ImageView titleBackTodayButton;
    @NonNull
    public final RecyclerView yijiRecyclerView;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView dateText;

    /**
     * Arguments arrive as title bar, back button, today button, recycler and date text, the order
     * bind uses.
     */
    private ActivityHuangliYiBinding(
            @NonNull LinearLayout rootLayout, @NonNull RelativeLayout titleBar,
            @NonNull ImageView backButton,
            @NonNull ImageView titleBackTodayButton,
            @NonNull RecyclerView yijiRecyclerView, @NonNull TextView dateText) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.titleBackTodayButton = titleBackTodayButton;
        this.yijiRecyclerView = yijiRecyclerView;
        this.titleBar = titleBar;
        this.dateText = dateText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityHuangliYiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHuangliYiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout parameters only; attaching goes through the addView below so
        // it happens once.
        View root = inflater.inflate(R.layout.activity_huangli_yi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHuangliYiBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // Lookups run in this order and stop at the first null, so if both iv_back and tv_date
            // are missing, the exception names iv_back.
            id = R.id.activity_title_bar;
            RelativeLayout titleBar = rootView.findViewById(id);
            if (titleBar != null) {
                id = R.id.iv_back;
                ImageView backButton = rootView.findViewById(id);
                if (backButton != null) {
                    id = R.id.iv_title_back_today;
                    ImageView titleBackTodayButton = rootView.findViewById(id);
                    if (titleBackTodayButton != null) {
                        id = R.id.rv_yiji;
                        RecyclerView yijiRecyclerView = rootView.findViewById(id);
                        if (yijiRecyclerView != null) {
                            id = R.id.tv_date;
                            TextView dateText = rootView.findViewById(id);
                            if (dateText != null) {
                                // The root must be a LinearLayout, because the cast here is not
                                // checked.
                                return new ActivityHuangliYiBinding((LinearLayout) rootView,
                                        titleBar, backButton,
                                        titleBackTodayButton, yijiRecyclerView,
                                        dateText);
                            }
                        }
                    }
                }
            }
        }
        // The resource name is built only on this failure path, from whichever ID was stored last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
