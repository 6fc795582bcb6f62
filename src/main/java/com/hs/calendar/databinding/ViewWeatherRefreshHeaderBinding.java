/*
 * Holds typed references to the two image views and one text view of the weather refresh-header
 * layout, rooted in a LinearLayout. The inflate overloads create the tree and defer to bind. bind
 * looks up the three children by id and either returns the holder or throws with the resource name
 * of the first one not found.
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

public final class ViewWeatherRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView weatherRefreshHeaderCloud;

  @NonNull
  public final ImageView weatherRefreshHeaderSun;

  @NonNull
  public final TextView weatherRefreshHeaderTextview;

  private ViewWeatherRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView weatherRefreshHeaderCloud, @NonNull ImageView weatherRefreshHeaderSun,
      @NonNull TextView weatherRefreshHeaderTextview) {
    this.rootView = rootView;
    this.weatherRefreshHeaderCloud = weatherRefreshHeaderCloud;
    this.weatherRefreshHeaderSun = weatherRefreshHeaderSun;
    this.weatherRefreshHeaderTextview = weatherRefreshHeaderTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_weather_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it pointing at the
    // missing view. Lookups go cloud, sun, then text, and only the first failure is reported.
    missingId: {
      id = R.id.weather_refresh_header_cloud;
      ImageView weatherRefreshHeaderCloud = (ImageView) rootView.findViewById(id);
      if (weatherRefreshHeaderCloud == null) {
        break missingId;
      }

      id = R.id.weather_refresh_header_sun;
      ImageView weatherRefreshHeaderSun = (ImageView) rootView.findViewById(id);
      if (weatherRefreshHeaderSun == null) {
        break missingId;
      }

      id = R.id.weather_refresh_header_textview;
      TextView weatherRefreshHeaderTextview = (TextView) rootView.findViewById(id);
      if (weatherRefreshHeaderTextview == null) {
        break missingId;
      }

      // Runs only after all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ViewWeatherRefreshHeaderBinding((LinearLayout) rootView,
          weatherRefreshHeaderCloud, weatherRefreshHeaderSun, weatherRefreshHeaderTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
