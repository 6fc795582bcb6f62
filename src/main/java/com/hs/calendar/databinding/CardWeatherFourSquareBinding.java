/*
 * Binds the card_weather_four_square resource, whose LinearLayout root holds a MeasureGridView.
 * bind checks for that single required child and returns an instance in which rootView and
 * contentLayout are the same LinearLayout object, so changes made through either field affect the
 * root. Both inflate overloads go through bind after inflating.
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

public final class CardWeatherFourSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MeasureGridView gridView;

  /**
   * Arguments come as root, grid, content, which differs from the field declaration order; bind
   * passes the root for both layout parameters.
   */
  private CardWeatherFourSquareBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureGridView gridView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherFourSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWeatherFourSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here; it is added to only when attachToParent
    // is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.card_weather_four_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWeatherFourSquareBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only id the exception can name is card_free_tools_grid_view; a root
    // that isn't a LinearLayout throws ClassCastException at the cast below instead.
    missingId: {
      id = R.id.card_free_tools_grid_view;
      MeasureGridView gridView = (MeasureGridView) rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      // The root layout doubles as the content layout
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new CardWeatherFourSquareBinding(contentLayout, gridView, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
