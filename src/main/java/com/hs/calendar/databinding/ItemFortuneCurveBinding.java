/*
 * Binds the item_fortune_curve layout to typed fields: a FrameLayout root with two
 * ConstraintLayouts, a FortuneTabView, a LineChartView and a TextView. inflate builds the tree,
 * optionally adds it to parent, and passes it to bind. bind checks the five ids in order and
 * throws on the first one it cannot find.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.FortuneTabView;
import com.hs.calendar.view.LineChartView;

public final class ItemFortuneCurveBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout curveLayout;

  /**
   * bind does not check how this view is placed relative to curveLayout, only that a
   * ConstraintLayout with this id exists under rootView.
   */
  @NonNull
  public final ConstraintLayout curveRootLayout;

  @NonNull
  public final FortuneTabView fortuneTabView;

  @NonNull
  public final LineChartView lineChartView;

  @NonNull
  public final TextView textAdTv;

  private ItemFortuneCurveBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout curveLayout, @NonNull ConstraintLayout curveRootLayout,
      @NonNull FortuneTabView fortuneTabView, @NonNull LineChartView lineChartView,
      @NonNull TextView textAdTv) {
    this.rootView = rootView;
    this.curveLayout = curveLayout;
    this.curveRootLayout = curveRootLayout;
    this.fortuneTabView = fortuneTabView;
    this.lineChartView = lineChartView;
    this.textAdTv = textAdTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortuneCurveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortuneCurveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent. The
    // explicit addView below does the attaching and requires parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fortune_curve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortuneCurveBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // The lookups run curveLayout, curveRootLayout, fortuneTabView, lineChartView, then
      // textAdTv. id tracks the current one, so the throw names the first that is missing.
      id = R.id.curveLayout;
      ConstraintLayout curveLayout = rootView.findViewById(id);
      if (curveLayout == null) {
        break missingId;
      }

      id = R.id.curveRootLayout;
      ConstraintLayout curveRootLayout = rootView.findViewById(id);
      if (curveRootLayout == null) {
        break missingId;
      }

      id = R.id.fortuneTabView;
      FortuneTabView fortuneTabView = rootView.findViewById(id);
      if (fortuneTabView == null) {
        break missingId;
      }

      id = R.id.lineChartView;
      // The generic findViewById casts to LineChartView, so a view of a different class under this
      // id throws ClassCastException.
      LineChartView lineChartView = rootView.findViewById(id);
      if (lineChartView == null) {
        break missingId;
      }

      id = R.id.textAdTv;
      TextView textAdTv = rootView.findViewById(id);
      if (textAdTv == null) {
        break missingId;
      }

      return new ItemFortuneCurveBinding((FrameLayout) rootView, curveLayout, curveRootLayout,
          fortuneTabView, lineChartView, textAdTv);
    }
    // This line runs only after a failed lookup. It resolves the failing id to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
