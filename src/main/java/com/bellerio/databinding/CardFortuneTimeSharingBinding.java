/*
 * Holds typed references to the views of the card_fortune_time_sharing layout: a
 * TimeSharingLineChartView and three text views under a LinearLayout root. The inflate methods
 * load the layout and pass it to bind, which resolves all four IDs before building the object, so
 * every field is non-null afterwards. The first missing ID aborts binding with an exception that
 * names it.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.home.ui.fragment.fortune.view.TimeSharingLineChartView;

public final class CardFortuneTimeSharingBinding implements ViewBinding {
  /**
   * Unlike the three card bindings above, this root is a LinearLayout, and getRoot returns that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TimeSharingLineChartView chartView;

  @NonNull
  public final TextView strongestPeriodView;

  @NonNull
  public final TextView weakestPeriodView;

  @NonNull
  public final TextView titleView;

  /**
   * Reached only from bind after all four lookups have succeeded; it only stores the references.
   */
  private CardFortuneTimeSharingBinding(@NonNull LinearLayout rootView,
      @NonNull TimeSharingLineChartView chartView, @NonNull TextView strongestPeriodView,
      @NonNull TextView weakestPeriodView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.chartView = chartView;
    this.strongestPeriodView = strongestPeriodView;
    this.weakestPeriodView = weakestPeriodView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFortuneTimeSharingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFortuneTimeSharingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only, and attaching happens through addView, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.card_fortune_time_sharing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFortuneTimeSharingBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    missingId: {
      // A failed lookup breaks to the throw with id unchanged. For example, if tv_title is
      // missing, the first three lookups succeed and the message names tv_title.
      id = R.id.tslcv;
      TimeSharingLineChartView chartView = rootView.findViewById(id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.tv_fortune_strongest_period;
      TextView strongestPeriodView = rootView.findViewById(id);
      if (strongestPeriodView == null) {
        break missingId;
      }

      id = R.id.tv_fortune_weakest_period;
      TextView weakestPeriodView = rootView.findViewById(id);
      if (weakestPeriodView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // This is the only return path; it runs only when all four lookups were non-null.
      return new CardFortuneTimeSharingBinding((LinearLayout) rootView, chartView,
          strongestPeriodView, weakestPeriodView, titleView);
    }
    // The numeric ID is turned into its resource name so the exception message names the missing
    // XML ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
