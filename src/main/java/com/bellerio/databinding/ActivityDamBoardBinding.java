/*
 * Binds the dam-board layout, whose root is a LinearLayout, to five typed child views: a title
 * bar, two text views, an InfiniteViewPager and a WeekHeaderView. inflate creates the tree from
 * R.layout.activity_dam_board and hands it to bind. bind checks each ID in declaration order and
 * constructs the binding only when all five are found; otherwise it throws with the name of the
 * first missing ID. Instances hold no state beyond these final references.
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
import com.bellerio.view.InfiniteViewPager;
import com.hs.calendar.view.WeekHeaderView;

public final class ActivityDamBoardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final TextView titleDateTextView;

  @NonNull
  public final TextView tvCalendarUnlock;

  @NonNull
  public final InfiniteViewPager vpDamBoardCalendar;

  @NonNull
  public final WeekHeaderView whvDamBoardWeekHeader;

  private ActivityDamBoardBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull TextView titleDateTextView,
      @NonNull TextView tvCalendarUnlock, @NonNull InfiniteViewPager vpDamBoardCalendar,
      @NonNull WeekHeaderView whvDamBoardWeekHeader) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.titleDateTextView = titleDateTextView;
    this.tvCalendarUnlock = tvCalendarUnlock;
    this.vpDamBoardCalendar = vpDamBoardCalendar;
    this.whvDamBoardWeekHeader = whvDamBoardWeekHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDamBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to create layout params, so the
    // layout_ attributes on the root element are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDamBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is never attached here, even when attachToParent is true, so the returned root is
    // the layout's own LinearLayout and not the parent.
    View root = inflater.inflate(R.layout.activity_dam_board, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDamBoardBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the shared error
    // path below, with id left at the ID that failed.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.title_date_text_view;
      TextView titleDateTextView = rootView.findViewById(id);
      if (titleDateTextView == null) {
        break missingId;
      }

      id = R.id.tv_calendar_unlock;
      TextView tvCalendarUnlock = rootView.findViewById(id);
      if (tvCalendarUnlock == null) {
        break missingId;
      }

      id = R.id.vp_dam_board_calendar;
      InfiniteViewPager vpDamBoardCalendar = rootView.findViewById(id);
      if (vpDamBoardCalendar == null) {
        break missingId;
      }

      id = R.id.whv_dam_board_week_header;
      WeekHeaderView whvDamBoardWeekHeader = rootView.findViewById(id);
      if (whvDamBoardWeekHeader == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root that is not a LinearLayout but contains
      // every child fails with ClassCastException instead of the missing-view error.
      return new ActivityDamBoardBinding((LinearLayout) rootView, activityTitleBar, titleDateTextView,
          tvCalendarUnlock, vpDamBoardCalendar, whvDamBoardWeekHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example that of whv_dam_board_week_header
    // when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
