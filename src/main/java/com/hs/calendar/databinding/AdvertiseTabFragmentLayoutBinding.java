/*
 * Binds R.layout.advertise_tab_fragment_layout, a LinearLayout root with one FrameLayout
 * container, so callers reach the container without their own lookup. inflate builds the tree and
 * calls bind, which either returns the binding or throws a NullPointerException naming the
 * container id when it is absent.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class AdvertiseTabFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child reference; bind fails unless a FrameLayout with id
   * advertise_tab_fragment_container exists under the root.
   */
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
    // The parent is used only for layout params here. Attaching happens in the following addView
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.advertise_tab_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdvertiseTabFragmentLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.advertise_tab_fragment_container;
      FrameLayout advertiseTabFragmentContainer = rootView.findViewById(id);
      if (advertiseTabFragmentContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new AdvertiseTabFragmentLayoutBinding((LinearLayout) rootView,
          advertiseTabFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
