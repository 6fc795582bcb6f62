/*
 * Holds the nine child views of one item_weather_city_layout row under its RelativeLayout root, so
 * an adapter can set them without further lookups. inflate builds the row and passes it to bind.
 * bind finds each id in turn, then either returns the binding or throws, naming the first missing
 * one.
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

/**
 * Binding for item_weather_city_layout, one city row of the weather city manager.
 */
public final class ItemWeatherCityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup; the same holds for
   * extraInfo.
   */
  @NonNull
  public final View bgView;

  @NonNull
  public final TextView cityName;

  @NonNull
  public final TextView currTemp;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final View extraInfo;

  @NonNull
  public final TextView tempRange;

  @NonNull
  public final ImageView weatherIcon;

  @NonNull
  public final TextView weatherText;

  private ItemWeatherCityLayoutBinding(@NonNull RelativeLayout rootView, @NonNull View bgView,
      @NonNull TextView cityName, @NonNull TextView currTemp, @NonNull ImageView deleteBtn,
      @NonNull ImageView editIcon, @NonNull View extraInfo, @NonNull TextView tempRange,
      @NonNull ImageView weatherIcon, @NonNull TextView weatherText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.cityName = cityName;
    this.currTemp = currTemp;
    this.deleteBtn = deleteBtn;
    this.editIcon = editIcon;
    this.extraInfo = extraInfo;
    this.tempRange = tempRange;
    this.weatherIcon = weatherIcon;
    this.weatherText = weatherText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWeatherCityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its type resolve the row's layout_ attributes, while false defers
    // attaching to the step below.
    View root = inflater.inflate(R.layout.item_weather_city_layout, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must not be null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWeatherCityLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before its lookup, so a null result breaks out with id still naming the
    // view that was missing.
    missingId: {
      id = R.id.bg_view;
      View bgView = rootView.findViewById(id);
      if (bgView == null) {
        // Example: a layout lacking delete_btn passes bg_view, city_name and curr_temp, then
        // breaks with id set to R.id.delete_btn.
        break missingId;
      }
      id = R.id.city_name;
      TextView cityName = rootView.findViewById(id);
      if (cityName == null) {
        break missingId;
      }
      id = R.id.curr_temp;
      TextView currTemp = rootView.findViewById(id);
      if (currTemp == null) {
        break missingId;
      }
      id = R.id.delete_btn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }
      id = R.id.edit_icon;
      ImageView editIcon = rootView.findViewById(id);
      if (editIcon == null) {
        break missingId;
      }
      id = R.id.extra_info;
      View extraInfo = rootView.findViewById(id);
      if (extraInfo == null) {
        break missingId;
      }
      id = R.id.temp_range;
      TextView tempRange = rootView.findViewById(id);
      if (tempRange == null) {
        break missingId;
      }
      id = R.id.weather_icon;
      ImageView weatherIcon = rootView.findViewById(id);
      if (weatherIcon == null) {
        break missingId;
      }
      id = R.id.weather_text;
      TextView weatherText = rootView.findViewById(id);
      if (weatherText == null) {
        break missingId;
      }
      // Reachable only once all nine views were found; the cast to RelativeLayout throws
      // ClassCastException for any other root type.
      return new ItemWeatherCityLayoutBinding((RelativeLayout) rootView, bgView, cityName, currTemp,
          deleteBtn, editIcon, extraInfo, tempRange, weatherIcon, weatherText);
    }
    // The message carries the full resource name, such as <package>:id/delete_btn, rather than the
    // numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
