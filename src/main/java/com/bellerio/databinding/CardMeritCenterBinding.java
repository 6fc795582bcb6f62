/*
 * Holds the views of the card_merit_center layout: a MeasureGridView, title and more text views, a
 * LinearLayout around the more view and a count text view, all inside a LinearLayout root.
 * Inflation always goes through bind, which checks the five ids in turn and either builds the
 * holder or throws naming the first missing one. The fields are final and public, so callers set
 * content on the views directly after binding.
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
import com.bellerio.view.MeasureGridView;

public final class CardMeritCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeasureGridView gridView;

  @NonNull
  public final TextView moreView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView countView;

  private CardMeritCenterBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureGridView gridView, @NonNull TextView moreView,
      @NonNull TextView titleView, @NonNull LinearLayout moreLayout,
      @NonNull TextView countView) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.moreView = moreView;
    this.titleView = titleView;
    this.moreLayout = moreLayout;
    this.countView = countView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMeritCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMeritCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout parameters; it
    // is added below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.card_merit_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMeritCenterBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // findViewById searches the root and its descendants, so ids that other cards also use, such
    // as card_title_more_view, resolve only within this root.
    missingId: {
      id = R.id.card_free_tools_grid_view;
      MeasureGridView gridView = (MeasureGridView) rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.card_title_more_view;
      TextView moreView = (TextView) rootView.findViewById(id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.card_title_title_view;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ll_hearth_more;
      LinearLayout moreLayout = (LinearLayout) rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView countView = (TextView) rootView.findViewById(id);
      if (countView == null) {
        break missingId;
      }

      // Casting the root means a view that is not a LinearLayout fails with a ClassCastException
      // even after all five children are found.
      return new CardMeritCenterBinding((LinearLayout) rootView, gridView, moreView, titleView,
          moreLayout, countView);
    }
    // id still holds the lookup that failed, so the message names exactly that view, e.g.
    // ll_hearth_more when the grid and both title views exist but it does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
