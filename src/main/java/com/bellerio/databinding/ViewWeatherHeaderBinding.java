/*
 * Binds view_weather_header: a RelativeLayout root with one ImageView and four TextViews exposed
 * as public final fields. Inflation delegates to bind, which checks the five ids in order. It
 * either returns a complete binding or throws, naming the first absent view, so holders of a
 * binding can read every field without null checks.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ViewWeatherHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTempUnit;

  @NonNull
  public final TextView tvAirQuality;

  @NonNull
  public final TextView tvCurrentTemp;

  @NonNull
  public final TextView tvCurrentWeather;

  @NonNull
  public final TextView tvRecentWeather;

  private ViewWeatherHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTempUnit, @NonNull TextView tvAirQuality,
      @NonNull TextView tvCurrentTemp, @NonNull TextView tvCurrentWeather,
      @NonNull TextView tvRecentWeather) {
    this.rootView = rootView;
    this.ivTempUnit = ivTempUnit;
    this.tvAirQuality = tvAirQuality;
    this.tvCurrentTemp = tvCurrentTemp;
    this.tvCurrentWeather = tvCurrentWeather;
    this.tvRecentWeather = tvRecentWeather;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree; callers must add getRoot() to a hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent true relies on a non-null parent for the
    // addView call.
    View root = inflater.inflate(R.layout.view_weather_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order matters for diagnostics. With iv_temp_unit present but tv_air_quality and
    // tv_recent_weather missing, the second check breaks out, and tv_recent_weather is never
    // looked up or reported.
    missingId: {
      id = R.id.iv_temp_unit;
      ImageView ivTempUnit = rootView.findViewById(id);
      if (ivTempUnit == null) {
        break missingId;
      }

      id = R.id.tv_air_quality;
      TextView tvAirQuality = rootView.findViewById(id);
      if (tvAirQuality == null) {
        break missingId;
      }

      id = R.id.tv_current_temp;
      TextView tvCurrentTemp = rootView.findViewById(id);
      if (tvCurrentTemp == null) {
        break missingId;
      }

      id = R.id.tv_current_weather;
      TextView tvCurrentWeather = rootView.findViewById(id);
      if (tvCurrentWeather == null) {
        break missingId;
      }

      id = R.id.tv_recent_weather;
      TextView tvRecentWeather = rootView.findViewById(id);
      if (tvRecentWeather == null) {
        break missingId;
      }

      // This is reached only with all five views found. A root that is not a RelativeLayout fails
      // this cast with ClassCastException.
      return new ViewWeatherHeaderBinding((RelativeLayout) rootView, ivTempUnit, tvAirQuality,
          tvCurrentTemp, tvCurrentWeather, tvRecentWeather);
    }
    // The message comes from the id left by the last attempted lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
