/*
 * Holds typed references to the six text views of the weather widget detail layout, rooted in a
 * FrameLayout that also serves as detailLayout. Inflating builds the tree and hands its root to
 * bind. bind looks up each text view by id and either returns the holder or throws, naming the
 * first missing id.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewWeatherWidgetDetailBinding implements ViewBinding {
  /**
   * This is the same object as detailLayout, since bind sets both from the one root.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailLayout;

  @NonNull
  public final TextView tvTodayAqi;

  @NonNull
  public final TextView tvTodayTemp;

  @NonNull
  public final TextView tvTodayWeather;

  @NonNull
  public final TextView tvTomorrowTemp;

  @NonNull
  public final TextView tvTomorrowTodayAqi;

  @NonNull
  public final TextView tvTomorrowWeather;

  private ViewWeatherWidgetDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailLayout, @NonNull TextView tvTodayAqi,
      @NonNull TextView tvTodayTemp, @NonNull TextView tvTodayWeather,
      @NonNull TextView tvTomorrowTemp, @NonNull TextView tvTomorrowTodayAqi,
      @NonNull TextView tvTomorrowWeather) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.tvTodayAqi = tvTodayAqi;
    this.tvTodayTemp = tvTodayTemp;
    this.tvTodayWeather = tvTodayWeather;
    this.tvTomorrowTemp = tvTomorrowTemp;
    this.tvTomorrowTodayAqi = tvTomorrowTodayAqi;
    this.tvTomorrowWeather = tvTomorrowWeather;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherWidgetDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherWidgetDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. attachToParent true with a null parent throws at
    // addView below.
    View root = inflater.inflate(R.layout.view_weather_widget_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherWidgetDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so a failed lookup that leaves this block leaves id
    // holding the missing view's id for the error path.
    missingId: {
      // The root is cast before any lookup. A root that is not a FrameLayout throws
      // ClassCastException before any missing id could be reported.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.tv_today_aqi;
      TextView tvTodayAqi = (TextView) rootView.findViewById(id);
      if (tvTodayAqi == null) {
        break missingId;
      }

      id = R.id.tv_today_temp;
      TextView tvTodayTemp = (TextView) rootView.findViewById(id);
      if (tvTodayTemp == null) {
        break missingId;
      }

      id = R.id.tv_today_weather;
      TextView tvTodayWeather = (TextView) rootView.findViewById(id);
      if (tvTodayWeather == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_temp;
      TextView tvTomorrowTemp = (TextView) rootView.findViewById(id);
      if (tvTomorrowTemp == null) {
        break missingId;
      }

      // The lookups run today aqi, temp, weather, then the three tomorrow ids. Only the first one
      // missing in this order is reported.
      id = R.id.tv_tomorrow_today_aqi;
      TextView tvTomorrowTodayAqi = (TextView) rootView.findViewById(id);
      if (tvTomorrowTodayAqi == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_weather;
      TextView tvTomorrowWeather = (TextView) rootView.findViewById(id);
      if (tvTomorrowWeather == null) {
        break missingId;
      }

      // frameLayout is passed twice, so detailLayout is the root itself rather than a separate
      // child view.
      return new ViewWeatherWidgetDetailBinding(frameLayout, frameLayout, tvTodayAqi, tvTodayTemp,
          tvTodayWeather, tvTomorrowTemp, tvTomorrowTodayAqi, tvTomorrowWeather);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
