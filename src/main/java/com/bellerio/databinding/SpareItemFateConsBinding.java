/*
 * Wraps one inflated item layout so its root RelativeLayout and six views found by ID inside it
 * can be reached as typed final fields. Both inflate overloads build the view tree from
 * R.layout.spare_item_fate_cons and pass it to bind, which looks up every required view and then
 * calls the private constructor. Each instance only holds references to views that already exist;
 * it does not create or change them.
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
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

/**
 * Instances come only from bind, so every field refers to a view that was found in the same tree,
 * and none of them is null.
 */
public final class SpareItemFateConsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTodayFateConstellation;

  @NonNull
  public final LinearLayout llConstellation;

  @NonNull
  public final RelativeLayout rlConstellation;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvConstellationDesc;

  @NonNull
  public final TextView tvLookDetail;

  @NonNull
  public final TextView tvTodayFateConstellationName;

  private SpareItemFateConsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTodayFateConstellation, @NonNull LinearLayout llConstellation,
      @NonNull RelativeLayout rlConstellation, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvConstellationDesc, @NonNull TextView tvLookDetail,
      @NonNull TextView tvTodayFateConstellationName) {
    this.rootView = rootView;
    this.ivTodayFateConstellation = ivTodayFateConstellation;
    this.llConstellation = llConstellation;
    this.rlConstellation = rlConstellation;
    this.rootLayout = rootLayout;
    this.tvConstellationDesc = tvConstellationDesc;
    this.tvLookDetail = tvLookDetail;
    this.tvTodayFateConstellationName = tvTodayFateConstellationName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpareItemFateConsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the returned root has no parent and its layout
    // parameters come from no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpareItemFateConsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent to the inflater so the root's layout parameters are generated for that
    // container, but always with attachToParent false so that inflate returns the layout root
    // rather than the parent. Attaching is then done separately below.
    View root = inflater.inflate(R.layout.spare_item_fate_cons, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpareItemFateConsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, and id always
    // holds the ID of the lookup that failed. Lookups run in field order, so the first missing
    // view is the one reported.
    missingId: {
      id = R.id.iv_today_fate_constellation;
      ImageView ivTodayFateConstellation = rootView.findViewById(id);
      if (ivTodayFateConstellation == null) {
        break missingId;
      }

      id = R.id.ll_constellation;
      LinearLayout llConstellation = rootView.findViewById(id);
      if (llConstellation == null) {
        break missingId;
      }

      id = R.id.rl_constellation;
      RelativeLayout rlConstellation = rootView.findViewById(id);
      if (rlConstellation == null) {
        break missingId;
      }

      // rootLayout is the root view itself, cast rather than looked up, so it needs no null check.
      // A root that is not a RelativeLayout fails here with a ClassCastException.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_constellation_desc;
      TextView tvConstellationDesc = rootView.findViewById(id);
      if (tvConstellationDesc == null) {
        break missingId;
      }

      id = R.id.tv_look_detail;
      TextView tvLookDetail = rootView.findViewById(id);
      if (tvLookDetail == null) {
        break missingId;
      }

      id = R.id.tv_today_fate_constellation_name;
      TextView tvTodayFateConstellationName = rootView.findViewById(id);
      if (tvTodayFateConstellationName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, so the constructor gets the root twice, once
      // as rootView and once as rootLayout.
      return new SpareItemFateConsBinding((RelativeLayout) rootView, ivTodayFateConstellation,
          llConstellation, rlConstellation, rootLayout, tvConstellationDesc, tvLookDetail,
          tvTodayFateConstellationName);
    }
    // Turns the failing ID into its full resource name for the message. For example, a missing
    // tv_look_detail gives "Missing required view with ID: " followed by the package name,
    // ":id/tv_look_detail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
