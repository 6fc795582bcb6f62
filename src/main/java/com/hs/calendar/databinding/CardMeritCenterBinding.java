/*
 * Gives typed access to the card_merit_center layout: its root LinearLayout plus a
 * MeasureGridView, a LinearLayout and three TextViews. inflate builds the view tree and hands it
 * to bind. bind checks the five ids in a fixed order and throws at the first missing one;
 * otherwise it stores the views in final fields.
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
import com.hs.calendar.view.MeasureGridView;

public final class CardMeritCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeasureGridView gridView;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView numText;

  private CardMeritCenterBinding(@NonNull LinearLayout rootView, @NonNull MeasureGridView gridView,
      @NonNull TextView moreText, @NonNull TextView titleText, @NonNull LinearLayout moreLayout,
      @NonNull TextView numText) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.moreText = moreText;
    this.titleText = titleText;
    this.moreLayout = moreLayout;
    this.numText = numText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMeritCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMeritCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The root is added to the parent by hand
    // after inflation, so a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.card_merit_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMeritCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card_free_tools_grid_view;
      // findViewById searches the root and its descendants. If a view with this id is not a
      // MeasureGridView, this assignment raises ClassCastException rather than yielding null.
      MeasureGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.card_title_more_view;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.card_title_title_view;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ll_hearth_more;
      LinearLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView numText = rootView.findViewById(id);
      if (numText == null) {
        break missingId;
      }

      return new CardMeritCenterBinding((LinearLayout) rootView, gridView, moreText, titleText,
          moreLayout, numText);
    }
    // Reached only through a break. getResourceName turns the failing id into a name such as
    // package:id/tv_num for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
