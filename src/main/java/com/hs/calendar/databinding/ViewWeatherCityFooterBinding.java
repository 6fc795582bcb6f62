/*
 * Binds the view_weather_city_footer layout: a FrameLayout root holding one required
 * DrawableCenterTextView. inflate builds the tree, and bind checks for that child and returns the
 * holder.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.weather.view.DrawableCenterTextView;

public final class ViewWeatherCityFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as DrawableCenterTextView, so the view with R.id.tv_add_city must be that class or a
   * subclass; otherwise the lookup in bind throws ClassCastException.
   */
  @NonNull
  public final DrawableCenterTextView tvAddCity;

  private ViewWeatherCityFooterBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableCenterTextView tvAddCity) {
    this.rootView = rootView;
    this.tvAddCity = tvAddCity;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherCityFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherCityFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_weather_city_footer, parent, false);
    // Attaching is manual because inflation passed false, and a true attachToParent needs a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherCityFooterBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_add_city;
      DrawableCenterTextView tvAddCity = rootView.findViewById(id);
      if (tvAddCity == null) {
        break missingId;
      }

      return new ViewWeatherCityFooterBinding((FrameLayout) rootView, tvAddCity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
