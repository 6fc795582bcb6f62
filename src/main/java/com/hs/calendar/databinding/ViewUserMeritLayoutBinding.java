/*
 * Binds the view_user_merit_layout layout: a RelativeLayout root with eleven required children,
 * namely one ImageView, five LinearLayouts and five TextViews. inflate creates the tree and hands
 * the root to bind. bind resolves the children one id at a time, in a fixed order, and stops at
 * the first one missing. The resulting holder is immutable, so if a layout change removes or
 * retypes one of these views, the failure shows up at bind time rather than at a later field
 * access.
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
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewUserMeritLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout so getRoot can return the narrower type; the cast in
   * bind guarantees that type.
   */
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
    // Convenience form: null parent and no attachment, so the returned root is free-standing until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUserMeritLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still attaching false lets the inflater build the root's layout params
    // from that parent without adding the root yet.
    View root = inflater.inflate(R.layout.view_user_merit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUserMeritLayoutBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // Lookups run in field order: ivMeritExchange, then the five LinearLayouts, then the five
    // TextViews. If, say, ll_merit_sort is absent, the first three lookups succeed and id is left
    // at R.id.ll_merit_sort. break then skips the rest, and the error names only that id, even if
    // later ids are also missing.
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

      // Reached only when all eleven lookups returned non-null, which is what lets every field be
      // declared @NonNull.
      return new ViewUserMeritLayoutBinding((RelativeLayout) rootView, ivMeritExchange, llMerit,
          llMeritExchange, llMeritSort, llTodayMerit, llTotalMerit, tvMeritExchange,
          tvMeritExchangeGoods, tvMeritSort, tvTodayMerit, tvTotalMerit);
    }
    // getResourceName gives the name in package:type/entry form; in the case traced above it ends
    // in id/ll_merit_sort.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
