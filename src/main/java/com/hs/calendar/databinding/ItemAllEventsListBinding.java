/*
 * Binds the normal event row of item_all_events_list, with its alarm icon, content area, divider,
 * switch, tag, time and title. inflate produces the row under an optional parent, then bind
 * resolves all seven children by id. An absent child stops bind with an error naming that id. The
 * root must be a RelativeLayout for the final construction to succeed.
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

import com.hs.calendar.R;
import com.hs.calendar.view.SwitchButton;

public final class ItemAllEventsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView alarmView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  /**
   * Typed as the project's SwitchButton: a different view class with this id throws
   * ClassCastException during bind.
   */
  @NonNull
  public final SwitchButton switchView;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private ItemAllEventsListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView alarmView,
      @NonNull LinearLayout contentLayout, @NonNull View dividerView,
      @NonNull SwitchButton switchView, @NonNull TextView tagText, @NonNull TextView timeText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.alarmView = alarmView;
    this.contentLayout = contentLayout;
    this.dividerView = dividerView;
    this.switchView = switchView;
    this.tagText = tagText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllEventsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllEventsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added only if attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_all_events_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllEventsListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // The labeled block lets each failed lookup jump past the constructor to the shared error path
    // with id already set.
    missingId: {
      // Lookup order fixes which id is reported: if both the alarm and title views are missing,
      // the alarm view's id is named.
      id = R.id.event_item_normal_alarm_view;
      ImageView alarmView = rootView.findViewById(id);
      if (alarmView == null) {
        break missingId;
      }

      id = R.id.event_item_normal_content_view;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.event_item_normal_divider_view;
      View dividerView = rootView.findViewById(id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.event_item_normal_switch_view;
      SwitchButton switchView = rootView.findViewById(id);
      if (switchView == null) {
        break missingId;
      }

      id = R.id.event_item_normal_tag_view;
      TextView tagText = rootView.findViewById(id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.event_item_normal_time_view;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.event_item_normal_title_view;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast is reached only when all seven children exist, so a non-RelativeLayout root
      // surfaces as ClassCastException rather than a missing-view error.
      return new ItemAllEventsListBinding((RelativeLayout) rootView, alarmView, contentLayout,
          dividerView, switchView, tagText, timeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
