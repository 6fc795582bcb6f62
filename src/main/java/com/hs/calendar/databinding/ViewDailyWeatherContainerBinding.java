/*
 * Holds typed references to the daily weather container's children: a list view, a trend view
 * inside a horizontal scroll, a title row and a two-button radio group for switching between them.
 * inflate adds the layout's views straight into a required parent and then calls bind on that
 * parent, so the parent becomes the root. bind searches the given view tree for seven required IDs
 * in a fixed order and builds the instance only when every one is found. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.weather.view.daily.DailyWeatherListView;
import com.hs.calendar.weather.view.daily.DailyWeatherTrendView;

public final class ViewDailyWeatherContainerBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate this is the caller's parent, not a new view,
   * because the inflated children were attached into it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final DailyWeatherListView dailyWeatherList;

  @NonNull
  public final DailyWeatherTrendView dailyWeatherTrend;

  @NonNull
  public final HorizontalScrollView trendScroll;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final RadioButton listStyleButton;

  @NonNull
  public final RadioButton trendStyleButton;

  @NonNull
  public final RadioGroup styleGroup;

  private ViewDailyWeatherContainerBinding(@NonNull View rootView,
      @NonNull DailyWeatherListView dailyWeatherList,
      @NonNull DailyWeatherTrendView dailyWeatherTrend,
      @NonNull HorizontalScrollView trendScroll, @NonNull LinearLayout titleLayout,
      @NonNull RadioButton listStyleButton, @NonNull RadioButton trendStyleButton,
      @NonNull RadioGroup styleGroup) {
    this.rootView = rootView;
    this.dailyWeatherList = dailyWeatherList;
    this.dailyWeatherTrend = dailyWeatherTrend;
    this.trendScroll = trendScroll;
    this.titleLayout = titleLayout;
    this.listStyleButton = listStyleButton;
    this.trendStyleButton = trendStyleButton;
    this.styleGroup = styleGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDailyWeatherContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not checked at runtime, so a null parent is rejected here with a
    // message naming the argument instead of failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to the
    // parent, which is why the next line binds the parent rather than a returned child.
    inflater.inflate(R.layout.view_daily_weather_container, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDailyWeatherContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID just tried;
    // for example, if only the trend scroll is absent, id is R.id.hsv_daily_weather_trend_style
    // when control reaches the throw below.
    missingId: {
      id = R.id.daily_weather_list_style;
      DailyWeatherListView dailyWeatherList = rootView.findViewById(id);
      if (dailyWeatherList == null) {
        break missingId;
      }

      id = R.id.daily_weather_trend_style;
      DailyWeatherTrendView dailyWeatherTrend = rootView.findViewById(id);
      if (dailyWeatherTrend == null) {
        break missingId;
      }

      id = R.id.hsv_daily_weather_trend_style;
      HorizontalScrollView trendScroll = rootView.findViewById(id);
      if (trendScroll == null) {
        break missingId;
      }

      id = R.id.ll_daily_weather_title;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.rb_daily_weather_style_list;
      RadioButton listStyleButton = rootView.findViewById(id);
      if (listStyleButton == null) {
        break missingId;
      }

      id = R.id.rb_daily_weather_style_trend;
      RadioButton trendStyleButton = rootView.findViewById(id);
      if (trendStyleButton == null) {
        break missingId;
      }

      id = R.id.rg_daily_weather_style;
      RadioGroup styleGroup = rootView.findViewById(id);
      if (styleGroup == null) {
        break missingId;
      }

      return new ViewDailyWeatherContainerBinding(rootView, dailyWeatherList, dailyWeatherTrend,
          trendScroll, titleLayout, listStyleButton, trendStyleButton, styleGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
