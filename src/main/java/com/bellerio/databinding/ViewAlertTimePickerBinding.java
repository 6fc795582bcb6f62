/*
 * Gives typed access to the views of the view_alert_time_picker layout: a LinearLayout root
 * holding day, month and year TinyNumberPicker wheels, a RelativeLayout, a TabSelectorView and two
 * TextViews. Both inflate overloads end in bind, which can also wrap a view inflated elsewhere.
 * bind looks up each required ID in a fixed order and builds the binding only when every view was
 * found. If any view is missing, it throws a NullPointerException that names the first missing ID.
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
import com.hs.calendar.view.TabSelectorView;
import com.hs.calendar.view.TinyNumberPicker;

/**
 * 弹窗时间日期选择器布局管理器
 */
public final class ViewAlertTimePickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TinyNumberPicker dayPicker;

  @NonNull
  public final TinyNumberPicker monthPicker;

  @NonNull
  public final TinyNumberPicker yearPicker;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TabSelectorView tabSelector;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView titleView;

  /**
   * Private so that instances come only from bind, after every view has been checked for null.
   */
  private ViewAlertTimePickerBinding(@NonNull LinearLayout rootLayout,
      @NonNull TinyNumberPicker dayPicker, @NonNull TinyNumberPicker monthPicker,
      @NonNull TinyNumberPicker yearPicker, @NonNull RelativeLayout titleLayout,
      @NonNull TabSelectorView tabSelector, @NonNull TextView confirmButton,
      @NonNull TextView titleView) {
    this.rootLayout = rootLayout;
    this.dayPicker = dayPicker;
    this.monthPicker = monthPicker;
    this.yearPicker = yearPicker;
    this.titleLayout = titleLayout;
    this.tabSelector = tabSelector;
    this.confirmButton = confirmButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewAlertTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build LayoutParams from, so the root's layout_
    // attributes are dropped; a caller that adds the root to a container later must supply params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAlertTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create LayoutParams from the
    // parent, while attaching is left to the explicit addView below; a true attachToParent
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.view_alert_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAlertTimePickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this labelled block while id still holds the ID just tried,
    // so the error message names that view. Because the lookups run in this order, only the first
    // of several missing views is reported.
    missingId: {
      id = R.id.picker_content_wheel_day;
      TinyNumberPicker dayPicker = rootView.findViewById(id);
      if (dayPicker == null) {
        break missingId;
      }

      id = R.id.picker_content_wheel_month;
      TinyNumberPicker monthPicker = rootView.findViewById(id);
      if (monthPicker == null) {
        break missingId;
      }

      id = R.id.picker_content_wheel_year;
      TinyNumberPicker yearPicker = rootView.findViewById(id);
      if (yearPicker == null) {
        break missingId;
      }

      id = R.id.rl_picker_title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.sv_picker_tab_selector;
      TabSelectorView tabSelector = rootView.findViewById(id);
      if (tabSelector == null) {
        break missingId;
      }

      id = R.id.tv_picker_confirm_btn;
      TextView confirmButton = rootView.findViewById(id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_picker_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root fails here with
      // ClassCastException, and only after all lookups have succeeded.
      return new ViewAlertTimePickerBinding((LinearLayout) rootView, dayPicker, monthPicker,
          yearPicker, titleLayout, tabSelector, confirmButton, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
