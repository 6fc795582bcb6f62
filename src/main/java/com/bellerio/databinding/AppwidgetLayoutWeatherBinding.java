/*
 * Gives typed access to the views of the weather app-widget layout. inflate turns the layout
 * resource into a view tree and hands its root to bind, which looks up each required child by id
 * and passes them to a private constructor that stores them in final fields. The RelativeLayout
 * root is also stored as rlWeatherContent, so both fields hold the same object. If any listed id
 * is absent, bind throws a NullPointerException naming that id, so a half-filled binding is never
 * returned.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class AppwidgetLayoutWeatherBinding implements ViewBinding {
  /**
   * Root of the inflated tree and the value getRoot returns. bind casts the root to
   * RelativeLayout, so binding a tree with another root type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWeatherIcon;

  /**
   * This is the same object as rootView, not a child. bind assigns it from the root cast rather
   * than from findViewById.
   */
  @NonNull
  public final RelativeLayout rlWeatherContent;

  @NonNull
  public final TextClock tcTime;

  @NonNull
  public final TextClock tcYearAndMonth;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvFestival;

  @NonNull
  public final TextView tvMixDate;

  @NonNull
  public final TextView tvNoData;

  @NonNull
  public final TextView tvTemperatureRange;

  @NonNull
  public final TextView tvWeather;

  /**
   * Private, so bind is the only way to get an instance, and every field is set from a lookup that
   * succeeded.
   */
  private AppwidgetLayoutWeatherBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWeatherIcon, @NonNull RelativeLayout rlWeatherContent,
      @NonNull TextClock tcTime, @NonNull TextClock tcYearAndMonth, @NonNull TextView tvCity,
      @NonNull TextView tvFestival, @NonNull TextView tvMixDate, @NonNull TextView tvNoData,
      @NonNull TextView tvTemperatureRange, @NonNull TextView tvWeather) {
    this.rootView = rootView;
    this.ivWeatherIcon = ivWeatherIcon;
    this.rlWeatherContent = rlWeatherContent;
    this.tcTime = tcTime;
    this.tcYearAndMonth = tcYearAndMonth;
    this.tvCity = tvCity;
    this.tvFestival = tvFestival;
    this.tvMixDate = tvMixDate;
    this.tvNoData = tvNoData;
    this.tvTemperatureRange = tvTemperatureRange;
    this.tvWeather = tvWeather;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is attached
   * nowhere.
   */
  @NonNull
  public static AppwidgetLayoutWeatherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetLayoutWeatherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build LayoutParams that
    // match that parent, and attaching is left to the next step. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.appwidget_layout_weather, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetLayoutWeatherBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in the throw below.
    int id;
    missingId: {
      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = rootView.findViewById(id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      // No lookup happens here: the root itself is cast. This step cannot fail for a missing id
      // and leaves id unchanged.
      RelativeLayout rlWeatherContent = (RelativeLayout) rootView;

      id = R.id.tc_time;
      TextClock tcTime = rootView.findViewById(id);
      if (tcTime == null) {
        break missingId;
      }

      id = R.id.tc_year_and_month;
      TextClock tcYearAndMonth = rootView.findViewById(id);
      if (tcYearAndMonth == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_festival;
      TextView tvFestival = rootView.findViewById(id);
      if (tvFestival == null) {
        break missingId;
      }

      id = R.id.tv_mix_date;
      TextView tvMixDate = rootView.findViewById(id);
      if (tvMixDate == null) {
        break missingId;
      }

      id = R.id.tv_no_data;
      TextView tvNoData = rootView.findViewById(id);
      if (tvNoData == null) {
        break missingId;
      }

      id = R.id.tv_temperature_range;
      TextView tvTemperatureRange = rootView.findViewById(id);
      if (tvTemperatureRange == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = rootView.findViewById(id);
      if (tvWeather == null) {
        break missingId;
      }

      return new AppwidgetLayoutWeatherBinding((RelativeLayout) rootView, ivWeatherIcon,
          rlWeatherContent, tcTime, tcYearAndMonth, tvCity, tvFestival, tvMixDate, tvNoData,
          tvTemperatureRange, tvWeather);
    }
    // id still holds the id of the lookup that failed. For example, if tv_city is absent, the
    // first three lookups succeed, id is R.id.tv_city, and the message ends in a resource name of
    // the form package:id/tv_city.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
