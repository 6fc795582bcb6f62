/*
 * Binds the fragment_tab_general_bless view tree, exposing a calendar list and a clip title view
 * as final fields under a FrameLayout root. Either inflate overload inflates the layout,
 * optionally adds it to the parent, then hands the root to bind. bind resolves both ids in order
 * and throws a NullPointerException naming the first missing one, so the constructor only ever
 * receives found views.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.home.calendar.view.CalendarRecyclerView;

public final class FragmentTabGeneralBlessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CalendarRecyclerView blessTabList;

  @NonNull
  public final View clipTitleView;

  private FragmentTabGeneralBlessBinding(@NonNull FrameLayout rootView,
      @NonNull CalendarRecyclerView blessTabList, @NonNull View clipTitleView) {
    this.rootView = rootView;
    this.blessTabList = blessTabList;
    this.clipTitleView = clipTitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabGeneralBlessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabGeneralBlessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attach is false so the explicit add
    // below is the only one.
    View root = inflater.inflate(R.layout.fragment_tab_general_bless, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabGeneralBlessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // The list is looked up under bless_tab_layout and cast to CalendarRecyclerView on
      // assignment; another view class there throws ClassCastException before the null check.
      id = R.id.bless_tab_layout;
      CalendarRecyclerView blessTabList = rootView.findViewById(id);
      if (blessTabList == null) {
        break missingId;
      }

      id = R.id.view_clip_title_view;
      View clipTitleView = rootView.findViewById(id);
      if (clipTitleView == null) {
        break missingId;
      }

      // Casts the root to FrameLayout only once both children are found.
      return new FragmentTabGeneralBlessBinding((FrameLayout) rootView, blessTabList,
          clipTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
