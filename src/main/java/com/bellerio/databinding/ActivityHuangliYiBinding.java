/*
 * Binds the huangli-yi layout, rooted in a LinearLayout, to a title bar, two image views, a
 * RecyclerView and a date text view. inflate builds the tree and delegates to bind. bind resolves
 * each ID in declaration order and returns a binding only when all five exist; otherwise it throws
 * with the first missing ID's resource name.
 */
package com.bellerio.databinding;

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

import com.bellerio.R;

public final class ActivityHuangliYiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTitleBackToday;

  @NonNull
  public final RecyclerView rvYiji;

  @NonNull
  public final TextView tvDate;

  /**
   * The constructor is private and called only from bind, after every reference has been checked
   * for null.
   */
  private ActivityHuangliYiBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView ivBack,
      @NonNull ImageView ivTitleBackToday, @NonNull RecyclerView rvYiji, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.ivBack = ivBack;
    this.ivTitleBackToday = ivTitleBackToday;
    this.rvYiji = rvYiji;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHuangliYiBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with a null parent and no attaching; the caller becomes responsible for
    // adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHuangliYiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself, which is what
    // bind casts. Passing the parent only supplies its layout params.
    View root = inflater.inflate(R.layout.activity_huangli_yi, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHuangliYiBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    // A missing view breaks to the error path below, and id then names that view.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      // If iv_back is missing, the lookups for iv_title_back_today and the later IDs never run.
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_title_back_today;
      ImageView ivTitleBackToday = rootView.findViewById(id);
      if (ivTitleBackToday == null) {
        break missingId;
      }

      id = R.id.rv_yiji;
      RecyclerView rvYiji = rootView.findViewById(id);
      if (rvYiji == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child is present.
      return new ActivityHuangliYiBinding((LinearLayout) rootView, activityTitleBar, ivBack,
          ivTitleBackToday, rvYiji, tvDate);
    }
    // getResourceName turns the numeric ID into its full resource name, for example for rv_yiji
    // when only the list is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
