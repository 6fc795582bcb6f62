/*
 * Binds the view_twenty_four_st_sticky_header layout, whose LinearLayout root holds a single
 * required TextView. inflate creates the tree and defers to bind, which checks for that one child
 * and returns a holder exposing it alongside the root.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewTwentyFourStStickyHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView twentyFourStStickyHeaderTextView;

  private ViewTwentyFourStStickyHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView twentyFourStStickyHeaderTextView) {
    this.rootView = rootView;
    this.twentyFourStStickyHeaderTextView = twentyFourStStickyHeaderTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTwentyFourStStickyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached inflation with a null parent; the caller must add getRoot() to a container itself
    // if the view is to be shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTwentyFourStStickyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_twenty_four_st_sticky_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTwentyFourStStickyHeaderBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.twenty_four_st_sticky_header_text_view;
      // findViewById searches the root and its descendants. If the view with this id is not a
      // TextView, the assignment throws ClassCastException before the null check is reached.
      TextView twentyFourStStickyHeaderTextView = rootView.findViewById(id);
      if (twentyFourStStickyHeaderTextView == null) {
        break missingId;
      }

      return new ViewTwentyFourStStickyHeaderBinding((LinearLayout) rootView,
          twentyFourStStickyHeaderTextView);
    }
    // Only reached through break, when the lookup returned null; getResourceName turns the int id
    // into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
