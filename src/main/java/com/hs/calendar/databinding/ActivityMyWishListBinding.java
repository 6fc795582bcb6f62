/*
 * Binds the activity_my_wish_list layout: inflate builds the view tree, and bind collects its six
 * required child views, including a PagerSlidingTabStrip and a ViewPager, into final fields. bind
 * fails with a NullPointerException that names the first id not found. The layout root must be a
 * RelativeLayout, because bind casts to that type before constructing the binding.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.R;
import com.hs.calendar.view.PagerSlidingTabStrip;

public final class ActivityMyWishListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final PagerSlidingTabStrip wishListTabs;

  @NonNull
  public final FrameLayout wishListTabsLayout;

  @NonNull
  public final ViewPager wishListViewPager;

  /**
   * Private, so the only instances are those bind builds after each view has passed its null
   * check.
   */
  private ActivityMyWishListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView titleBack,
      @NonNull TextView titleTextView, @NonNull PagerSlidingTabStrip wishListTabs,
      @NonNull FrameLayout wishListTabsLayout, @NonNull ViewPager wishListViewPager) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.titleBack = titleBack;
    this.titleTextView = titleTextView;
    this.wishListTabs = wishListTabs;
    this.wishListTabsLayout = wishListTabsLayout;
    this.wishListViewPager = wishListViewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyWishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching. The parent still lends layout parameters
    // to the root, and attaching is done by hand when asked.
    View root = inflater.inflate(R.layout.activity_my_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyWishListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order written, and each one updates id before searching. When several
    // views are absent, only the first ends up in the error, for example title_back ahead of
    // wish_list_tabs.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = (RelativeLayout) rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = (ImageView) rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.wish_list_tabs;
      PagerSlidingTabStrip wishListTabs = (PagerSlidingTabStrip) rootView.findViewById(id);
      if (wishListTabs == null) {
        break missingId;
      }

      id = R.id.wish_list_tabs_layout;
      FrameLayout wishListTabsLayout = (FrameLayout) rootView.findViewById(id);
      if (wishListTabsLayout == null) {
        break missingId;
      }

      id = R.id.wish_list_view_pager;
      ViewPager wishListViewPager = (ViewPager) rootView.findViewById(id);
      if (wishListViewPager == null) {
        break missingId;
      }

      // Reached only if all six lookups returned non-null; a root that is not a RelativeLayout
      // makes the cast throw ClassCastException.
      return new ActivityMyWishListBinding((RelativeLayout) rootView, activityTitleBar, titleBack,
          titleTextView, wishListTabs, wishListTabsLayout, wishListViewPager);
    }
    // id still holds the identifier of the lookup that broke out, which getResourceName converts
    // to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
