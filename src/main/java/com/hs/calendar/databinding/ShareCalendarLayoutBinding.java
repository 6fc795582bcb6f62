/*
 * Holds typed references to the seven required views of share_calendar_layout, from its calendar
 * image and three linear containers to the month, year and yiji text. The no-parent inflate
 * delegates with a null parent and no attachment, giving a detached FrameLayout root; the
 * three-argument form may attach it. Every lookup happens in bind, which tries the ids in a fixed
 * order and stops at the first absent one. A layout with several missing views is therefore
 * reported only by the earliest of them in that order.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ShareCalendarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llWeek;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvYear;

  @NonNull
  public final TextView tvYijiValue;

  private ShareCalendarLayoutBinding(@NonNull FrameLayout root, @NonNull ImageView ivCalendar,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llTitle, @NonNull LinearLayout llWeek,
      @NonNull TextView tvMonth, @NonNull TextView tvYear, @NonNull TextView tvYijiValue) {
    this.root = root;
    this.ivCalendar = ivCalendar;
    this.llContent = llContent;
    this.llTitle = llTitle;
    this.llWeek = llWeek;
    this.tvMonth = tvMonth;
    this.tvYear = tvYear;
    this.tvYijiValue = tvYijiValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no parent-supplied layout parameters and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareCalendarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.share_calendar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareCalendarLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If both ll_week and tv_year were
      // absent, ll_week would be named because it is checked first.
      id = R.id.iv_calendar;
      ImageView ivCalendar = (ImageView) rootView.findViewById(id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = (LinearLayout) rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_week;
      LinearLayout llWeek = (LinearLayout) rootView.findViewById(id);
      if (llWeek == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = (TextView) rootView.findViewById(id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_year;
      TextView tvYear = (TextView) rootView.findViewById(id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.tv_yiji_value;
      TextView tvYijiValue = (TextView) rootView.findViewById(id);
      if (tvYijiValue == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a FrameLayout fails with ClassCastException
      // only after all seven children were found.
      return new ShareCalendarLayoutBinding((FrameLayout) rootView, ivCalendar, llContent, llTitle,
          llWeek, tvMonth, tvYear, tvYijiValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
