/*
 * Wraps one row of the daily weather list layout, whose root is a LinearLayout holding an icon and
 * text views for condition, date, temperature range and week. Both inflate overloads inflate the
 * layout without attaching it, optionally add it to the parent, then pass the new root to bind,
 * which resolves five required children or throws naming the first missing one.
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

public final class ViewDailyWeatherItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView conditionText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView tempRangeText;

  @NonNull
  public final TextView weekText;

  private ViewDailyWeatherItemListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView weatherIcon, @NonNull TextView conditionText, @NonNull TextView dateText,
      @NonNull TextView tempRangeText, @NonNull TextView weekText) {
    this.rootView = rootView;
    this.weatherIcon = weatherIcon;
    this.conditionText = conditionText;
    this.dateText = dateText;
    this.tempRangeText = tempRangeText;
    this.weekText = weekText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyWeatherItemListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach, so the root gets no layout params from
    // a parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyWeatherItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while asking not to attach lets the inflater derive layout params for the
    // root from that parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.view_daily_weather_item_list, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView is called on null
    // and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyWeatherItemListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_weather_icon;
      ImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }

      id = R.id.tv_condition_daily_weather_item_list;
      TextView conditionText = rootView.findViewById(id);
      if (conditionText == null) {
        break missingId;
      }

      id = R.id.tv_date_weather_item_list;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_temp_range_daily_weather_item_list;
      TextView tempRangeText = rootView.findViewById(id);
      if (tempRangeText == null) {
        break missingId;
      }

      id = R.id.tv_week_weather_item_list;
      TextView weekText = rootView.findViewById(id);
      if (weekText == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; binding a root of another type throws
      // ClassCastException, but only after all five children were found.
      return new ViewDailyWeatherItemListBinding((LinearLayout) rootView, weatherIcon,
          conditionText, dateText, tempRangeText, weekText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
