/*
 * Binds the fragment_fortune layout, whose CoordinatorLayout root contains an AppBarLayout, a
 * CollapsingToolbarLayout, a DefNestedScrollView, a PagerSlidingTabStrip and a ViewPager. Either
 * inflate overload inflates the layout and calls bind, which checks the five ids in turn. It
 * builds the binding only when all five views are found. The binding just holds these references;
 * it does not pair the tab strip with the pager or set up any scrolling behaviour.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hs.calendar.R;
import com.hs.calendar.view.DefNestedScrollView;
import com.hs.calendar.view.PagerSlidingTabStrip;

public final class FragmentFortuneBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout fortuneAppBarLayout;

  @NonNull
  public final CollapsingToolbarLayout fortuneCollapsingLayout;

  @NonNull
  public final DefNestedScrollView fortuneScrollView;

  @NonNull
  public final PagerSlidingTabStrip fortuneTabLayout;

  @NonNull
  public final ViewPager fortuneViewPager;

  private FragmentFortuneBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout fortuneAppBarLayout,
      @NonNull CollapsingToolbarLayout fortuneCollapsingLayout,
      @NonNull DefNestedScrollView fortuneScrollView,
      @NonNull PagerSlidingTabStrip fortuneTabLayout, @NonNull ViewPager fortuneViewPager) {
    this.rootView = rootView;
    this.fortuneAppBarLayout = fortuneAppBarLayout;
    this.fortuneCollapsingLayout = fortuneCollapsingLayout;
    this.fortuneScrollView = fortuneScrollView;
    this.fortuneTabLayout = fortuneTabLayout;
    this.fortuneViewPager = fortuneViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root stays the CoordinatorLayout that bind casts. Attaching
    // happens below only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fortune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFortuneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each id must resolve to a view in rootView's tree, since findViewById searches the root
      // and its descendants. A null result jumps to the throw with id still set to this resource.
      id = R.id.fortune_appBarLayout;
      AppBarLayout fortuneAppBarLayout = rootView.findViewById(id);
      if (fortuneAppBarLayout == null) {
        break missingId;
      }

      id = R.id.fortune_collapsingLayout;
      CollapsingToolbarLayout fortuneCollapsingLayout = rootView.findViewById(id);
      if (fortuneCollapsingLayout == null) {
        break missingId;
      }

      id = R.id.fortuneScrollView;
      DefNestedScrollView fortuneScrollView = rootView.findViewById(id);
      if (fortuneScrollView == null) {
        break missingId;
      }

      id = R.id.fortune_tabLayout;
      PagerSlidingTabStrip fortuneTabLayout = rootView.findViewById(id);
      if (fortuneTabLayout == null) {
        break missingId;
      }

      id = R.id.fortune_ViewPager;
      ViewPager fortuneViewPager = rootView.findViewById(id);
      if (fortuneViewPager == null) {
        break missingId;
      }

      // Reached only when all five views were found. The cast requires the inflated root to be a
      // CoordinatorLayout.
      return new FragmentFortuneBinding((CoordinatorLayout) rootView, fortuneAppBarLayout,
          fortuneCollapsingLayout, fortuneScrollView, fortuneTabLayout, fortuneViewPager);
    }
    // For instance, a layout without the pager reaches here with id equal to
    // R.id.fortune_ViewPager, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
