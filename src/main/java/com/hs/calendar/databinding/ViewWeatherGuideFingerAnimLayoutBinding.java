/*
 * Binds the view_weather_guide_finger_anim_layout layout: a FrameLayout root and three required
 * ImageViews. inflate turns the resource into a view tree and hands the root to bind. bind finds
 * the three images by id and packages them with the root in an immutable holder; if any image is
 * absent, bind throws.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewWeatherGuideFingerAnimLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivInner;

  @NonNull
  public final ImageView ivOuter;

  private ViewWeatherGuideFingerAnimLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivHand, @NonNull ImageView ivInner, @NonNull ImageView ivOuter) {
    this.rootView = rootView;
    this.ivHand = ivHand;
    this.ivInner = ivInner;
    this.ivOuter = ivOuter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherGuideFingerAnimLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, which leaves the root detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherGuideFingerAnimLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_weather_guide_finger_anim_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherGuideFingerAnimLayoutBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    // Lookups run iv_hand, iv_inner, iv_outer. If both iv_inner and iv_outer are missing, id stops
    // at R.id.iv_inner and only that name is reported.
    missingId: {
      id = R.id.iv_hand;
      ImageView ivHand = rootView.findViewById(id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_inner;
      ImageView ivInner = rootView.findViewById(id);
      if (ivInner == null) {
        break missingId;
      }

      id = R.id.iv_outer;
      ImageView ivOuter = rootView.findViewById(id);
      if (ivOuter == null) {
        break missingId;
      }

      // This cast succeeds only if the root is a FrameLayout.
      return new ViewWeatherGuideFingerAnimLayoutBinding((FrameLayout) rootView, ivHand, ivInner,
          ivOuter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
