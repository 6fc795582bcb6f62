/*
 * Holds typed references to the views of the weather title-bar layout, rooted in a LinearLayout,
 * including the root itself under a second field. The inflate overloads build the tree and hand
 * its root to bind. bind looks up ten children by id in a fixed order and either returns the
 * holder or throws, naming the first id not found.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MagicIndicator;

public final class ViewWeatherTitleBarLayoutBinding implements ViewBinding {
  /**
   * This is the same object as rootLayout, and getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddCity;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final LinearLayout llTitleCity;

  // The root layout itself, exposed under its own id.
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * bind casts this view to LinearLayout. The view under rl_title_bar must be a LinearLayout, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rlTitleBar;

  /**
   * Typed as a plain View, so bind makes no cast for it and accepts any view class under
   * title_divider.
   */
  @NonNull
  public final View titleDivider;

  @NonNull
  public final TextView tvRefreshStatus;

  @NonNull
  public final TextView tvTitleCity;

  @NonNull
  public final MagicIndicator vpIndicator;

  private ViewWeatherTitleBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddCity, @NonNull ImageView ivLocation, @NonNull LinearLayout llLoading,
      @NonNull LinearLayout llTitleCity, @NonNull LinearLayout rootLayout,
      @NonNull ProgressBar pbLoading,
      @NonNull LinearLayout rlTitleBar, @NonNull View titleDivider,
      @NonNull TextView tvRefreshStatus, @NonNull TextView tvTitleCity,
      @NonNull MagicIndicator vpIndicator) {
    this.rootView = rootView;
    this.ivAddCity = ivAddCity;
    this.ivLocation = ivLocation;
    this.llLoading = llLoading;
    this.llTitleCity = llTitleCity;
    this.rootLayout = rootLayout;
    this.pbLoading = pbLoading;
    this.rlTitleBar = rlTitleBar;
    this.titleDivider = titleDivider;
    this.tvRefreshStatus = tvRefreshStatus;
    this.tvTitleCity = tvTitleCity;
    this.vpIndicator = vpIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, so attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_weather_title_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherTitleBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a null result that breaks out of this block leaves id
    // naming the missing view for the message below.
    missingId: {
      id = R.id.iv_add_city;
      ImageView ivAddCity = (ImageView) rootView.findViewById(id);
      if (ivAddCity == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = (ImageView) rootView.findViewById(id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = (LinearLayout) rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.ll_title_city;
      LinearLayout llTitleCity = (LinearLayout) rootView.findViewById(id);
      if (llTitleCity == null) {
        break missingId;
      }

      // No lookup is needed for rootLayout because it is the root. The cast sits between lookups:
      // a root that is not a LinearLayout throws ClassCastException once the first four lookups
      // succeed, before the remaining six ids are checked.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      LinearLayout rlTitleBar = (LinearLayout) rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.title_divider;
      View titleDivider = rootView.findViewById(id);
      if (titleDivider == null) {
        break missingId;
      }

      id = R.id.tv_refresh_status;
      TextView tvRefreshStatus = (TextView) rootView.findViewById(id);
      if (tvRefreshStatus == null) {
        break missingId;
      }

      id = R.id.tv_title_city;
      TextView tvTitleCity = (TextView) rootView.findViewById(id);
      if (tvTitleCity == null) {
        break missingId;
      }

      id = R.id.vp_indicator;
      // The cast assumes the view under vp_indicator is a MagicIndicator; any other class throws
      // ClassCastException rather than the missing-view exception.
      MagicIndicator vpIndicator = (MagicIndicator) rootView.findViewById(id);
      if (vpIndicator == null) {
        break missingId;
      }

      // The same root object is passed twice, as rootView and as rootLayout, so both fields refer
      // to one view.
      return new ViewWeatherTitleBarLayoutBinding((LinearLayout) rootView, ivAddCity, ivLocation,
          llLoading, llTitleCity, linearLayout, pbLoading, rlTitleBar, titleDivider, tvRefreshStatus,
          tvTitleCity, vpIndicator);
    }
    // getResourceName converts the numeric id into its resource name, so the message identifies
    // the first view in lookup order that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
