/*
 * Binds the fragment_tab_fortune view tree, exposing a guide overlay, its skip text and picker, a
 * calendar list and a clip title view as final fields under a LinearLayout root. Either inflate
 * overload inflates the layout, adds it to the parent only when asked, then calls bind. bind looks
 * up each required id in a fixed order and throws a NullPointerException naming the first missing
 * one. So an instance exists only when all five views are present.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.home.calendar.view.CalendarRecyclerView;
import com.bellerio.view.AlertTimePickerView;

public final class FragmentTabFortuneBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as LinearLayout, so callers need no cast to reach the
   * root's concrete type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View clipTitleView;

  @NonNull
  public final CalendarRecyclerView fortuneTabList;

  @NonNull
  public final RelativeLayout guideLayout;

  @NonNull
  public final AlertTimePickerView guidePickerView;

  @NonNull
  public final TextView guideSkipText;

  /**
   * The parameter order here differs from the field order, and bind must pass its lookups in this
   * order. The two plain-View-compatible arguments, clipTitleView and guidePickerView, are the
   * easiest to mix up when editing.
   */
  private FragmentTabFortuneBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout guideLayout, @NonNull CalendarRecyclerView fortuneTabList,
      @NonNull TextView guideSkipText, @NonNull View clipTitleView,
      @NonNull AlertTimePickerView guidePickerView) {
    this.rootView = rootView;
    this.clipTitleView = clipTitleView;
    this.fortuneTabList = fortuneTabList;
    this.guideLayout = guideLayout;
    this.guidePickerView = guidePickerView;
    this.guideSkipText = guideSkipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tab_fortune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTabFortuneBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // ll_fortune_tab_guide is checked first, so if every view is missing this is the id the
      // message names.
      id = R.id.ll_fortune_tab_guide;
      RelativeLayout guideLayout = rootView.findViewById(id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.rv_fortune_tab;
      // Assigning the generic findViewById result to CalendarRecyclerView casts it, so a different
      // view class under rv_fortune_tab throws ClassCastException rather than failing the null
      // check.
      CalendarRecyclerView fortuneTabList = rootView.findViewById(id);
      if (fortuneTabList == null) {
        break missingId;
      }

      id = R.id.tv_fortune_tab_guide_skip;
      TextView guideSkipText = rootView.findViewById(id);
      if (guideSkipText == null) {
        break missingId;
      }

      id = R.id.view_clip_title_view;
      // Any view class under view_clip_title_view satisfies this plain View lookup.
      View clipTitleView = rootView.findViewById(id);
      if (clipTitleView == null) {
        break missingId;
      }

      id = R.id.view_fortune_tab_guide_pick;
      AlertTimePickerView guidePickerView = rootView.findViewById(id);
      if (guidePickerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after every lookup passes, so a root of another type
      // surfaces here as ClassCastException.
      return new FragmentTabFortuneBinding((LinearLayout) rootView, guideLayout, fortuneTabList,
          guideSkipText, clipTitleView, guidePickerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
