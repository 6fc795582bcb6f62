/*
 * Binds view_weather_summary, whose FrameLayout root is exposed both through getRoot and as the
 * contentLayout field, together with six TextViews. Inflation delegates to bind. bind takes
 * contentLayout from the root itself and resolves the six text views by id before any binding is
 * built.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ViewWeatherSummaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView: bind assigns the root itself, not a looked-up child.
   */
  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView todayAqiText;

  @NonNull
  public final TextView todayTempText;

  @NonNull
  public final TextView todayWeatherText;

  @NonNull
  public final TextView tomorrowTempText;

  /**
   * Looked up by id tv_tomorrow_today_aqi, which does not match this field's name.
   */
  @NonNull
  public final TextView tvTomorrowAqi;

  @NonNull
  public final TextView tvTomorrowWeather;

  private ViewWeatherSummaryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull TextView todayAqiText,
      @NonNull TextView todayTempText, @NonNull TextView todayWeatherText,
      @NonNull TextView tomorrowTempText, @NonNull TextView tvTomorrowAqi,
      @NonNull TextView tvTomorrowWeather) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.todayAqiText = todayAqiText;
    this.todayTempText = todayTempText;
    this.todayWeatherText = todayWeatherText;
    this.tomorrowTempText = tomorrowTempText;
    this.tvTomorrowAqi = tvTomorrowAqi;
    this.tvTomorrowWeather = tvTomorrowWeather;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the tree is returned detached and without layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always off in the inflater call, so attachToParent true needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.view_weather_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherSummaryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when every child id is present.
      FrameLayout contentLayout = (FrameLayout) rootView;

      // Field names do not follow the ids here: todayAqiText comes from tv_today_aqi. The six
      // checks stop at the first null; with tv_today_weather absent, the third check breaks out
      // and names it.
      id = R.id.tv_today_aqi;
      TextView todayAqiText = rootView.findViewById(id);
      if (todayAqiText == null) {
        break missingId;
      }

      id = R.id.tv_today_temp;
      TextView todayTempText = rootView.findViewById(id);
      if (todayTempText == null) {
        break missingId;
      }

      id = R.id.tv_today_weather;
      TextView todayWeatherText = rootView.findViewById(id);
      if (todayWeatherText == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_temp;
      TextView tomorrowTempText = rootView.findViewById(id);
      if (tomorrowTempText == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_today_aqi;
      TextView tvTomorrowAqi = rootView.findViewById(id);
      if (tvTomorrowAqi == null) {
        break missingId;
      }

      id = R.id.tv_tomorrow_weather;
      TextView tvTomorrowWeather = rootView.findViewById(id);
      if (tvTomorrowWeather == null) {
        break missingId;
      }

      // The second cast repeats the first on the same object, so root and contentLayout refer to
      // one FrameLayout.
      return new ViewWeatherSummaryBinding((FrameLayout) rootView, contentLayout, todayAqiText,
          todayTempText, todayWeatherText, tomorrowTempText, tvTomorrowAqi, tvTomorrowWeather);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
