/*
 * Binds the lucky-day-collect layout, rooted in a LinearLayout, to typed references for its title
 * bar, filter controls, empty-state views and a RecyclerView. inflate creates the tree from
 * R.layout.activity_lucky_day_collect and hands it to bind. bind treats the root itself as
 * contentLayout and then checks the remaining eight IDs in order. The private constructor runs
 * only after all of them are found, and the first missing one produces a NullPointerException
 * naming it.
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

public final class ActivityLuckyDayCollectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind assigns it by casting the root, with no ID lookup.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ImageView ivFilterCategories;

  @NonNull
  public final RelativeLayout rlEmpty;

  @NonNull
  public final RelativeLayout rlFilterCategories;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvFilterCategories;

  /**
   * The constructor is private, so every instance comes from bind with all nine child references
   * non-null.
   */
  private ActivityLuckyDayCollectBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ImageView ivBack, @NonNull ImageView ivEmpty,
      @NonNull ImageView ivFilterCategories, @NonNull RelativeLayout rlEmpty,
      @NonNull RelativeLayout rlFilterCategories, @NonNull RelativeLayout rlTitleBar,
      @NonNull RecyclerView rv, @NonNull TextView tvFilterCategories) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.ivEmpty = ivEmpty;
    this.ivFilterCategories = ivFilterCategories;
    this.rlEmpty = rlEmpty;
    this.rlFilterCategories = rlFilterCategories;
    this.rlTitleBar = rlTitleBar;
    this.rv = rv;
    this.tvFilterCategories = tvFilterCategories;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckyDayCollectBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is equivalent to passing a null parent and false, so nothing is attached and
    // no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckyDayCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation, so the returned view is the layout root that bind
    // requires. Attaching is a separate step.
    View root = inflater.inflate(R.layout.activity_lucky_day_collect, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckyDayCollectBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing view is reported.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_empty;
      ImageView ivEmpty = rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.iv_filter_categories;
      ImageView ivFilterCategories = rootView.findViewById(id);
      if (ivFilterCategories == null) {
        break missingId;
      }

      // rl_empty is checked after all three image views; if, for example, both iv_empty and
      // rl_empty are absent, only iv_empty is reported.
      id = R.id.rl_empty;
      RelativeLayout rlEmpty = rootView.findViewById(id);
      if (rlEmpty == null) {
        break missingId;
      }

      id = R.id.rl_filter_categories;
      RelativeLayout rlFilterCategories = rootView.findViewById(id);
      if (rlFilterCategories == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_filter_categories;
      TextView tvFilterCategories = rootView.findViewById(id);
      if (tvFilterCategories == null) {
        break missingId;
      }

      // rootView is cast again here, and the result is the same object already stored in
      // contentLayout.
      return new ActivityLuckyDayCollectBinding((LinearLayout) rootView, contentLayout, ivBack,
          ivEmpty, ivFilterCategories, rlEmpty, rlFilterCategories, rlTitleBar, rv,
          tvFilterCategories);
    }
    // id holds the ID that failed, for example tv_filter_categories when it is the only view
    // absent, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
