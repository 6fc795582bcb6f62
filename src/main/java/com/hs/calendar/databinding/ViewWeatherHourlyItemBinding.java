/*
 * Holds typed references to the four child views of the hourly weather item layout, whose root is
 * a LinearLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up each child by id and builds the holder only when all four are found; otherwise it
 * throws, naming the first id it could not find.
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

public final class ViewWeatherHourlyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHourlyIcon;

  @NonNull
  public final TextView tvHourlyCondition;

  @NonNull
  public final TextView tvHourlyTemp;

  @NonNull
  public final TextView tvHourlyTime;

  private ViewWeatherHourlyItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivHourlyIcon, @NonNull TextView tvHourlyCondition,
      @NonNull TextView tvHourlyTemp, @NonNull TextView tvHourlyTime) {
    this.rootView = rootView;
    this.ivHourlyIcon = ivHourlyIcon;
    this.tvHourlyCondition = tvHourlyCondition;
    this.tvHourlyTemp = tvHourlyTemp;
    this.tvHourlyTime = tvHourlyTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ViewWeatherHourlyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherHourlyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params come from it. Attaching is done
    // separately below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_weather_hourly_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherHourlyItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out of this block leaves it holding the missing
    // view's id for the message below. Only the first missing view is reported.
    missingId: {
      id = R.id.iv_hourly_icon;
      ImageView ivHourlyIcon = (ImageView) rootView.findViewById(id);
      if (ivHourlyIcon == null) {
        break missingId;
      }

      id = R.id.tv_hourly_condition;
      TextView tvHourlyCondition = (TextView) rootView.findViewById(id);
      if (tvHourlyCondition == null) {
        break missingId;
      }

      id = R.id.tv_hourly_temp;
      TextView tvHourlyTemp = (TextView) rootView.findViewById(id);
      if (tvHourlyTemp == null) {
        break missingId;
      }

      id = R.id.tv_hourly_time;
      TextView tvHourlyTime = (TextView) rootView.findViewById(id);
      if (tvHourlyTime == null) {
        break missingId;
      }

      // The root is cast only after all four children are found. A root that is not a LinearLayout
      // throws ClassCastException here, not the missing-view exception.
      return new ViewWeatherHourlyItemBinding((LinearLayout) rootView, ivHourlyIcon,
          tvHourlyCondition, tvHourlyTemp, tvHourlyTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
