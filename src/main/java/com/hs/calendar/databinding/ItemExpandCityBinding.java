/*
 * Binds the item_expand_city layout to public final fields: a LinearLayout root holding a
 * container layout, a MeasureGridView, three name TextViews and three arrow ImageViews. Either
 * inflate overload builds the tree and passes it to bind, which resolves all eight children by id
 * in one fixed sequence. The first lookup that returns null breaks out to a single throw, so
 * callers never receive a partly filled binding. getRoot hands back the same LinearLayout that
 * bind cast from its argument.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MeasureGridView;

public final class ItemExpandCityBinding implements ViewBinding {
  /**
   * Set once by the private constructor, which only bind calls, so it is always the view bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout expandCityItemContainer;

  @NonNull
  public final MeasureGridView expandCityItemGridView;

  @NonNull
  public final ImageView expandCityItemLeftArrow;

  @NonNull
  public final ImageView expandCityItemMiddleArrow;

  @NonNull
  public final TextView expandCityItemNameLeftView;

  @NonNull
  public final TextView expandCityItemNameMiddleView;

  @NonNull
  public final TextView expandCityItemNameRightView;

  @NonNull
  public final ImageView expandCityItemRightArrow;

  private ItemExpandCityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout expandCityItemContainer,
      @NonNull MeasureGridView expandCityItemGridView, @NonNull ImageView expandCityItemLeftArrow,
      @NonNull ImageView expandCityItemMiddleArrow, @NonNull TextView expandCityItemNameLeftView,
      @NonNull TextView expandCityItemNameMiddleView, @NonNull TextView expandCityItemNameRightView,
      @NonNull ImageView expandCityItemRightArrow) {
    this.rootView = rootView;
    this.expandCityItemContainer = expandCityItemContainer;
    this.expandCityItemGridView = expandCityItemGridView;
    this.expandCityItemLeftArrow = expandCityItemLeftArrow;
    this.expandCityItemMiddleArrow = expandCityItemMiddleArrow;
    this.expandCityItemNameLeftView = expandCityItemNameLeftView;
    this.expandCityItemNameMiddleView = expandCityItemNameMiddleView;
    this.expandCityItemNameRightView = expandCityItemNameRightView;
    this.expandCityItemRightArrow = expandCityItemRightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExpandCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExpandCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root is handed to bind even when it is attached, so the binding describes the
    // new item rather than the parent.
    View root = inflater.inflate(R.layout.item_expand_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExpandCityBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // Each step overwrites id before its lookup, so when a break happens id holds exactly the id
    // that failed. For example, a missing middle arrow leaves id at expand_city_item_middle_arrow
    // after the container, grid view and left arrow checks have passed.
    missingId: {
      id = R.id.expand_city_item_container;
      LinearLayout expandCityItemContainer = rootView.findViewById(id);
      if (expandCityItemContainer == null) {
        break missingId;
      }

      id = R.id.expand_city_item_grid_view;
      // The lookup casts to the declared type. A view with this id that is not a MeasureGridView
      // throws ClassCastException instead of the missing-view error.
      MeasureGridView expandCityItemGridView = rootView.findViewById(id);
      if (expandCityItemGridView == null) {
        break missingId;
      }

      id = R.id.expand_city_item_left_arrow;
      ImageView expandCityItemLeftArrow = rootView.findViewById(id);
      if (expandCityItemLeftArrow == null) {
        break missingId;
      }

      id = R.id.expand_city_item_middle_arrow;
      ImageView expandCityItemMiddleArrow = rootView.findViewById(id);
      if (expandCityItemMiddleArrow == null) {
        break missingId;
      }

      id = R.id.expand_city_item_name_left_view;
      TextView expandCityItemNameLeftView = rootView.findViewById(id);
      if (expandCityItemNameLeftView == null) {
        break missingId;
      }

      id = R.id.expand_city_item_name_middle_view;
      TextView expandCityItemNameMiddleView = rootView.findViewById(id);
      if (expandCityItemNameMiddleView == null) {
        break missingId;
      }

      id = R.id.expand_city_item_name_right_view;
      TextView expandCityItemNameRightView = rootView.findViewById(id);
      if (expandCityItemNameRightView == null) {
        break missingId;
      }

      id = R.id.expand_city_item_right_arrow;
      ImageView expandCityItemRightArrow = rootView.findViewById(id);
      if (expandCityItemRightArrow == null) {
        break missingId;
      }

      // Only reached after all eight lookups succeed; the arguments follow the constructor's
      // parameter order.
      return new ItemExpandCityBinding((LinearLayout) rootView, expandCityItemContainer,
          expandCityItemGridView, expandCityItemLeftArrow, expandCityItemMiddleArrow,
          expandCityItemNameLeftView, expandCityItemNameMiddleView, expandCityItemNameRightView,
          expandCityItemRightArrow);
    }
    // getResourceName gives the full package:type/entry name, so the message ends in
    // id/expand_city_item_grid_view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
