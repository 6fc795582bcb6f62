/*
 * Same shape as the three-square card, for card_two_square: the root LinearLayout carries one
 * MeasureGridView, which bind looks up after either inflate method creates the layout. A missing
 * grid ends bind with a NullPointerException naming gv_card_two_square. Otherwise the root is cast
 * and stored as both rootView and container.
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

public final class CardTwoSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, giving public access to the root as a field.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MeasureGridView gvCardTwoSquare;

  private CardTwoSquareBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureGridView gvCardTwoSquare, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.gvCardTwoSquare = gvCardTwoSquare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTwoSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTwoSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so a parent must be passed whenever
    // attaching.
    View root = inflater.inflate(R.layout.card_two_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTwoSquareBinding bind(@NonNull View rootView) {
    MeasureGridView gvCardTwoSquare = rootView.findViewById(R.id.gv_card_two_square);
    if (gvCardTwoSquare == null) {
      String missingId = rootView.getResources().getResourceName(R.id.gv_card_two_square);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    LinearLayout container = (LinearLayout) rootView;
    return new CardTwoSquareBinding(container, gvCardTwoSquare, container);
  }
}
