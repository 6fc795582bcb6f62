/*
 * Binds the card_weather_widget_layout layout to typed fields, so callers reach its five required
 * child views without repeated lookups. Both inflate overloads funnel into the three-argument
 * inflate, which inflates the layout and hands the root to bind. bind finds each child by ID,
 * checks that it is present, and builds an immutable holder whose root is a FrameLayout, so one
 * instance stays tied to the view tree it was bound against.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.widget.DrawableCenterTextView;

public final class CardWeatherWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DrawableCenterTextView aqiInfo;

  @NonNull
  public final TextView aqiLevel;

  @NonNull
  public final TextView humidity;

  @NonNull
  public final DrawableCenterTextView windDirection;

  @NonNull
  public final TextView windLevel;

  private CardWeatherWidgetLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DrawableCenterTextView aqiInfo, @NonNull TextView aqiLevel,
      @NonNull TextView humidity, @NonNull DrawableCenterTextView windDirection,
      @NonNull TextView windLevel) {
    this.rootView = rootView;
    this.aqiInfo = aqiInfo;
    this.aqiLevel = aqiLevel;
    this.humidity = humidity;
    this.windDirection = windDirection;
    this.windLevel = windLevel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWeatherWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below means the parent only supplies layout params
    // during inflation; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.card_weather_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWeatherWidgetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so the first missing view breaks out with
    // id still naming it; for example, if tv_aqi_level is absent, the later three IDs are never
    // looked up.
    missingId: {
      id = R.id.tv_aqi_info;
      DrawableCenterTextView aqiInfo = rootView.findViewById(id);
      if (aqiInfo == null) {
        break missingId;
      }

      id = R.id.tv_aqi_level;
      TextView aqiLevel = rootView.findViewById(id);
      if (aqiLevel == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView humidity = rootView.findViewById(id);
      if (humidity == null) {
        break missingId;
      }

      id = R.id.tv_wind_direction;
      DrawableCenterTextView windDirection = rootView.findViewById(id);
      if (windDirection == null) {
        break missingId;
      }

      id = R.id.tv_wind_level;
      TextView windLevel = rootView.findViewById(id);
      if (windLevel == null) {
        break missingId;
      }

      // The cast assumes the root view is a FrameLayout; any other root type fails with
      // ClassCastException.
      return new CardWeatherWidgetLayoutBinding((FrameLayout) rootView, aqiInfo, aqiLevel,
          humidity, windDirection, windLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
