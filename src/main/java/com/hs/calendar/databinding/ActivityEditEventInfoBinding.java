/*
 * Gives typed access to the widgets of the activity_edit_event_info layout: twenty-one final view
 * fields plus the LinearLayout root. Both inflate overloads funnel into bind, and callers that
 * already hold the inflated tree can call bind directly. bind looks up every id in a fixed order
 * and builds the object only when all are present; otherwise it throws, naming the first absent
 * id. An instance holds nothing but these references and never changes after construction.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityEditEventInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final and assigned once by the constructor, so a binding keeps
   * pointing at the views of the tree it was built from, even if that tree is later changed.
   */
  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final TextView editEventInfoConfirmView;

  @NonNull
  public final TextView editEventInfoDateView;

  @NonNull
  public final EditText editEventInfoDescView;

  @NonNull
  public final View editEventInfoDividerDesc;

  @NonNull
  public final View editEventInfoDividerExtra;

  @NonNull
  public final View editEventInfoDividerNormal;

  @NonNull
  public final LinearLayout editEventInfoExtraView;

  @NonNull
  public final EditText editEventInfoNameExtraEditView;

  @NonNull
  public final EditText editEventInfoNameNormalEditView;

  @NonNull
  public final TextView editEventInfoNameTitle;

  @NonNull
  public final RelativeLayout editEventInfoPickDateLayout;

  @NonNull
  public final LinearLayout editEventInfoReminderLayout;

  @NonNull
  public final TextView editEventInfoReminderTextView;

  @NonNull
  public final LinearLayout editEventInfoRepeatLayout;

  @NonNull
  public final TextView editEventInfoRepeatTextView;

  @NonNull
  public final TextView editEventInfoSolarLunarView;

  @NonNull
  public final ScrollView eventScroll;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateTextView;

  @NonNull
  public final ImageView titleDelete;

  /**
   * Private so that bind is the only way to build an instance; bind passes every argument only
   * after its null check, so no field can hold null.
   */
  private ActivityEditEventInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull TextView editEventInfoConfirmView,
      @NonNull TextView editEventInfoDateView, @NonNull EditText editEventInfoDescView,
      @NonNull View editEventInfoDividerDesc, @NonNull View editEventInfoDividerExtra,
      @NonNull View editEventInfoDividerNormal, @NonNull LinearLayout editEventInfoExtraView,
      @NonNull EditText editEventInfoNameExtraEditView,
      @NonNull EditText editEventInfoNameNormalEditView, @NonNull TextView editEventInfoNameTitle,
      @NonNull RelativeLayout editEventInfoPickDateLayout,
      @NonNull LinearLayout editEventInfoReminderLayout,
      @NonNull TextView editEventInfoReminderTextView,
      @NonNull LinearLayout editEventInfoRepeatLayout,
      @NonNull TextView editEventInfoRepeatTextView, @NonNull TextView editEventInfoSolarLunarView,
      @NonNull ScrollView eventScroll, @NonNull ImageView titleBack,
      @NonNull TextView titleDateTextView, @NonNull ImageView titleDelete) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.editEventInfoConfirmView = editEventInfoConfirmView;
    this.editEventInfoDateView = editEventInfoDateView;
    this.editEventInfoDescView = editEventInfoDescView;
    this.editEventInfoDividerDesc = editEventInfoDividerDesc;
    this.editEventInfoDividerExtra = editEventInfoDividerExtra;
    this.editEventInfoDividerNormal = editEventInfoDividerNormal;
    this.editEventInfoExtraView = editEventInfoExtraView;
    this.editEventInfoNameExtraEditView = editEventInfoNameExtraEditView;
    this.editEventInfoNameNormalEditView = editEventInfoNameNormalEditView;
    this.editEventInfoNameTitle = editEventInfoNameTitle;
    this.editEventInfoPickDateLayout = editEventInfoPickDateLayout;
    this.editEventInfoReminderLayout = editEventInfoReminderLayout;
    this.editEventInfoReminderTextView = editEventInfoReminderTextView;
    this.editEventInfoRepeatLayout = editEventInfoRepeatLayout;
    this.editEventInfoRepeatTextView = editEventInfoRepeatTextView;
    this.editEventInfoSolarLunarView = editEventInfoSolarLunarView;
    this.eventScroll = eventScroll;
    this.titleBack = titleBack;
    this.titleDateTextView = titleDateTextView;
    this.titleDelete = titleDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditEventInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): there is no parent to supply layout params, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditEventInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, and
    // the parent only supplies layout params; attaching by hand below keeps root pointing at the
    // layout so bind searches the right tree.
    View root = inflater.inflate(R.layout.activity_edit_event_info, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing id throws while the new root is already
    // attached to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditEventInfoBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // When a lookup fails, id still holds the id that was just tried, and break skips the return;
    // since lookups run top to bottom, the id reported is the first missing one in this order, for
    // example activity_title_bar ahead of title_delete.
    missingId: {
      id = R.id.activity_title_bar;
      // findViewById is generic, so the result is cast to the local's type; a view of another
      // class under this id raises ClassCastException here instead of the missing-view error.
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.edit_event_info_confirm_view;
      TextView editEventInfoConfirmView = rootView.findViewById(id);
      if (editEventInfoConfirmView == null) {
        break missingId;
      }

      id = R.id.edit_event_info_date_view;
      TextView editEventInfoDateView = rootView.findViewById(id);
      if (editEventInfoDateView == null) {
        break missingId;
      }

      id = R.id.edit_event_info_desc_view;
      EditText editEventInfoDescView = rootView.findViewById(id);
      if (editEventInfoDescView == null) {
        break missingId;
      }

      id = R.id.edit_event_info_divider_desc;
      View editEventInfoDividerDesc = rootView.findViewById(id);
      if (editEventInfoDividerDesc == null) {
        break missingId;
      }

      id = R.id.edit_event_info_divider_extra;
      View editEventInfoDividerExtra = rootView.findViewById(id);
      if (editEventInfoDividerExtra == null) {
        break missingId;
      }

      id = R.id.edit_event_info_divider_normal;
      View editEventInfoDividerNormal = rootView.findViewById(id);
      if (editEventInfoDividerNormal == null) {
        break missingId;
      }

      id = R.id.edit_event_info_extra_view;
      LinearLayout editEventInfoExtraView = rootView.findViewById(id);
      if (editEventInfoExtraView == null) {
        break missingId;
      }

      id = R.id.edit_event_info_name_extra_edit_view;
      EditText editEventInfoNameExtraEditView = rootView.findViewById(id);
      if (editEventInfoNameExtraEditView == null) {
        break missingId;
      }

      id = R.id.edit_event_info_name_normal_edit_view;
      EditText editEventInfoNameNormalEditView = rootView.findViewById(id);
      if (editEventInfoNameNormalEditView == null) {
        break missingId;
      }

      id = R.id.edit_event_info_name_title;
      TextView editEventInfoNameTitle = rootView.findViewById(id);
      if (editEventInfoNameTitle == null) {
        break missingId;
      }

      id = R.id.edit_event_info_pick_date_layout;
      RelativeLayout editEventInfoPickDateLayout = rootView.findViewById(id);
      if (editEventInfoPickDateLayout == null) {
        break missingId;
      }

      id = R.id.edit_event_info_reminder_layout;
      LinearLayout editEventInfoReminderLayout = rootView.findViewById(id);
      if (editEventInfoReminderLayout == null) {
        break missingId;
      }

      id = R.id.edit_event_info_reminder_text_view;
      TextView editEventInfoReminderTextView = rootView.findViewById(id);
      if (editEventInfoReminderTextView == null) {
        break missingId;
      }

      id = R.id.edit_event_info_repeat_layout;
      LinearLayout editEventInfoRepeatLayout = rootView.findViewById(id);
      if (editEventInfoRepeatLayout == null) {
        break missingId;
      }

      id = R.id.edit_event_info_repeat_text_view;
      TextView editEventInfoRepeatTextView = rootView.findViewById(id);
      if (editEventInfoRepeatTextView == null) {
        break missingId;
      }

      id = R.id.edit_event_info_solar_lunar_view;
      TextView editEventInfoSolarLunarView = rootView.findViewById(id);
      if (editEventInfoSolarLunarView == null) {
        break missingId;
      }

      id = R.id.event_scroll;
      ScrollView eventScroll = rootView.findViewById(id);
      if (eventScroll == null) {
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

      id = R.id.title_delete;
      ImageView titleDelete = rootView.findViewById(id);
      if (titleDelete == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeed; the cast requires the given root to be a
      // LinearLayout, so bind on any other root type throws ClassCastException at this point.
      return new ActivityEditEventInfoBinding((LinearLayout) rootView, activityTitleBar,
          editEventInfoConfirmView, editEventInfoDateView, editEventInfoDescView,
          editEventInfoDividerDesc, editEventInfoDividerExtra, editEventInfoDividerNormal,
          editEventInfoExtraView, editEventInfoNameExtraEditView, editEventInfoNameNormalEditView,
          editEventInfoNameTitle, editEventInfoPickDateLayout, editEventInfoReminderLayout,
          editEventInfoReminderTextView, editEventInfoRepeatLayout, editEventInfoRepeatTextView,
          editEventInfoSolarLunarView, eventScroll, titleBack, titleDateTextView, titleDelete);
    }
    // getResourceName turns the int id into its full name of the form package:id/entry, so the
    // message names the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException even though nothing was dereferenced, so
    // code guarding against a mismatched layout must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
