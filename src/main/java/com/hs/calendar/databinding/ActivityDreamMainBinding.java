/*
 * Gives typed access to the five views of the dream main layout, whose root is a LinearLayout.
 * inflate creates the tree and hands it to bind. bind looks up the title bar, content frame, back
 * button, date text and icon view in that order. It throws a NullPointerException naming the first
 * id it cannot find, and otherwise returns a binding with every field set.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.OptimizeIconView;

public final class ActivityDreamMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final FrameLayout dreamMainContent;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateTextView;

  @NonNull
  public final OptimizeIconView titleIconAdView;

  /**
   * Private, so instances come only from bind after all five views have been found non-null.
   */
  private ActivityDreamMainBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull FrameLayout dreamMainContent,
      @NonNull ImageView titleBack, @NonNull TextView titleDateTextView,
      @NonNull OptimizeIconView titleIconAdView) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.dreamMainContent = dreamMainContent;
    this.titleBack = titleBack;
    this.titleDateTextView = titleDateTextView;
    this.titleIconAdView = titleIconAdView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the ViewBinding return type to LinearLayout, matching the cast bind applies.
    return rootView;
  }

  @NonNull
  public static ActivityDreamMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDreamMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches; the parent is used only for the root's layout
    // params, and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.activity_dream_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDreamMainBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is then reported.
    int id;
    // id is set before each lookup, so a break leaves the failing id in place. For example, if
    // title_back is absent, the first two lookups succeeded and the message names title_back.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.dream_main_content;
      FrameLayout dreamMainContent = rootView.findViewById(id);
      if (dreamMainContent == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_date_text_view;
      TextView titleDateTextView = rootView.findViewById(id);
      if (titleDateTextView == null) {
        break missingId;
      }

      id = R.id.title_icon_ad_view;
      OptimizeIconView titleIconAdView = rootView.findViewById(id);
      if (titleIconAdView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout, even
      // when all five children were found.
      return new ActivityDreamMainBinding((LinearLayout) rootView, activityTitleBar,
          dreamMainContent, titleBack, titleDateTextView, titleIconAdView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
