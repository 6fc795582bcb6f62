/*
 * Binds the view_weather_card layout under a ConstraintLayout root, exposing two ImageViews and
 * five TextViews as public final fields. The inflate overloads build the tree and optionally
 * attach it, then delegate to bind. bind is also the entry point for trees inflated elsewhere. It
 * resolves all seven children by id before constructing anything, so no binding ever exists with a
 * null field.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ViewWeatherCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCurrentTemperatureUnit;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final TextView tvCurrentTemperature;

  @NonNull
  public final TextView tvWeather15DaysSearch;

  @NonNull
  public final TextView tvWeatherLocation;

  @NonNull
  public final TextView tvWeatherTemperatureRange;

  @NonNull
  public final TextView tvWeatherText;

  private ViewWeatherCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCurrentTemperatureUnit, @NonNull ImageView ivWeatherIcon,
      @NonNull TextView tvCurrentTemperature, @NonNull TextView tvWeather15DaysSearch,
      @NonNull TextView tvWeatherLocation, @NonNull TextView tvWeatherTemperatureRange,
      @NonNull TextView tvWeatherText) {
    this.rootView = rootView;
    this.ivCurrentTemperatureUnit = ivCurrentTemperatureUnit;
    this.ivWeatherIcon = ivWeatherIcon;
    this.tvCurrentTemperature = tvCurrentTemperature;
    this.tvWeather15DaysSearch = tvWeather15DaysSearch;
    this.tvWeatherLocation = tvWeatherLocation;
    this.tvWeatherTemperatureRange = tvWeatherTemperatureRange;
    this.tvWeatherText = tvWeatherText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the result is detached, and its root lacks layout
    // params generated by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps a single attach path. The parent
    // argument still shapes the root's layout params.
    View root = inflater.inflate(R.layout.view_weather_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Seven lookups run in fixed order, and the first null ends the block. Example: a layout
    // lacking only tv_weather_location passes the first four checks and breaks at the fifth, and
    // the exception message names tv_weather_location.
    missingId: {
      id = R.id.iv_current_temperature_unit;
      ImageView ivCurrentTemperatureUnit = rootView.findViewById(id);
      if (ivCurrentTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = rootView.findViewById(id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_current_temperature;
      TextView tvCurrentTemperature = rootView.findViewById(id);
      if (tvCurrentTemperature == null) {
        break missingId;
      }

      // Field tvWeather15DaysSearch is fed from id tv_weather_15_days_search. The field name does
      // not follow the id spelling, so search by id when tracing it.
      id = R.id.tv_weather_15_days_search;
      TextView tvWeather15DaysSearch = rootView.findViewById(id);
      if (tvWeather15DaysSearch == null) {
        break missingId;
      }

      id = R.id.tv_weather_location;
      TextView tvWeatherLocation = rootView.findViewById(id);
      if (tvWeatherLocation == null) {
        break missingId;
      }

      id = R.id.tv_weather_temperature_range;
      TextView tvWeatherTemperatureRange = rootView.findViewById(id);
      if (tvWeatherTemperatureRange == null) {
        break missingId;
      }

      id = R.id.tv_weather_text;
      TextView tvWeatherText = rootView.findViewById(id);
      if (tvWeatherText == null) {
        break missingId;
      }

      // Construction happens only once every lookup succeeds. The ConstraintLayout cast throws
      // ClassCastException for any other root type.
      return new ViewWeatherCardBinding((ConstraintLayout) rootView, ivCurrentTemperatureUnit,
          ivWeatherIcon, tvCurrentTemperature, tvWeather15DaysSearch, tvWeatherLocation,
          tvWeatherTemperatureRange, tvWeatherText);
    }
    // id still holds the constant of the failing lookup, so the message reports that view's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
