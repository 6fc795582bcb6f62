/*
 * Binds the view_weather_header layout: a RelativeLayout root with seven required children, namely
 * a CalendarCheckBox, an ImageView, four TextViews and an AdSideIconView. inflate inflates the
 * resource and passes its root to bind. bind looks up each child by id in field order and returns
 * one immutable holder, or throws naming the first id it could not find. Two fields use the app's
 * own view classes, so the layout must use those classes, or subclasses, under those ids.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.AdSideIconView;
import com.hs.calendar.view.CalendarCheckBox;

public final class ViewWeatherHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the view with R.id.cb_weather_voice cast to CalendarCheckBox; a differently typed view
   * under that id makes bind throw ClassCastException.
   */
  @NonNull
  public final CalendarCheckBox cbWeatherVoice;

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

  @NonNull
  public final AdSideIconView viewAdSideIcon;

  private ViewWeatherHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarCheckBox cbWeatherVoice, @NonNull ImageView ivTempUnit,
      @NonNull TextView tvAirQuality, @NonNull TextView tvCurrentTemp,
      @NonNull TextView tvCurrentWeather, @NonNull TextView tvRecentWeather,
      @NonNull AdSideIconView viewAdSideIcon) {
    this.rootView = rootView;
    this.cbWeatherVoice = cbWeatherVoice;
    this.ivTempUnit = ivTempUnit;
    this.tvAirQuality = tvAirQuality;
    this.tvCurrentTemp = tvCurrentTemp;
    this.tvCurrentWeather = tvCurrentWeather;
    this.tvRecentWeather = tvRecentWeather;
    this.viewAdSideIcon = viewAdSideIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_weather_header, parent, false);
    // Inflation never attaches by itself, so this manual add requires a non-null parent when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherHeaderBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.cb_weather_voice;
      CalendarCheckBox cbWeatherVoice = rootView.findViewById(id);
      if (cbWeatherVoice == null) {
        break missingId;
      }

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

      id = R.id.view_ad_side_icon;
      // This is the last lookup. If view_ad_side_icon is absent after the six earlier lookups
      // succeed, id is left at R.id.view_ad_side_icon and that name goes into the error.
      AdSideIconView viewAdSideIcon = rootView.findViewById(id);
      if (viewAdSideIcon == null) {
        break missingId;
      }

      // All seven children are non-null here, and the root cast requires a RelativeLayout.
      return new ViewWeatherHeaderBinding((RelativeLayout) rootView, cbWeatherVoice, ivTempUnit,
          tvAirQuality, tvCurrentTemp, tvCurrentWeather, tvRecentWeather, viewAdSideIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
