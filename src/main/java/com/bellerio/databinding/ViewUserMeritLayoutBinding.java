/*
 * Binds the view_user_merit_layout tree, exposing one ImageView, five LinearLayouts and five
 * TextViews under a RelativeLayout root. Both inflate overloads funnel into bind, so a tree
 * obtained either way passes the same eleven id checks before a binding exists. Every field is
 * final and set once by the private constructor, which only bind calls, so a binding never changes
 * after it is built.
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

public final class ViewUserMeritLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivMeritExchange;

  @NonNull
  public final LinearLayout llMerit;

  @NonNull
  public final LinearLayout llMeritExchange;

  @NonNull
  public final LinearLayout llMeritSort;

  @NonNull
  public final LinearLayout llTodayMerit;

  @NonNull
  public final LinearLayout llTotalMerit;

  @NonNull
  public final TextView tvMeritExchange;

  @NonNull
  public final TextView tvMeritExchangeGoods;

  @NonNull
  public final TextView tvMeritSort;

  @NonNull
  public final TextView tvTodayMerit;

  @NonNull
  public final TextView tvTotalMerit;

  /**
   * Takes the views already resolved by bind, in the same order as the id checks, and stores them
   * without further checks.
   */
  private ViewUserMeritLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivMeritExchange, @NonNull LinearLayout llMerit,
      @NonNull LinearLayout llMeritExchange, @NonNull LinearLayout llMeritSort,
      @NonNull LinearLayout llTodayMerit, @NonNull LinearLayout llTotalMerit,
      @NonNull TextView tvMeritExchange, @NonNull TextView tvMeritExchangeGoods,
      @NonNull TextView tvMeritSort, @NonNull TextView tvTodayMerit, @NonNull TextView tvTotalMerit) {
    this.rootView = rootView;
    this.ivMeritExchange = ivMeritExchange;
    this.llMerit = llMerit;
    this.llMeritExchange = llMeritExchange;
    this.llMeritSort = llMeritSort;
    this.llTodayMerit = llTodayMerit;
    this.llTotalMerit = llTotalMerit;
    this.tvMeritExchange = tvMeritExchange;
    this.tvMeritExchangeGoods = tvMeritExchangeGoods;
    this.tvMeritSort = tvMeritSort;
    this.tvTodayMerit = tvTodayMerit;
    this.tvTotalMerit = tvTotalMerit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUserMeritLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserMeritLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater call always passes false for attaching, so attaching is done separately below.
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.view_user_merit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserMeritLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Eleven lookups run in declaration order and stop at the first null. For example, with
    // ll_today_merit and tv_merit_sort both missing, the fifth check breaks out and only
    // ll_today_merit is named; the later ids are never looked up.
    missingId: {
      id = R.id.iv_merit_exchange;
      ImageView ivMeritExchange = rootView.findViewById(id);
      if (ivMeritExchange == null) {
        break missingId;
      }

      id = R.id.ll_merit;
      LinearLayout llMerit = rootView.findViewById(id);
      if (llMerit == null) {
        break missingId;
      }

      id = R.id.ll_merit_exchange;
      LinearLayout llMeritExchange = rootView.findViewById(id);
      if (llMeritExchange == null) {
        break missingId;
      }

      id = R.id.ll_merit_sort;
      LinearLayout llMeritSort = rootView.findViewById(id);
      if (llMeritSort == null) {
        break missingId;
      }

      id = R.id.ll_today_merit;
      LinearLayout llTodayMerit = rootView.findViewById(id);
      if (llTodayMerit == null) {
        break missingId;
      }

      id = R.id.ll_total_merit;
      LinearLayout llTotalMerit = rootView.findViewById(id);
      if (llTotalMerit == null) {
        break missingId;
      }

      id = R.id.tv_merit_exchange;
      TextView tvMeritExchange = rootView.findViewById(id);
      if (tvMeritExchange == null) {
        break missingId;
      }

      id = R.id.tv_merit_exchange_goods;
      TextView tvMeritExchangeGoods = rootView.findViewById(id);
      if (tvMeritExchangeGoods == null) {
        break missingId;
      }

      id = R.id.tv_merit_sort;
      TextView tvMeritSort = rootView.findViewById(id);
      if (tvMeritSort == null) {
        break missingId;
      }

      id = R.id.tv_today_merit;
      TextView tvTodayMerit = rootView.findViewById(id);
      if (tvTodayMerit == null) {
        break missingId;
      }

      id = R.id.tv_total_merit;
      TextView tvTotalMerit = rootView.findViewById(id);
      if (tvTotalMerit == null) {
        break missingId;
      }

      // This is reached only after all eleven views are found. The RelativeLayout cast comes last,
      // so a wrong root type surfaces as ClassCastException only on an otherwise complete tree.
      return new ViewUserMeritLayoutBinding((RelativeLayout) rootView, ivMeritExchange, llMerit,
          llMeritExchange, llMeritSort, llTodayMerit, llTotalMerit, tvMeritExchange,
          tvMeritExchangeGoods, tvMeritSort, tvTodayMerit, tvTotalMerit);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
