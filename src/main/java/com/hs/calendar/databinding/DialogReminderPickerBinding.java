/*
 * Holds the reminder picker dialog's views. inflate builds the dialog_reminder_picker layout and
 * hands its root to bind, which finds four required children by id. Only once all four are present
 * does bind store them, with the LinearLayout root, in an object whose fields never change.
 * Callers read the views through the public final fields and get the root from getRoot. Both
 * inflate overloads end in bind, so a layout lacking any of the ids throws a NullPointerException
 * naming that id instead of yielding a half-filled object.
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
import com.hs.calendar.view.MeasureGridView;

public final class DialogReminderPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reminderPickerButtonCancel;

  @NonNull
  public final TextView reminderPickerButtonConfirm;

  @NonNull
  public final View reminderPickerDivider;

  /**
   * Declared as MeasureGridView, so the assignment in bind casts the found view; a view with this
   * id of another class fails there with a ClassCastException, not the missing-id error.
   */
  @NonNull
  public final MeasureGridView reminderPickerGridView;

  private DialogReminderPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView reminderPickerButtonCancel, @NonNull TextView reminderPickerButtonConfirm,
      @NonNull View reminderPickerDivider, @NonNull MeasureGridView reminderPickerGridView) {
    this.rootView = rootView;
    this.reminderPickerButtonCancel = reminderPickerButtonCancel;
    this.reminderPickerButtonConfirm = reminderPickerButtonConfirm;
    this.reminderPickerDivider = reminderPickerDivider;
    this.reminderPickerGridView = reminderPickerGridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReminderPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes have no container to resolve against, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReminderPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and attaching is done by addView below, so root is the inflated layout
    // itself rather than the parent that inflate returns when attaching; the parent still shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.dialog_reminder_picker, parent, false);
    // Passing true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReminderPickerBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so a break leaves it naming the first view not found: if the
    // cancel button exists but the confirm button does not, the message names
    // reminder_picker_button_confirm and the later lookups never run.
    int id;
    missingId: {
      id = R.id.reminder_picker_button_cancel;
      TextView reminderPickerButtonCancel = rootView.findViewById(id);
      if (reminderPickerButtonCancel == null) {
        break missingId;
      }

      id = R.id.reminder_picker_button_confirm;
      TextView reminderPickerButtonConfirm = rootView.findViewById(id);
      if (reminderPickerButtonConfirm == null) {
        break missingId;
      }

      id = R.id.reminder_picker_divider;
      View reminderPickerDivider = rootView.findViewById(id);
      if (reminderPickerDivider == null) {
        break missingId;
      }

      id = R.id.reminder_picker_grid_view;
      MeasureGridView reminderPickerGridView = rootView.findViewById(id);
      if (reminderPickerGridView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the cast needs the layout's root to be a
      // LinearLayout.
      return new DialogReminderPickerBinding((LinearLayout) rootView, reminderPickerButtonCancel,
          reminderPickerButtonConfirm, reminderPickerDivider, reminderPickerGridView);
    }
    // getResourceName turns the numeric id into its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
