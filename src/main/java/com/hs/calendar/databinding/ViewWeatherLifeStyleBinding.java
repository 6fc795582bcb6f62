/*
 * Holds typed references to the six views of the weather life-style layout, rooted in a
 * FrameLayout: three text views, two LinearLayout containers and a MeasureGridView. The inflate
 * overloads build the tree and pass its root to bind. bind looks up every child by id and either
 * returns the holder or throws, naming the first id it could not find.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MeasureGridView;

public final class ViewWeatherLifeStyleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView weatherLifeStyleAppropriate;

  @NonNull
  public final MeasureGridView weatherLifeStyleGridView;

  @NonNull
  public final LinearLayout weatherLifeStyleLayout;

  @NonNull
  public final LinearLayout weatherLifeStyleLunar;

  @NonNull
  public final TextView weatherLifeStyleLunarDate;

  @NonNull
  public final TextView weatherLifeStyleTaboo;

  private ViewWeatherLifeStyleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView weatherLifeStyleAppropriate,
      @NonNull MeasureGridView weatherLifeStyleGridView,
      @NonNull LinearLayout weatherLifeStyleLayout, @NonNull LinearLayout weatherLifeStyleLunar,
      @NonNull TextView weatherLifeStyleLunarDate, @NonNull TextView weatherLifeStyleTaboo) {
    this.rootView = rootView;
    this.weatherLifeStyleAppropriate = weatherLifeStyleAppropriate;
    this.weatherLifeStyleGridView = weatherLifeStyleGridView;
    this.weatherLifeStyleLayout = weatherLifeStyleLayout;
    this.weatherLifeStyleLunar = weatherLifeStyleLunar;
    this.weatherLifeStyleLunarDate = weatherLifeStyleLunarDate;
    this.weatherLifeStyleTaboo = weatherLifeStyleTaboo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherLifeStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherLifeStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, while attaching is left to attachToParent below.
    // Passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_weather_life_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherLifeStyleBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. Because id is
    // reassigned before each lookup, it names the missing view when control lands after the block.
    missingId: {
      id = R.id.weather_life_style_appropriate;
      TextView weatherLifeStyleAppropriate = (TextView) rootView.findViewById(id);
      if (weatherLifeStyleAppropriate == null) {
        break missingId;
      }

      id = R.id.weather_life_style_grid_view;
      // The cast assumes the view under this id is a MeasureGridView. A view of another class with
      // this id throws ClassCastException here rather than the missing-view exception.
      MeasureGridView weatherLifeStyleGridView = (MeasureGridView) rootView.findViewById(id);
      if (weatherLifeStyleGridView == null) {
        break missingId;
      }

      id = R.id.weather_life_style_layout;
      LinearLayout weatherLifeStyleLayout = (LinearLayout) rootView.findViewById(id);
      if (weatherLifeStyleLayout == null) {
        break missingId;
      }

      id = R.id.weather_life_style_lunar;
      LinearLayout weatherLifeStyleLunar = (LinearLayout) rootView.findViewById(id);
      if (weatherLifeStyleLunar == null) {
        break missingId;
      }

      id = R.id.weather_life_style_lunar_date;
      TextView weatherLifeStyleLunarDate = (TextView) rootView.findViewById(id);
      if (weatherLifeStyleLunarDate == null) {
        break missingId;
      }

      id = R.id.weather_life_style_taboo;
      TextView weatherLifeStyleTaboo = (TextView) rootView.findViewById(id);
      if (weatherLifeStyleTaboo == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. A root that is not a FrameLayout throws
      // ClassCastException at this cast.
      return new ViewWeatherLifeStyleBinding((FrameLayout) rootView, weatherLifeStyleAppropriate,
          weatherLifeStyleGridView, weatherLifeStyleLayout, weatherLifeStyleLunar,
          weatherLifeStyleLunarDate, weatherLifeStyleTaboo);
    }
    // getResourceName turns the numeric id into its resource name for the message. For example, a
    // missing taboo view reports the name of R.id.weather_life_style_taboo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
