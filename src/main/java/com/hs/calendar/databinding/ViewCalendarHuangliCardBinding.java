/*
 * Wraps a calendar card whose root is an InterceptWhenTouchInNullChildViewLayout holding a
 * HuangLiView and a WeatherView, so callers get typed references instead of repeated lookups. Both
 * inflate overloads end in bind, which resolves each child once and throws a NullPointerException
 * naming the first absent id, so a constructed binding never carries a null field.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.bellerio.view.HuangLiView;
import com.hs.calendar.view.InterceptWhenTouchInNullChildViewLayout;
import com.bellerio.view.WeatherView;

public final class ViewCalendarHuangliCardBinding implements ViewBinding {
  @NonNull
  private final InterceptWhenTouchInNullChildViewLayout root;

  /**
   * Refers to the same object as root; it is exposed publicly while root stays private behind
   * getRoot.
   */
  @NonNull
  public final InterceptWhenTouchInNullChildViewLayout layout;

  @NonNull
  public final HuangLiView huangLiView;

  @NonNull
  public final WeatherView weatherView;

  private ViewCalendarHuangliCardBinding(@NonNull InterceptWhenTouchInNullChildViewLayout root,
      @NonNull InterceptWhenTouchInNullChildViewLayout layout, @NonNull HuangLiView huangLiView,
      @NonNull WeatherView weatherView) {
    this.root = root;
    this.layout = layout;
    this.huangLiView = huangLiView;
    this.weatherView = weatherView;
  }

  @Override
  @NonNull
  public InterceptWhenTouchInNullChildViewLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewCalendarHuangliCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarHuangliCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets parent supply layout parameters; attaching is done by hand below,
    // so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_calendar_huangli_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarHuangliCardBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // rather than with the missing-view message.
    InterceptWhenTouchInNullChildViewLayout layout = (InterceptWhenTouchInNullChildViewLayout) rootView;

    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.huangli_view;
      HuangLiView huangLiView = rootView.findViewById(id);
      if (huangLiView == null) {
        break missingId;
      }

      id = R.id.weather_view;
      WeatherView weatherView = rootView.findViewById(id);
      if (weatherView == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, giving root and layout the same
      // instance.
      return new ViewCalendarHuangliCardBinding((InterceptWhenTouchInNullChildViewLayout) rootView, layout, huangLiView, weatherView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
