/*
 * Binds the appwidget_layout_mix tree to a typed object. The object exposes its root
 * RelativeLayout, one ImageView and ten TextViews. The inflate overloads create the tree and pass
 * it to bind, which looks up each required ID in a fixed order and throws with the first missing
 * ID's name. A returned binding therefore has every field set. contentLayout is the root itself,
 * filled by a cast with no lookup.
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

public final class AppwidgetLayoutMixBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivWeatherIcon;

  /**
   * Same instance as rootView, returned by getRoot as well, so both names give the same view.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCityNoData;

  @NonNull
  public final TextView tvFestival;

  @NonNull
  public final TextView tvFortuneHint;

  @NonNull
  public final TextView tvFortuneIndex;

  @NonNull
  public final TextView tvLunarDate;

  @NonNull
  public final TextView tvLunarExtraView;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeather;

  @NonNull
  public final TextView tvWeekday;

  private AppwidgetLayoutMixBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivWeatherIcon, @NonNull RelativeLayout contentLayout,
      @NonNull TextView tvCity, @NonNull TextView tvCityNoData, @NonNull TextView tvFestival,
      @NonNull TextView tvFortuneHint, @NonNull TextView tvFortuneIndex,
      @NonNull TextView tvLunarDate, @NonNull TextView tvLunarExtraView,
      @NonNull TextView tvTemperature, @NonNull TextView tvWeather, @NonNull TextView tvWeekday) {
    this.rootView = rootView;
    this.ivWeatherIcon = ivWeatherIcon;
    this.contentLayout = contentLayout;
    this.tvCity = tvCity;
    this.tvCityNoData = tvCityNoData;
    this.tvFestival = tvFestival;
    this.tvFortuneHint = tvFortuneHint;
    this.tvFortuneIndex = tvFortuneIndex;
    this.tvLunarDate = tvLunarDate;
    this.tvLunarExtraView = tvLunarExtraView;
    this.tvTemperature = tvTemperature;
    this.tvWeather = tvWeather;
    this.tvWeekday = tvWeekday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetLayoutMixBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The caller is left to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetLayoutMixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent's layout params apply without
    // adding the view. Adding happens only via addView below, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.appwidget_layout_mix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetLayoutMixBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the failing ID survives the break and can be named in the
    // exception.
    int id;
    missingId: {
      // Each lookup stores its ID first, then breaks on null. The checks stop at the first absent
      // view, so at most one missing ID is ever reported per call.
      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = rootView.findViewById(id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      // Placed between lookups and needs no ID, because it is just the root cast to
      // RelativeLayout. If the cast fails, the ClassCastException is thrown here, and the
      // remaining ten lookups are never attempted.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tv_city;
      TextView tvCity = rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_city_no_data;
      TextView tvCityNoData = rootView.findViewById(id);
      if (tvCityNoData == null) {
        break missingId;
      }

      id = R.id.tv_festival;
      TextView tvFestival = rootView.findViewById(id);
      if (tvFestival == null) {
        break missingId;
      }

      id = R.id.tv_fortune_hint;
      TextView tvFortuneHint = rootView.findViewById(id);
      if (tvFortuneHint == null) {
        break missingId;
      }

      id = R.id.tv_fortune_index;
      TextView tvFortuneIndex = rootView.findViewById(id);
      if (tvFortuneIndex == null) {
        break missingId;
      }

      id = R.id.tv_lunar_date;
      TextView tvLunarDate = rootView.findViewById(id);
      if (tvLunarDate == null) {
        break missingId;
      }

      id = R.id.tv_lunar_extra_view;
      TextView tvLunarExtraView = rootView.findViewById(id);
      if (tvLunarExtraView == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = rootView.findViewById(id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_weather;
      TextView tvWeather = rootView.findViewById(id);
      if (tvWeather == null) {
        break missingId;
      }

      id = R.id.tv_weekday;
      TextView tvWeekday = rootView.findViewById(id);
      if (tvWeekday == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null. From this point bind cannot fail on
      // a missing view.
      return new AppwidgetLayoutMixBinding((RelativeLayout) rootView, ivWeatherIcon, contentLayout,
          tvCity, tvCityNoData, tvFestival, tvFortuneHint, tvFortuneIndex, tvLunarDate,
          tvLunarExtraView, tvTemperature, tvWeather, tvWeekday);
    }
    // Turns the ID of the failed lookup into its resource name. For example, an absent tv_weather
    // yields a message that ends in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
