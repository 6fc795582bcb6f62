/*
 * Gives typed access to the card_bless_grid_view layout: its LinearLayout root, a CardTitleView
 * and a MeasureGridView. The inflate methods build the tree and pass its root to bind. bind
 * returns a binding only when both IDs are found, and otherwise throws an exception naming the
 * missing ID.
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

/**
 * Both views are looked up by ID, and the root is used exactly as it was passed to bind.
 */
public final class CardBlessGridViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardTitleView cardBlessGridTitle;

  @NonNull
  public final MeasureGridView gvCardBlessGrid;

  private CardBlessGridViewBinding(@NonNull LinearLayout rootView,
      @NonNull CardTitleView cardBlessGridTitle, @NonNull MeasureGridView gvCardBlessGrid) {
    this.rootView = rootView;
    this.cardBlessGridTitle = cardBlessGridTitle;
    this.gvCardBlessGrid = gvCardBlessGrid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBlessGridViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBlessGridViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root for bind. The parent only
    // supplies layout params, and attaching follows when it is asked for.
    View root = inflater.inflate(R.layout.card_bless_grid_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBlessGridViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break skips the return and reaches the throw, with id set to the lookup that failed.
    missingId: {
      id = R.id.card_bless_grid_title;
      CardTitleView cardBlessGridTitle = rootView.findViewById(id);
      if (cardBlessGridTitle == null) {
        break missingId;
      }

      id = R.id.gv_card_bless_grid;
      // Assigning findViewById's generic result to MeasureGridView casts it, so a view with this
      // ID but of another class throws ClassCastException rather than taking the missing-ID path.
      MeasureGridView gvCardBlessGrid = rootView.findViewById(id);
      if (gvCardBlessGrid == null) {
        break missingId;
      }

      // The cast runs after both lookups succeed, so the layout's root must be a LinearLayout.
      return new CardBlessGridViewBinding((LinearLayout) rootView, cardBlessGridTitle,
          gvCardBlessGrid);
    }
    // Example: if gv_card_bless_grid is missing, the message ends with id/gv_card_bless_grid in
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
