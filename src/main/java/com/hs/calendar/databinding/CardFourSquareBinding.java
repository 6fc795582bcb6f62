/*
 * Binds the card_four_square layout, a LinearLayout root with one required MeasureGridView.
 * inflate creates the tree and bind checks only that single child. bind then stores the root
 * twice: once as the private root and once as the public layout field.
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
import com.hs.calendar.view.MeasureGridView;

public final class CardFourSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its id is card_free_tools_grid_view, which is also used as an id in the
   * card_hearth_preservation binding.
   */
  @NonNull
  public final MeasureGridView gridView;

  @NonNull
  public final LinearLayout layout;

  private CardFourSquareBinding(@NonNull LinearLayout rootView, @NonNull MeasureGridView gridView,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFourSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFourSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done only by the addView below.
    View root = inflater.inflate(R.layout.card_four_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFourSquareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This is the only lookup, so a failure always reports this id.
      id = R.id.card_free_tools_grid_view;
      MeasureGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      // No lookup is needed, because this is the root itself. It can never trigger the break, and
      // both fields end up referring to one object.
      LinearLayout layout = (LinearLayout) rootView;

      return new CardFourSquareBinding((LinearLayout) rootView, gridView, layout);
    }
    // Reached only when the grid view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
