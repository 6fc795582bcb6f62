/*
 * Binds the weather city management screen's layout to typed view references. inflate builds the
 * view tree from the layout resource and hands its root to bind, which looks up ten child views by
 * id and stores them in final fields. A binding exists only once every lookup has succeeded, so
 * callers can use each field without null checks. If any child is absent, bind throws instead of
 * returning a partial binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.RefreshLayout;
import com.hs.calendar.weather.view.DrawableCenterTextView;

public final class ActivityWeatherCityManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout rlLocation;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final DrawableCenterTextView tvAddCity;

  @NonNull
  public final TextView tvCityLocation;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind after every view has been found; the constructor
   * itself checks nothing.
   */
  private ActivityWeatherCityManageBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull RecyclerView recyclerView,
      @NonNull RefreshLayout refreshLayout, @NonNull RelativeLayout rlLocation,
      @NonNull ImageView titleBack, @NonNull DrawableCenterTextView tvAddCity,
      @NonNull TextView tvCityLocation, @NonNull TextView tvLocation, @NonNull TextView tvRight,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.rlLocation = rlLocation;
    this.titleBack = titleBack;
    this.tvAddCity = tvAddCity;
    this.tvCityLocation = tvCityLocation;
    this.tvLocation = tvLocation;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWeatherCityManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWeatherCityManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout params
    // for the root. Attaching is done by hand below, so bind always receives the inflated root
    // rather than the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_weather_city_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWeatherCityManageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup records its id before searching, and a null result breaks out of this labelled
    // block, skipping the constructor and reaching the throw. Views are checked in a fixed order,
    // so when both activity_title_bar and tv_title are missing, only activity_title_bar is
    // reported.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(R.id.activity_title_bar);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      RefreshLayout refreshLayout = rootView.findViewById(R.id.refreshLayout);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_location;
      RelativeLayout rlLocation = rootView.findViewById(R.id.rl_location);
      if (rlLocation == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(R.id.title_back);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.tv_add_city;
      DrawableCenterTextView tvAddCity = rootView.findViewById(R.id.tv_add_city);
      if (tvAddCity == null) {
        break missingId;
      }

      id = R.id.tv_city_location;
      TextView tvCityLocation = rootView.findViewById(R.id.tv_city_location);
      if (tvCityLocation == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(R.id.tv_location);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = rootView.findViewById(R.id.tv_right);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the view passed in is a RelativeLayout; a root of any other type fails
      // here with a ClassCastException even though every child was found.
      return new ActivityWeatherCityManageBinding((RelativeLayout) rootView, activityTitleBar,
          recyclerView, refreshLayout, rlLocation, titleBack, tvAddCity, tvCityLocation, tvLocation,
          tvRight, tvTitle);
    }
    // Reached only through a break, so id names the view whose lookup just returned null;
    // getResourceName turns it into the readable resource name put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
