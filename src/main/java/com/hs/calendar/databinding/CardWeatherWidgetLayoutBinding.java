/*
 * Binds card_weather_widget_layout and gives callers typed references to five views: two
 * DrawableCenterTextView instances, tv_aqi_info and tv_wind_direction, and three TextViews,
 * tv_aqi_level, tv_humidity and tv_wind_level. inflate builds the hierarchy and passes its root to
 * bind. bind searches under that root for each child in turn and either returns a fully populated
 * instance or throws. The root must be a LinearLayout because bind casts it.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.weather.view.DrawableCenterTextView;

public final class CardWeatherWidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DrawableCenterTextView tvAqiInfo;

  @NonNull
  public final TextView tvAqiLevel;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final DrawableCenterTextView tvWindDirection;

  @NonNull
  public final TextView tvWindLevel;

  private CardWeatherWidgetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull DrawableCenterTextView tvAqiInfo, @NonNull TextView tvAqiLevel,
      @NonNull TextView tvHumidity, @NonNull DrawableCenterTextView tvWindDirection,
      @NonNull TextView tvWindLevel) {
    this.rootView = rootView;
    this.tvAqiInfo = tvAqiInfo;
    this.tvAqiLevel = tvAqiLevel;
    this.tvHumidity = tvHumidity;
    this.tvWindDirection = tvWindDirection;
    this.tvWindLevel = tvWindLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWeatherWidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only; the root is added to it below when attachToParent
    // is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.card_weather_widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWeatherWidgetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching so the failure path can name it; the first null
    // ends the search. Example: with only tv_humidity absent, both aqi views are found, id becomes
    // R.id.tv_humidity, and the message is "Missing required view with ID: " followed by that
    // resource's full name.
    missingId: {
      id = R.id.tv_aqi_info;
      // The cast assumes the view under this id is a DrawableCenterTextView; a different class
      // there throws ClassCastException instead of the missing-view error.
      DrawableCenterTextView tvAqiInfo = (DrawableCenterTextView) rootView.findViewById(id);
      if (tvAqiInfo == null) {
        break missingId;
      }

      id = R.id.tv_aqi_level;
      TextView tvAqiLevel = (TextView) rootView.findViewById(id);
      if (tvAqiLevel == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      TextView tvHumidity = (TextView) rootView.findViewById(id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_wind_direction;
      DrawableCenterTextView tvWindDirection = (DrawableCenterTextView) rootView.findViewById(id);
      if (tvWindDirection == null) {
        break missingId;
      }

      id = R.id.tv_wind_level;
      TextView tvWindLevel = (TextView) rootView.findViewById(id);
      if (tvWindLevel == null) {
        break missingId;
      }

      return new CardWeatherWidgetLayoutBinding((LinearLayout) rootView, tvAqiInfo, tvAqiLevel,
          tvHumidity, tvWindDirection, tvWindLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
