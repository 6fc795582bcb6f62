/*
 * Holds references to the nine views of the activity_festival_detail layout: a RelativeLayout
 * root, a title bar, two back or background images, an empty-state group and two RecyclerViews.
 * Instances come from bind, which inflate calls after inflating the layout without attaching it.
 * bind fetches the eight child views in a fixed order and stops with an exception at the first one
 * that is absent. That exception names the view that could not be found.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityFestivalDetailBinding implements ViewBinding {
    @NonNull
    public final FrameLayout activityTitleBar;
    @NonNull
    public final ImageView festivalsEmptyImage;
    @NonNull
    public final TextView festivalsEmptyText;
    @NonNull
    public final ImageView ivFestivalBg;
    @NonNull
    public final ImageView ivTitleBarBack;
    @NonNull
    public final RelativeLayout oneFestivalDetailEmptyLayout;
    /**
     * A RecyclerView, even though its name differs from rvFestivalTab's prefix.
     */
    @NonNull
    public final RecyclerView plvFestivalDetail;
    @NonNull
    public final RecyclerView rvFestivalTab;
    @NonNull
    public final RelativeLayout root;

    /**
     * The parameters follow the same order as the fields and as the lookups in bind.
     */
    public ActivityFestivalDetailBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout activityTitleBar2, @NonNull ImageView festivalsEmptyImage2, @NonNull TextView festivalsEmptyText2, @NonNull ImageView ivFestivalBg2, @NonNull ImageView ivTitleBarBack2, @NonNull RelativeLayout oneFestivalDetailEmptyLayout2, @NonNull RecyclerView plvFestivalDetail2, @NonNull RecyclerView rvFestivalTab2) {
        this.root = rootView;
        this.activityTitleBar = activityTitleBar2;
        this.festivalsEmptyImage = festivalsEmptyImage2;
        this.festivalsEmptyText = festivalsEmptyText2;
        this.ivFestivalBg = ivFestivalBg2;
        this.ivTitleBarBack = ivTitleBarBack2;
        this.oneFestivalDetailEmptyLayout = oneFestivalDetailEmptyLayout2;
        this.plvFestivalDetail = plvFestivalDetail2;
        this.rvFestivalTab = rvFestivalTab2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ActivityFestivalDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFestivalDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that attaching stays under the caller's control; parent must not be
        // null when attachToParent is true.
        View root2 = inflater.inflate(R.layout.activity_festival_detail, parent, false);
        if (attachToParent) {
            parent.addView(root2);
        }
        return bind(root2);
    }

    @NonNull
    public static ActivityFestivalDetailBinding bind(@NonNull View rootView) {
        // id tracks the view being looked up so the error names the missing one
        int id = R.id.activity_title_bar;
        // Here the title bar is a FrameLayout, while another binding class in this package looks
        // up the same activity_title_bar id as a RelativeLayout, so each layout's XML decides the
        // type cast here.
        FrameLayout activityTitleBar2 = (FrameLayout) rootView.findViewById(R.id.activity_title_bar);
        if (activityTitleBar2 != null) {
            // The field names festivalsEmptyImage and festivalsEmptyText map to the ids
            // festivals_in_day_empty_image and festivals_in_day_empty_text, so searching for the
            // field names alone will not find these ids.
            id = R.id.festivals_in_day_empty_image;
            ImageView festivalsEmptyImage2 = (ImageView) rootView.findViewById(R.id.festivals_in_day_empty_image);
            if (festivalsEmptyImage2 != null) {
                id = R.id.festivals_in_day_empty_text;
                TextView festivalsEmptyText2 = (TextView) rootView.findViewById(R.id.festivals_in_day_empty_text);
                if (festivalsEmptyText2 != null) {
                    id = R.id.iv_festival_bg;
                    ImageView ivFestivalBg2 = (ImageView) rootView.findViewById(R.id.iv_festival_bg);
                    if (ivFestivalBg2 != null) {
                        id = R.id.iv_title_bar_back;
                        ImageView ivTitleBarBack2 = (ImageView) rootView.findViewById(R.id.iv_title_bar_back);
                        if (ivTitleBarBack2 != null) {
                            id = R.id.one_festival_detail_empty_layout;
                            RelativeLayout oneFestivalDetailEmptyLayout2 = (RelativeLayout) rootView.findViewById(R.id.one_festival_detail_empty_layout);
                            if (oneFestivalDetailEmptyLayout2 != null) {
                                id = R.id.plv_festival_detail;
                                RecyclerView plvFestivalDetail2 = (RecyclerView) rootView.findViewById(R.id.plv_festival_detail);
                                if (plvFestivalDetail2 != null) {
                                    id = R.id.rv_festival_tab;
                                    RecyclerView rvFestivalTab2 = (RecyclerView) rootView.findViewById(R.id.rv_festival_tab);
                                    if (rvFestivalTab2 != null) {
                                        // Every lookup succeeded. The root is cast to
                                        // RelativeLayout, so a root of another type throws
                                        // ClassCastException instead.
                                        return new ActivityFestivalDetailBinding((RelativeLayout) rootView, activityTitleBar2, festivalsEmptyImage2, festivalsEmptyText2, ivFestivalBg2, ivTitleBarBack2, oneFestivalDetailEmptyLayout2, plvFestivalDetail2, rvFestivalTab2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds the first lookup that returned null. For example, if iv_festival_bg is absent,
        // the two lookups after it never run and the message names iv_festival_bg.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
