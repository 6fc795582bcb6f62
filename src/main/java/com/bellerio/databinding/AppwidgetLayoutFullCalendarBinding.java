/*
 * Binds the appwidget_layout_full_calendar tree to a typed object. The object exposes the root
 * RelativeLayout, a GridView, a TextClock, a LinearLayout and eight TextViews. inflate creates the
 * tree and bind checks each required ID in a fixed order, throwing on the first absent one, so
 * every returned binding has all fields set. The contentLayout field is not looked up: it is the
 * root view itself, so it and getRoot refer to the same object.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class AppwidgetLayoutFullCalendarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gv;

  @NonNull
  public final LinearLayout llWeekDayContainer;

  /**
   * Same object as rootView. It is filled from a cast in bind, not from an ID lookup, so it can
   * never be the cause of the missing-view exception.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextClock tcYearAndMonth;

  @NonNull
  public final TextView tvDivider;

  @NonNull
  public final TextView tvFriday;

  @NonNull
  public final TextView tvMonday;

  @NonNull
  public final TextView tvSaturday;

  @NonNull
  public final TextView tvSunday;

  @NonNull
  public final TextView tvThursday;

  @NonNull
  public final TextView tvTuesday;

  @NonNull
  public final TextView tvWednesday;

  /**
   * Private and reached only from bind after every check has passed. It only stores references and
   * does no validation of its own.
   */
  private AppwidgetLayoutFullCalendarBinding(@NonNull RelativeLayout rootView,
      @NonNull GridView gv, @NonNull LinearLayout llWeekDayContainer,
      @NonNull RelativeLayout contentLayout, @NonNull TextClock tcYearAndMonth,
      @NonNull TextView tvDivider, @NonNull TextView tvFriday, @NonNull TextView tvMonday,
      @NonNull TextView tvSaturday, @NonNull TextView tvSunday, @NonNull TextView tvThursday,
      @NonNull TextView tvTuesday, @NonNull TextView tvWednesday) {
    this.rootView = rootView;
    this.gv = gv;
    this.llWeekDayContainer = llWeekDayContainer;
    this.contentLayout = contentLayout;
    this.tcYearAndMonth = tcYearAndMonth;
    this.tvDivider = tvDivider;
    this.tvFriday = tvFriday;
    this.tvMonday = tvMonday;
    this.tvSaturday = tvSaturday;
    this.tvSunday = tvSunday;
    this.tvThursday = tvThursday;
    this.tvTuesday = tvTuesday;
    this.tvWednesday = tvWednesday;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppwidgetLayoutFullCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root is created without parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppwidgetLayoutFullCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false on purpose, with the optional attach done by addView. With
    // attachToParent true, a null parent causes a NullPointerException there.
    View root = inflater.inflate(R.layout.appwidget_layout_full_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppwidgetLayoutFullCalendarBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being checked. After a break it still identifies the failed lookup,
    // and the code after the labeled block uses it.
    int id;
    missingId: {
      // Lookups go in this order: gv, ll_week_day_container, tc_year_and_month, tv_divider, then
      // the weekday TextViews. For example, if both tv_divider and tv_monday are missing, only
      // tv_divider appears in the message, because the first break ends the checks.
      id = R.id.gv;
      GridView gv = rootView.findViewById(id);
      if (gv == null) {
        break missingId;
      }

      id = R.id.ll_week_day_container;
      LinearLayout llWeekDayContainer = rootView.findViewById(id);
      if (llWeekDayContainer == null) {
        break missingId;
      }

      // No ID is assigned before this cast, and it has no null check. A root that is not a
      // RelativeLayout fails here with ClassCastException before any of the later lookups run.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tc_year_and_month;
      // findViewById's result is typed by the assignment. A view with this ID but an incompatible
      // class fails with ClassCastException rather than being treated as missing.
      TextClock tcYearAndMonth = rootView.findViewById(id);
      if (tcYearAndMonth == null) {
        break missingId;
      }

      id = R.id.tv_divider;
      TextView tvDivider = rootView.findViewById(id);
      if (tvDivider == null) {
        break missingId;
      }

      id = R.id.tv_friday;
      TextView tvFriday = rootView.findViewById(id);
      if (tvFriday == null) {
        break missingId;
      }

      id = R.id.tv_monday;
      TextView tvMonday = rootView.findViewById(id);
      if (tvMonday == null) {
        break missingId;
      }

      id = R.id.tv_saturday;
      TextView tvSaturday = rootView.findViewById(id);
      if (tvSaturday == null) {
        break missingId;
      }

      id = R.id.tv_sunday;
      TextView tvSunday = rootView.findViewById(id);
      if (tvSunday == null) {
        break missingId;
      }

      id = R.id.tv_thursday;
      TextView tvThursday = rootView.findViewById(id);
      if (tvThursday == null) {
        break missingId;
      }

      id = R.id.tv_tuesday;
      TextView tvTuesday = rootView.findViewById(id);
      if (tvTuesday == null) {
        break missingId;
      }

      id = R.id.tv_wednesday;
      TextView tvWednesday = rootView.findViewById(id);
      if (tvWednesday == null) {
        break missingId;
      }

      return new AppwidgetLayoutFullCalendarBinding((RelativeLayout) rootView, gv,
          llWeekDayContainer, contentLayout, tcYearAndMonth, tvDivider, tvFriday, tvMonday,
          tvSaturday, tvSunday, tvThursday, tvTuesday, tvWednesday);
    }
    // Reached only through a break. It converts the last assigned ID to its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
