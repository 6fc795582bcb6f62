/*
 * Binds the weather trend screen's layout to four typed child views under a LinearLayout root.
 * inflate builds the tree from the layout resource and passes its root to bind. bind finds each
 * child by id and returns a binding only when all four exist. Otherwise it throws, naming the
 * first missing id.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.weather.view.daily.DailyWeatherViewContainer;

public final class ActivityWeatherTrendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateTextView;

  /**
   * Looked up under the vw_weather_trend id, so the field name and the layout id differ; search
   * the layout for the id, not for the field name.
   */
  @NonNull
  public final DailyWeatherViewContainer weatherTrendContainer;

  private ActivityWeatherTrendBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView titleBack,
      @NonNull TextView titleDateTextView,
      @NonNull DailyWeatherViewContainer weatherTrendContainer) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.titleBack = titleBack;
    this.titleDateTextView = titleDateTextView;
    this.weatherTrendContainer = weatherTrendContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherTrendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherTrendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout params. attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_weather_trend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherTrendBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the order title bar, back button, date text, trend container. id is set
    // before each one, so the exception after the block names the first that came back null.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(R.id.activity_title_bar);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(R.id.title_back);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_date_text_view;
      TextView titleDateTextView = rootView.findViewById(R.id.title_date_text_view);
      if (titleDateTextView == null) {
        break missingId;
      }

      id = R.id.vw_weather_trend;
      DailyWeatherViewContainer weatherTrendContainer = rootView.findViewById(R.id.vw_weather_trend);
      if (weatherTrendContainer == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another type throws ClassCastException here.
      return new ActivityWeatherTrendBinding((LinearLayout) rootView, activityTitleBar, titleBack,
          titleDateTextView, weatherTrendContainer);
    }
    // Only a break reaches this point, so id still holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
