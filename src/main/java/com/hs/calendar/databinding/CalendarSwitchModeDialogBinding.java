/*
 * Gives typed access to the four required child views of the calendar_switch_mode_dialog layout
 * and to its root. Both inflate methods build the view tree and pass its root to bind. bind finds
 * each child view by ID and returns a complete binding, or throws an exception that names the
 * first ID it could not find.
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

/**
 * Instances come only from bind, so each field holds a view found in the tree that was passed to
 * it.
 */
public final class CalendarSwitchModeDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to RelativeLayout, so the layout's top
   * element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivModeLuck;

  @NonNull
  public final ImageView ivModeTraditional;

  @NonNull
  public final LinearLayout llCalendar;

  @NonNull
  public final TextView tvBack;

  private CalendarSwitchModeDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivModeLuck, @NonNull ImageView ivModeTraditional,
      @NonNull LinearLayout llCalendar, @NonNull TextView tvBack) {
    this.rootView = rootView;
    this.ivModeLuck = ivModeLuck;
    this.ivModeTraditional = ivModeTraditional;
    this.llCalendar = llCalendar;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarSwitchModeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached, and its own layout_ attributes have no
    // parent to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarSwitchModeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root, which bind needs.
    // The parent only supplies layout params, and the root is added to it by hand when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_switch_mode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarSwitchModeDialogBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this block, skips the return and falls through to the throw, with id still
    // holding the lookup that returned null.
    missingId: {
      id = R.id.iv_mode_luck;
      ImageView ivModeLuck = rootView.findViewById(id);
      if (ivModeLuck == null) {
        break missingId;
      }

      id = R.id.iv_mode_traditional;
      ImageView ivModeTraditional = rootView.findViewById(id);
      if (ivModeTraditional == null) {
        break missingId;
      }

      id = R.id.ll_calendar;
      LinearLayout llCalendar = rootView.findViewById(id);
      if (llCalendar == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = rootView.findViewById(id);
      if (tvBack == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a root of another type throws
      // ClassCastException here.
      return new CalendarSwitchModeDialogBinding((RelativeLayout) rootView, ivModeLuck,
          ivModeTraditional, llCalendar, tvBack);
    }
    // getResourceName gives the package:type/entry form, so a missing tv_back produces a message
    // ending in id/tv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
