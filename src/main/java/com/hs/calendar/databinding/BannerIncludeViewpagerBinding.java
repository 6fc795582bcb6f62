/*
 * Binds the views that R.layout.banner_include_viewpager adds to an existing parent: a
 * CBLoopViewPager and a LinearLayout with id loPageTurningPoint. Unlike the other bindings here,
 * inflate attaches the layout straight into the given parent and then binds that parent. As a
 * result, getRoot returns the caller's ViewGroup.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.widget.banner.view.CBLoopViewPager;

public final class BannerIncludeViewpagerBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent was passed, with no cast applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CBLoopViewPager cbLoopViewPager;

  @NonNull
  public final LinearLayout loPageTurningPoint;

  private BannerIncludeViewpagerBinding(@NonNull View rootView,
      @NonNull CBLoopViewPager cbLoopViewPager,
      @NonNull LinearLayout loPageTurningPoint) {
    this.rootView = rootView;
    this.cbLoopViewPager = cbLoopViewPager;
    this.loPageTurningPoint = loPageTurningPoint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required; there is no overload without it, and a null parent is rejected before
   * inflating.
   */
  @NonNull
  public static BannerIncludeViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the inflated content to parent, so bind
    // searches inside parent.
    inflater.inflate(R.layout.banner_include_viewpager, parent);
    return bind(parent);
  }

  @NonNull
  public static BannerIncludeViewpagerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.cbLoopViewPager;
      CBLoopViewPager cbLoopViewPager = rootView.findViewById(id);
      if (cbLoopViewPager == null) {
        break missingId;
      }

      id = R.id.loPageTurningPoint;
      LinearLayout loPageTurningPoint = rootView.findViewById(id);
      if (loPageTurningPoint == null) {
        break missingId;
      }

      return new BannerIncludeViewpagerBinding(rootView, cbLoopViewPager, loPageTurningPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
