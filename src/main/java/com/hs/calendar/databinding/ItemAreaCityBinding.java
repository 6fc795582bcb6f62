/*
 * Binds one item_area_city row: a location icon and a name text under a LinearLayout root. inflate
 * produces the row, optionally attaches it to a parent, and delegates to bind. bind finds both
 * children by id in a fixed order and builds the binding only when both are present. Otherwise it
 * throws, naming the first missing id.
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

public final class ItemAreaCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView locationIconView;

  @NonNull
  public final TextView nameText;

  private ItemAreaCityBinding(@NonNull LinearLayout rootView, @NonNull ImageView locationIconView,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.locationIconView = locationIconView;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAreaCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAreaCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the caller chooses attachment; passing attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_area_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAreaCityBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Looked up before the name text, so if both are missing only this id is reported.
      id = R.id.area_city_item_location_view;
      ImageView locationIconView = rootView.findViewById(id);
      if (locationIconView == null) {
        break missingId;
      }

      id = R.id.area_city_item_name_view;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // Both children were found at this point; the remaining failure is a root that is not a
      // LinearLayout, which throws ClassCastException.
      return new ItemAreaCityBinding((LinearLayout) rootView, locationIconView, nameText);
    }
    // id still holds the value from the failing lookup, which getResourceName turns into a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
