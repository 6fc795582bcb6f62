/*
 * Binds item_city_list rows. inflate loads the layout and hands the root to bind, which looks up
 * the clear ImageView and then the name TextView by id and keeps both alongside the LinearLayout
 * root. bind succeeds only when both views exist; otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class ItemCityListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView chooseCityListItemClearView;

  @NonNull
  public final TextView chooseCityListItemNameView;

  private ItemCityListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView chooseCityListItemClearView,
      @NonNull TextView chooseCityListItemNameView) {
    this.rootView = rootView;
    this.chooseCityListItemClearView = chooseCityListItemClearView;
    this.chooseCityListItemNameView = chooseCityListItemNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the root comes back detached with no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding by hand below keeps the parent's layout params while letting
    // attachToParent decide; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_city_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.choose_city_list_item_clear_view;
      ImageView chooseCityListItemClearView = rootView.findViewById(id);
      if (chooseCityListItemClearView == null) {
        break missingId;
      }

      id = R.id.choose_city_list_item_name_view;
      TextView chooseCityListItemNameView = rootView.findViewById(id);
      if (chooseCityListItemNameView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type throws ClassCastException.
      return new ItemCityListBinding((LinearLayout) rootView, chooseCityListItemClearView,
          chooseCityListItemNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
