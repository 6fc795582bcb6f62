/*
 * Binds dialog_alert_time_picker, a dialog layout with three TinyNumberPicker wheels for year,
 * month and day, a TabSelectorView, a popup_every_year row with an icon and text, a lunar info
 * TextView, a title layout and cancel and confirm buttons. inflate builds the hierarchy and passes
 * the root to bind. bind searches for the twelve children one after another and builds the
 * instance only when all are present. Any absent child ends the search at once, and its resource
 * name goes into a NullPointerException. Since every field is final, the references stay fixed to
 * the views found during that single bind call.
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
import com.hs.calendar.view.TabSelectorView;
import com.hs.calendar.view.TinyNumberPicker;

public final class DialogAlertTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found under popup_content_layout, distinct from rootView, so hiding or changing it
   * leaves the root and the title layout untouched.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The three wheels are separate TinyNumberPicker instances under popup_content_wheel_day,
   * popup_content_wheel_month and popup_content_wheel_year; bind sets no values, ranges or links
   * between them.
   */
  @NonNull
  public final TinyNumberPicker dayPicker;

  /**
   * The popup_every_year row is bound separately from its two children, popup_every_year_tag and
   * popup_every_year_text, so the row and its contents can be handled on their own.
   */
  @NonNull
  public final LinearLayout everyYearLayout;

  @NonNull
  public final ImageView everyYearTag;

  @NonNull
  public final TextView everyYearText;

  @NonNull
  public final TextView lunarInfoText;

  @NonNull
  public final TinyNumberPicker monthPicker;

  @NonNull
  public final TabSelectorView tabSelector;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TinyNumberPicker yearPicker;

  /**
   * Parameter order follows the lookup order in bind, starting with the two buttons and ending
   * with the title layout, and differs from the field declaration order.
   */
  private DialogAlertTimePickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvConfirm,
      @NonNull LinearLayout contentLayout, @NonNull TinyNumberPicker dayPicker,
      @NonNull TinyNumberPicker monthPicker, @NonNull TinyNumberPicker yearPicker,
      @NonNull LinearLayout everyYearLayout, @NonNull ImageView everyYearTag,
      @NonNull TextView everyYearText, @NonNull TextView lunarInfoText,
      @NonNull TabSelectorView tabSelector, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.contentLayout = contentLayout;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
    this.everyYearLayout = everyYearLayout;
    this.everyYearTag = everyYearTag;
    this.everyYearText = everyYearText;
    this.lunarInfoText = lunarInfoText;
    this.tabSelector = tabSelector;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only; the root joins it below when attachToParent is
    // true, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_alert_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the twelve searches, so the failure branch reports the earliest
    // absent view. For instance, if popup_content_wheel_month and popup_tab_selector are both
    // missing, the search stops at the month wheel and the message names only
    // popup_content_wheel_month.
    missingId: {
      id = R.id.popup_button_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.popup_button_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.popup_content_layout;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.popup_content_wheel_day;
      // The cast expects a TinyNumberPicker under this id; a view of another class there throws
      // ClassCastException, not the missing-view error.
      TinyNumberPicker dayPicker = (TinyNumberPicker) rootView.findViewById(id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.popup_content_wheel_month;
      TinyNumberPicker monthPicker = (TinyNumberPicker) rootView.findViewById(id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.popup_content_wheel_year;
      TinyNumberPicker yearPicker = (TinyNumberPicker) rootView.findViewById(id);
      if (yearPicker == null) {
        break missingId;
      }

      // The every-year row, its tag and its text are three independent lookups, so each must be
      // present under its own id even though they appear together.
      id = R.id.popup_every_year;
      LinearLayout everyYearLayout = (LinearLayout) rootView.findViewById(id);
      if (everyYearLayout == null) {
        break missingId;
      }

      id = R.id.popup_every_year_tag;
      ImageView everyYearTag = (ImageView) rootView.findViewById(id);
      if (everyYearTag == null) {
        break missingId;
      }

      id = R.id.popup_every_year_text;
      TextView everyYearText = (TextView) rootView.findViewById(id);
      if (everyYearText == null) {
        break missingId;
      }

      id = R.id.popup_lunar_info_text;
      TextView lunarInfoText = (TextView) rootView.findViewById(id);
      if (lunarInfoText == null) {
        break missingId;
      }

      id = R.id.popup_tab_selector;
      // A view of another class under popup_tab_selector makes this cast throw ClassCastException
      // before the null check is reached.
      TabSelectorView tabSelector = (TabSelectorView) rootView.findViewById(id);
      if (tabSelector == null) {
        break missingId;
      }

      id = R.id.popup_title_layout;
      RelativeLayout titleLayout = (RelativeLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root cast runs only after all twelve children were found, so a non-LinearLayout root
      // fails here with ClassCastException.
      return new DialogAlertTimePickerBinding((LinearLayout) rootView, tvCancel, tvConfirm,
          contentLayout, dayPicker, monthPicker, yearPicker, everyYearLayout, everyYearTag,
          everyYearText, lunarInfoText, tabSelector, titleLayout);
    }
    // getResourceName gives the full package:type/entry form of the failing id, and that string is
    // appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
