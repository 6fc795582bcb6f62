/*
 * Binds the advertise_tab_fragment_layout tree to a typed object exposing its root LinearLayout
 * and one FrameLayout container. The inflate overloads create the views and delegate to bind,
 * which verifies the container exists before building the object. A missing container ends in a
 * NullPointerException carrying its resource name, so a binding is never returned half-filled.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class AdvertiseTabFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout advertiseTabFragmentContainer;

  private AdvertiseTabFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout advertiseTabFragmentContainer) {
    this.rootView = rootView;
    this.advertiseTabFragmentContainer = advertiseTabFragmentContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdvertiseTabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdvertiseTabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies layout params, and attaching is
    // left to the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.advertise_tab_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertiseTabFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single check, id can only hold advertise_tab_fragment_container when the throw
      // below runs.
      id = R.id.advertise_tab_fragment_container;
      FrameLayout advertiseTabFragmentContainer = rootView.findViewById(id);
      if (advertiseTabFragmentContainer == null) {
        break missingId;
      }

      // The root is cast without a lookup. A non-LinearLayout root fails with ClassCastException,
      // not with the missing-view message.
      return new AdvertiseTabFragmentLayoutBinding((LinearLayout) rootView,
          advertiseTabFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
