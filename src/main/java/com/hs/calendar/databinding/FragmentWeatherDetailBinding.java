/*
 * Holds typed references to the views of the fragment_weather_detail layout, so callers get them
 * without repeated lookups. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by ID, wraps the loading and error sub-layouts in their own
 * bindings, and throws at once if any child is absent. Every field is final and set only by the
 * private constructor.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.RefreshLayout;

public final class FragmentWeatherDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView: bind casts the root itself rather than looking up a
   * child, so the layout's top element must be this RelativeLayout.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvWeather;

  @NonNull
  public final ViewDataLoadingRedBinding viewLoading;

  @NonNull
  public final ViewEmptyDataBinding viewError;

  private FragmentWeatherDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull RefreshLayout refreshLayout,
      @NonNull RecyclerView rvWeather, @NonNull ViewDataLoadingRedBinding viewLoading,
      @NonNull ViewEmptyDataBinding viewError) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.refreshLayout = refreshLayout;
    this.rvWeather = rvWeather;
    this.viewLoading = viewLoading;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no container layout params and
   * stays detached.
   */
  @NonNull
  public static FragmentWeatherDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWeatherDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params and inflate returns the layout's own
    // root. The root is added to parent by hand only if requested, so bind always receives that
    // root and never parent.
    View root = inflater.inflate(R.layout.fragment_weather_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWeatherDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching. A break out of this block therefore leaves
    // the ID of the first missing view, checked in the order refresh_layout, rv_weather,
    // view_error, view_loading.
    missingId: {
      id = R.id.refresh_layout;
      RefreshLayout refreshLayout = rootView.findViewById(R.id.refresh_layout);
      if (refreshLayout == null) {
        break missingId;
      }

      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.rv_weather;
      RecyclerView rvWeather = rootView.findViewById(R.id.rv_weather);
      if (rvWeather == null) {
        break missingId;
      }

      id = R.id.view_error;
      View viewError = rootView.findViewById(R.id.view_error);
      if (viewError == null) {
        break missingId;
      }
      // The error and loading children are included layouts, so each is wrapped by its own
      // binding's bind, which runs that layout's required-view checks.
      ViewEmptyDataBinding binding_viewError = ViewEmptyDataBinding.bind(viewError);

      id = R.id.view_loading;
      View viewLoading = rootView.findViewById(R.id.view_loading);
      if (viewLoading == null) {
        break missingId;
      }
      ViewDataLoadingRedBinding binding_viewLoading = ViewDataLoadingRedBinding.bind(viewLoading);

      return new FragmentWeatherDetailBinding((RelativeLayout) rootView, contentLayout, refreshLayout,
          rvWeather, binding_viewLoading, binding_viewError);
    }
    // Turns the numeric ID into its resource name so the exception names the view; a layout
    // lacking rv_weather fails with that name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
