/*
 * Wraps the card_multiday_entry_layout, a FrameLayout root holding one DailyWeatherViewContainer.
 * inflate creates the tree and passes it to bind, which looks up that single child and either
 * builds the holder or throws naming its id.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.weather.view.daily.DailyWeatherViewContainer;

public final class CardMultidayEntryLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DailyWeatherViewContainer weatherTrendView;

  private CardMultidayEntryLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull DailyWeatherViewContainer weatherTrendView) {
    this.rootView = rootView;
    this.weatherTrendView = weatherTrendView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMultidayEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMultidayEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so a given parent supplies layout parameters; it is attached only when
    // attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.card_multiday_entry_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMultidayEntryLayoutBinding bind(@NonNull View rootView) {
    // With one required view there is nothing to stop early from, so the check and throw sit
    // inline instead of in a labeled block.
    int id = R.id.vw_weather_trend;
    DailyWeatherViewContainer weatherTrendView =
        (DailyWeatherViewContainer) rootView.findViewById(id);
    if (weatherTrendView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast to FrameLayout, so binding a root of another type throws a
    // ClassCastException even when the child is found.
    return new CardMultidayEntryLayoutBinding((FrameLayout) rootView, weatherTrendView);
  }
}
