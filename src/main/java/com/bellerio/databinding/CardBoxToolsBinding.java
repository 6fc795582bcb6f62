/*
 * Wraps the card_box_tools layout: inflate creates its views and bind finds four required children
 * under the root and keeps them in final fields, with getRoot returning the root LinearLayout.
 * Both inflate overloads end in bind, so a layout lacking any of those IDs fails when the binding
 * is created, with a NullPointerException naming the first missing ID, rather than later when a
 * field is read.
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
import com.hs.calendar.view.MeasureGridView;

public final class CardBoxToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeasureGridView freeToolsGridView;

  @NonNull
  public final TextView moreView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout hearthMoreLayout;

  private CardBoxToolsBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureGridView freeToolsGridView, @NonNull TextView moreView,
      @NonNull TextView titleView, @NonNull LinearLayout hearthMoreLayout) {
    this.rootView = rootView;
    this.freeToolsGridView = freeToolsGridView;
    this.moreView = moreView;
    this.titleView = titleView;
    this.hearthMoreLayout = hearthMoreLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBoxToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBoxToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout params built for that
    // parent without being attached, and attaching happens below only on request; a true flag with
    // a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.card_box_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBoxToolsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the lookup with an error.
    int id;
    missingId: {
      id = R.id.card_free_tools_grid_view;
      MeasureGridView freeToolsGridView = rootView.findViewById(id);
      if (freeToolsGridView == null) {
        break missingId;
      }

      id = R.id.card_title_more_view;
      TextView moreView = rootView.findViewById(id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.card_title_title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ll_hearth_more;
      LinearLayout hearthMoreLayout = rootView.findViewById(id);
      if (hearthMoreLayout == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // raises ClassCastException instead of a missing-ID error.
      return new CardBoxToolsBinding((LinearLayout) rootView, freeToolsGridView, moreView,
          titleView, hearthMoreLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
