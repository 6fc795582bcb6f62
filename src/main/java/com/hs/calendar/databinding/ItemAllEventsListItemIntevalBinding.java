/*
 * Binds the interval row of the all-events list, exposing a left-day text and a time text under a
 * RelativeLayout root. inflate builds the row and calls bind, which finds both texts by id. bind
 * either returns a fully populated binding or throws naming the first id it could not find.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemAllEventsListItemIntevalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView leftDayText;

  @NonNull
  public final TextView timeText;

  private ItemAllEventsListItemIntevalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView leftDayText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.leftDayText = leftDayText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllEventsListItemIntevalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllEventsListItemIntevalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent only for layout params; the row is attached by the explicit addView below
    // when requested.
    View root = inflater.inflate(R.layout.item_all_events_list_item_inteval, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllEventsListItemIntevalBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checked first, so when both texts are missing the error names this id.
      id = R.id.event_item_interval_leftday_view;
      TextView leftDayText = rootView.findViewById(id);
      if (leftDayText == null) {
        break missingId;
      }

      id = R.id.event_item_interval_time_view;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // Casting after the lookups means a missing text is reported before a wrong root type would
      // be.
      return new ItemAllEventsListItemIntevalBinding((RelativeLayout) rootView, leftDayText,
          timeText);
    }
    // getResourceName expands the id integer into its readable resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
