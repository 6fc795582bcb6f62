/*
 * Binds the card_home_luck_tools layout, a LinearLayout root with a MeasureGridView and a
 * CardTitleView. inflate produces the tree and bind looks up both children, throwing with the id
 * of the first one missing. The binding only exposes the found views and the root to its users.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.home.ui.cards.CardTitleView;
import com.hs.calendar.view.MeasureGridView;

public final class CardHomeLuckToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeasureGridView gridView;

  @NonNull
  public final CardTitleView titleView;

  private CardHomeLuckToolsBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureGridView gridView, @NonNull CardTitleView titleView) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHomeLuckToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHomeLuckToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; addView below attaches only when asked and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.card_home_luck_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHomeLuckToolsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The grid is checked before the title. If both are missing, only card_home_luck_grid_view is
    // reported.
    missingId: {
      id = R.id.card_home_luck_grid_view;
      MeasureGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.card_home_luck_title_view;
      CardTitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Both views were found; the cast needs the root to be a LinearLayout.
      return new CardHomeLuckToolsBinding((LinearLayout) rootView, gridView, titleView);
    }
    // Builds the message from the resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
