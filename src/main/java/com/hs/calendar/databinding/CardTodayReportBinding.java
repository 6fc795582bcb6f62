/*
 * Binds the three TextViews of the card_today_report layout, under a LinearLayout root, to final
 * fields. The inflate methods build the layout and pass its root to bind. bind looks up
 * tv_continuity_sign, tv_days and tv_tomorrow_sign in that order, throws naming the first absent
 * one, and otherwise constructs the binding.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class CardTodayReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView tvContinuitySign;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvTomorrowSign;

  private CardTodayReportBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView tvContinuitySign, @NonNull TextView tvDays,
      @NonNull TextView tvTomorrowSign) {
    this.rootLayout = rootLayout;
    this.tvContinuitySign = tvContinuitySign;
    this.tvDays = tvDays;
    this.tvTomorrowSign = tvTomorrowSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardTodayReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTodayReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not the parent. The manual
    // addView below requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.card_today_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTodayReportBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      id = R.id.tv_continuity_sign;
      TextView tvContinuitySign = rootView.findViewById(id);
      if (tvContinuitySign == null) {
        break missingId;
      }

      id = R.id.tv_days;
      TextView tvDays = rootView.findViewById(id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_sign;
      TextView tvTomorrowSign = rootView.findViewById(id);
      if (tvTomorrowSign == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new CardTodayReportBinding((LinearLayout) rootView, tvContinuitySign, tvDays,
          tvTomorrowSign);
    }
    // The ID is resolved to its resource name so the message shows a readable name rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
