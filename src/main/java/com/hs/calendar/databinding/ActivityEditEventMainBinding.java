/*
 * Gives typed access to the activity_edit_event_main layout: a title bar, a PagerSlidingTabStrip,
 * a ViewPager, a tips text, a back image and a title text, under a LinearLayout root. inflate
 * hands off to bind, which checks the six ids in order and either builds the immutable binding or
 * throws for the first missing one.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.R;
import com.hs.calendar.view.PagerSlidingTabStrip;

public final class ActivityEditEventMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final PagerSlidingTabStrip editEventMainTitleTabs;

  @NonNull
  public final ViewPager editEventMainViewPager;

  @NonNull
  public final TextView editEventTips;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private; bind calls it only after all six lookups have returned non-null views.
   */
  private ActivityEditEventMainBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar,
      @NonNull PagerSlidingTabStrip editEventMainTitleTabs, @NonNull ViewPager editEventMainViewPager,
      @NonNull TextView editEventTips, @NonNull ImageView titleBack,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.editEventMainTitleTabs = editEventMainTitleTabs;
    this.editEventMainViewPager = editEventMainViewPager;
    this.editEventTips = editEventTips;
    this.titleBack = titleBack;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditEventMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditEventMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is attached below, only when attachToParent
    // is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_edit_event_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditEventMainBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first null, and id is left holding that id for the error message below,
    // for example edit_event_main_view_pager when the pager is absent.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.edit_event_main_title_tabs;
      // The tab strip is found and cast like any other view, so the layout must declare this id on
      // a PagerSlidingTabStrip, or the assignment throws ClassCastException.
      PagerSlidingTabStrip editEventMainTitleTabs = rootView.findViewById(id);
      if (editEventMainTitleTabs == null) {
        break missingId;
      }

      id = R.id.edit_event_main_view_pager;
      ViewPager editEventMainViewPager = rootView.findViewById(id);
      if (editEventMainViewPager == null) {
        break missingId;
      }

      id = R.id.edit_event_tips;
      TextView editEventTips = rootView.findViewById(id);
      if (editEventTips == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other type throws
      // ClassCastException after all lookups have passed.
      return new ActivityEditEventMainBinding((LinearLayout) rootView, activityTitleBar,
          editEventMainTitleTabs, editEventMainViewPager, editEventTips, titleBack, titleTextView);
    }
    // The id is resolved to its full resource name so the NullPointerException message names the
    // missing layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
