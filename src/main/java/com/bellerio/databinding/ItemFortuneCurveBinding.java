/*
 * Gives typed access to the item_fortune_curve layout: a ConstraintLayout root, a curve
 * LinearLayout, a chart FrameLayout, a fortune tab view, a line chart view and an ad text. The
 * inflate overloads build the tree and hand it to bind. bind resolves each child by id once and
 * reuses the root as contentLayout. A missing child stops binding with a NullPointerException
 * naming that child's id.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.view.FortuneTabView;
import com.hs.calendar.view.LineChartView;

public final class ItemFortuneCurveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout curveLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout lineChartLayout;

  @NonNull
  public final FortuneTabView fortuneTab;

  @NonNull
  public final LineChartView lineChart;

  @NonNull
  public final TextView adText;

  private ItemFortuneCurveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout curveLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull FrameLayout lineChartLayout, @NonNull FortuneTabView fortuneTab,
      @NonNull LineChartView lineChart, @NonNull TextView adText) {
    this.rootView = rootView;
    this.curveLayout = curveLayout;
    this.contentLayout = contentLayout;
    this.lineChartLayout = lineChartLayout;
    this.fortuneTab = fortuneTab;
    this.lineChart = lineChart;
    this.adText = adText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortuneCurveBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortuneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so root is the layout's own top view. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_fortune_curve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortuneCurveBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // This is checked before the root cast below, so a missing curveLayout is reported even if
      // the root type is wrong.
      id = R.id.curveLayout;
      LinearLayout curveLayout = rootView.findViewById(id);
      if (curveLayout == null) {
        break missingId;
      }

      // contentLayout is the root itself, with no lookup and no break. A root that is not a
      // ConstraintLayout throws ClassCastException here, before the chart, tab and text ids are
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.fl_line_chart;
      FrameLayout lineChartLayout = rootView.findViewById(id);
      if (lineChartLayout == null) {
        break missingId;
      }

      id = R.id.fortuneTabView;
      FortuneTabView fortuneTab = rootView.findViewById(id);
      if (fortuneTab == null) {
        break missingId;
      }

      // The view under this id must be a LineChartView, or the assignment's cast throws
      // ClassCastException.
      id = R.id.lcv;
      LineChartView lineChart = rootView.findViewById(id);
      if (lineChart == null) {
        break missingId;
      }

      id = R.id.textAdTv;
      TextView adText = rootView.findViewById(id);
      if (adText == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field, and this is the same object as
      // contentLayout.
      return new ItemFortuneCurveBinding((ConstraintLayout) rootView, curveLayout, contentLayout,
          lineChartLayout, fortuneTab, lineChart, adText);
    }
    // If only the ad text is missing, for example, id is R.id.textAdTv and every earlier lookup
    // has already succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
