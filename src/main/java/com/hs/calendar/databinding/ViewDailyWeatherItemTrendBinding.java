/*
 * Wraps one column of the daily weather trend layout, a RelativeLayout with day and night icons
 * and text views for date, day weather, night weather and week. inflate builds the layout
 * detached, adds it to the parent only on request, and hands the new root to bind. bind resolves
 * the six children in declaration order and either returns an instance holding them or throws a
 * NullPointerException naming the first that could not be found.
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

public final class ViewDailyWeatherItemTrendBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dayIcon;

  @NonNull
  public final ImageView nightIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView dayWeatherText;

  @NonNull
  public final TextView nightWeatherText;

  @NonNull
  public final TextView weekText;

  private ViewDailyWeatherItemTrendBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dayIcon, @NonNull ImageView nightIcon, @NonNull TextView dateText,
      @NonNull TextView dayWeatherText, @NonNull TextView nightWeatherText,
      @NonNull TextView weekText) {
    this.rootView = rootView;
    this.dayIcon = dayIcon;
    this.nightIcon = nightIcon;
    this.dateText = dateText;
    this.dayWeatherText = dayWeatherText;
    this.nightWeatherText = nightWeatherText;
    this.weekText = weekText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyWeatherItemTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the inflated root gets no layout params from one, and it is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDailyWeatherItemTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params; attaching is
    // left to the flag below.
    View root = inflater.inflate(R.layout.view_daily_weather_item_trend, parent, false);
    // A true flag with a null parent fails here, since addView is then invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDailyWeatherItemTrendBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // A missing child ends the lookup at once; e.g. with both icons present but no date text, id
    // remains R.id.tv_date and later children are not searched.
    missingId: {
      id = R.id.iv_weather_icon_day;
      ImageView dayIcon = rootView.findViewById(id);
      if (dayIcon == null) {
        break missingId;
      }

      id = R.id.iv_weather_icon_night;
      ImageView nightIcon = rootView.findViewById(id);
      if (nightIcon == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_weather_day;
      TextView dayWeatherText = rootView.findViewById(id);
      if (dayWeatherText == null) {
        break missingId;
      }

      id = R.id.tv_weather_night;
      TextView nightWeatherText = rootView.findViewById(id);
      if (nightWeatherText == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView weekText = rootView.findViewById(id);
      if (weekText == null) {
        break missingId;
      }

      // Fails with ClassCastException if the bound root is not a RelativeLayout.
      return new ViewDailyWeatherItemTrendBinding((RelativeLayout) rootView, dayIcon, nightIcon,
          dateText, dayWeatherText, nightWeatherText, weekText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
