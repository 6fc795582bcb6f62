/*
 * Binds the fragment_weather_tab layout, whose root is a WeatherLoftLayout, to typed fields: a
 * background image, a ViewPager2, an operate view, and three included sub-layouts for the empty
 * city list, the network error and the title bar, each wrapped in its own binding. Callers either
 * inflate the layout through one of the two inflate overloads or pass an already inflated root to
 * bind. Both paths end in bind, which checks every required child and throws if one is absent.
 * weatherLoftLayout and the private rootView refer to the same view.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hs.calendar.R;
import com.hs.calendar.weather.view.WeatherLoftLayout;
import com.hs.calendar.weather.view.WeatherOperateView;

public final class FragmentWeatherTabBinding implements ViewBinding {
  @NonNull
  private final WeatherLoftLayout rootView;

  @NonNull
  public final ImageView viewBg;

  @NonNull
  public final ViewCityListEmptyLayoutBinding includeEmpty;

  @NonNull
  public final ViewNetworkErrorBinding includeNetworkError;

  @NonNull
  public final ViewWeatherTitleBarLayoutBinding includeTitleBar;

  @NonNull
  public final WeatherOperateView operateView;

  @NonNull
  public final WeatherLoftLayout weatherLoftLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private FragmentWeatherTabBinding(@NonNull WeatherLoftLayout rootView, @NonNull ImageView viewBg,
      @NonNull ViewCityListEmptyLayoutBinding includeEmpty,
      @NonNull ViewNetworkErrorBinding includeNetworkError,
      @NonNull ViewWeatherTitleBarLayoutBinding includeTitleBar,
      @NonNull WeatherOperateView operateView, @NonNull WeatherLoftLayout weatherLoftLayout,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewBg = viewBg;
    this.includeEmpty = includeEmpty;
    this.includeNetworkError = includeNetworkError;
    this.includeTitleBar = includeTitleBar;
    this.operateView = operateView;
    this.weatherLoftLayout = weatherLoftLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public WeatherLoftLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating detached: with no parent, the root keeps no container layout params
   * and is not added anywhere.
   */
  @NonNull
  public static FragmentWeatherTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attachment is a separate addView so that bind is
    // handed the layout's own WeatherLoftLayout root.
    View root = inflater.inflate(R.layout.fragment_weather_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherTabBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so the exception below names the first missing view. Lookups
    // run include_empty, include_network_error, include_title_bar, operate_view, view_bg,
    // viewPager, so a layout missing both view_bg and viewPager reports view_bg.
    missingId: {
      id = R.id.include_empty;
      View includeEmpty = rootView.findViewById(R.id.include_empty);
      if (includeEmpty == null) {
        break missingId;
      }
      // The included view is bound at once, so a missing child inside the empty layout throws from
      // that nested bind before any later ID here is checked.
      ViewCityListEmptyLayoutBinding binding_includeEmpty = ViewCityListEmptyLayoutBinding.bind(includeEmpty);

      id = R.id.include_network_error;
      View includeNetworkError = rootView.findViewById(R.id.include_network_error);
      if (includeNetworkError == null) {
        break missingId;
      }
      ViewNetworkErrorBinding binding_includeNetworkError = ViewNetworkErrorBinding.bind(includeNetworkError);

      id = R.id.include_title_bar;
      View includeTitleBar = rootView.findViewById(R.id.include_title_bar);
      if (includeTitleBar == null) {
        break missingId;
      }
      ViewWeatherTitleBarLayoutBinding binding_includeTitleBar = ViewWeatherTitleBarLayoutBinding.bind(includeTitleBar);

      id = R.id.operate_view;
      WeatherOperateView operateView = rootView.findViewById(R.id.operate_view);
      if (operateView == null) {
        break missingId;
      }

      // There is no lookup here: the root itself serves as weatherLoftLayout, and the cast throws
      // ClassCastException if the layout's top element is another type.
      WeatherLoftLayout weatherLoftLayout = (WeatherLoftLayout) rootView;

      id = R.id.view_bg;
      ImageView viewBg = rootView.findViewById(R.id.view_bg);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(R.id.viewPager);
      if (viewPager == null) {
        break missingId;
      }

      return new FragmentWeatherTabBinding((WeatherLoftLayout) rootView, viewBg,
          binding_includeEmpty, binding_includeNetworkError, binding_includeTitleBar, operateView,
          weatherLoftLayout, viewPager);
    }
    // Reached only through a break; getResourceName turns the recorded ID into its full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
