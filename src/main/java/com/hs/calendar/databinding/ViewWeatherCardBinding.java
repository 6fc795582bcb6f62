/*
 * Binds the view_weather_card layout: a FrameLayout root with ten required children, namely an
 * icon ImageView, three LinearLayouts, one ConstraintLayout and five TextViews. inflate builds the
 * tree from the resource and passes its root to bind. bind resolves each child by id in a fixed
 * order, then either returns a fully populated immutable holder or throws on the first absent id.
 * Nothing here sets content or visibility; that is left to the code holding the binding.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewWeatherCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivWeatherIcon;

  @NonNull
  public final LinearLayout llEmpty;

  @NonNull
  public final LinearLayout llEmptyContainer;

  @NonNull
  public final LinearLayout llTodayFortune;

  /**
   * Declared as ConstraintLayout, so the view carrying R.id.ll_weather in the layout must be a
   * ConstraintLayout or a subclass, or bind fails.
   */
  @NonNull
  public final ConstraintLayout llWeather;

  @NonNull
  public final TextView tvCurrentTemperature;

  @NonNull
  public final TextView tvTodayFortune;

  @NonNull
  public final TextView tvTodayFortuneHint;

  @NonNull
  public final TextView tvWeatherLocation;

  @NonNull
  public final TextView tvWeatherText;

  private ViewWeatherCardBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivWeatherIcon,
      @NonNull LinearLayout llEmpty, @NonNull LinearLayout llEmptyContainer,
      @NonNull LinearLayout llTodayFortune, @NonNull ConstraintLayout llWeather,
      @NonNull TextView tvCurrentTemperature, @NonNull TextView tvTodayFortune,
      @NonNull TextView tvTodayFortuneHint, @NonNull TextView tvWeatherLocation,
      @NonNull TextView tvWeatherText) {
    this.rootView = rootView;
    this.ivWeatherIcon = ivWeatherIcon;
    this.llEmpty = llEmpty;
    this.llEmptyContainer = llEmptyContainer;
    this.llTodayFortune = llTodayFortune;
    this.llWeather = llWeather;
    this.tvCurrentTemperature = tvCurrentTemperature;
    this.tvTodayFortune = tvTodayFortune;
    this.tvTodayFortuneHint = tvTodayFortuneHint;
    this.tvWeatherLocation = tvWeatherLocation;
    this.tvWeatherText = tvWeatherText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; placing getRoot() in a container is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_weather_card, parent, false);
    // parent is dereferenced here, so a true attachToParent requires a non-null parent; otherwise
    // a NullPointerException is thrown before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherCardBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_weather_icon;
      ImageView ivWeatherIcon = rootView.findViewById(id);
      if (ivWeatherIcon == null) {
        break missingId;
      }

      id = R.id.ll_empty;
      LinearLayout llEmpty = rootView.findViewById(id);
      if (llEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty_container;
      LinearLayout llEmptyContainer = rootView.findViewById(id);
      if (llEmptyContainer == null) {
        break missingId;
      }

      id = R.id.ll_today_fortune;
      LinearLayout llTodayFortune = rootView.findViewById(id);
      if (llTodayFortune == null) {
        break missingId;
      }

      id = R.id.ll_weather;
      // findViewById is generic, so the cast to ConstraintLayout happens at this assignment. A
      // view of another type with this id throws ClassCastException, not the missing-view error
      // below.
      ConstraintLayout llWeather = rootView.findViewById(id);
      if (llWeather == null) {
        break missingId;
      }

      id = R.id.tv_current_temperature;
      TextView tvCurrentTemperature = rootView.findViewById(id);
      if (tvCurrentTemperature == null) {
        break missingId;
      }

      id = R.id.tv_today_fortune;
      TextView tvTodayFortune = rootView.findViewById(id);
      if (tvTodayFortune == null) {
        break missingId;
      }

      id = R.id.tv_today_fortune_hint;
      TextView tvTodayFortuneHint = rootView.findViewById(id);
      if (tvTodayFortuneHint == null) {
        break missingId;
      }

      id = R.id.tv_weather_location;
      TextView tvWeatherLocation = rootView.findViewById(id);
      if (tvWeatherLocation == null) {
        break missingId;
      }

      id = R.id.tv_weather_text;
      TextView tvWeatherText = rootView.findViewById(id);
      if (tvWeatherText == null) {
        break missingId;
      }

      // The root cast requires a FrameLayout; all ten children are known to be non-null at this
      // point.
      return new ViewWeatherCardBinding((FrameLayout) rootView, ivWeatherIcon, llEmpty,
          llEmptyContainer, llTodayFortune, llWeather, tvCurrentTemperature, tvTodayFortune,
          tvTodayFortuneHint, tvWeatherLocation, tvWeatherText);
    }
    // id still holds the failed lookup, for example R.id.tv_today_fortune when the first six
    // lookups succeed, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
