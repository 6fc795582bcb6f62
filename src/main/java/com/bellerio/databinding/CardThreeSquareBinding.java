/*
 * Binds the card_three_square layout, whose root LinearLayout wraps a single MeasureGridView.
 * inflate creates the layout, and bind looks up the grid, throwing a NullPointerException with the
 * resource name if it is absent. The root needs no lookup of its own, so the binding exposes it
 * twice: through getRoot and as the container field.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.view.MeasureGridView;

public final class CardThreeSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MeasureGridView gvCardThreeSquare;

  private CardThreeSquareBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureGridView gvCardThreeSquare, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.gvCardThreeSquare = gvCardThreeSquare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardThreeSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardThreeSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_three_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardThreeSquareBinding bind(@NonNull View rootView) {
    // With only one required child, no labeled block is needed; the id constant is used directly
    // in the error message.
    MeasureGridView gvCardThreeSquare = rootView.findViewById(R.id.gv_card_three_square);
    if (gvCardThreeSquare == null) {
      String missingId = rootView.getResources().getResourceName(R.id.gv_card_three_square);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout container = (LinearLayout) rootView;
    // The same LinearLayout is passed as both rootView and container, so container == getRoot()
    // always holds.
    return new CardThreeSquareBinding(container, gvCardThreeSquare, container);
  }
}
