/*
 * Wraps the memorial event editor: name and description fields, a date row with date and
 * solar/lunar texts, a reminder row, a confirm text and the enclosing scroll view. inflate
 * attaches the layout's views into a required parent and binds that parent as root. bind resolves
 * nine IDs in a fixed order and throws a NullPointerException naming the first missing one, so the
 * private constructor is reached only with every child found.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewEditEventMemoriseBinding implements ViewBinding {
  /**
   * Set from bind's argument; through inflate it is the parent the views were attached to.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final EditText descEdit;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final RelativeLayout pickDateLayout;

  @NonNull
  public final LinearLayout reminderLayout;

  @NonNull
  public final TextView reminderText;

  @NonNull
  public final TextView solarLunarText;

  @NonNull
  public final ScrollView scrollView;

  private ViewEditEventMemoriseBinding(@NonNull View rootView, @NonNull TextView confirmText,
      @NonNull TextView dateText, @NonNull EditText descEdit, @NonNull EditText nameEdit,
      @NonNull RelativeLayout pickDateLayout, @NonNull LinearLayout reminderLayout,
      @NonNull TextView reminderText, @NonNull TextView solarLunarText,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.confirmText = confirmText;
    this.dateText = dateText;
    this.descEdit = descEdit;
    this.nameEdit = nameEdit;
    this.pickDateLayout = pickDateLayout;
    this.reminderLayout = reminderLayout;
    this.reminderText = reminderText;
    this.solarLunarText = solarLunarText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditEventMemoriseBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Null is refused explicitly because the @NonNull annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_edit_event_memorise, parent);
    // Binding the parent works because the two-argument inflate attached the children to it; bind
    // then searches the whole parent, so views the parent already had are searched too.
    return bind(parent);
  }

  @NonNull
  public static ViewEditEventMemoriseBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookups run in declaration order and stop at the first failure; e.g. if the description
    // field is absent, id is R.id.edit_event_memorise_desc_view and the name field is never
    // searched.
    missingId: {
      id = R.id.edit_event_memorise_confirm_view;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.edit_event_memorise_date_view;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.edit_event_memorise_desc_view;
      EditText descEdit = rootView.findViewById(id);
      if (descEdit == null) {
        break missingId;
      }

      id = R.id.edit_event_memorise_name_edit_view;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.edit_event_memorise_pick_date_layout;
      RelativeLayout pickDateLayout = rootView.findViewById(id);
      if (pickDateLayout == null) {
        break missingId;
      }

      id = R.id.edit_event_memorise_reminder_layout;
      LinearLayout reminderLayout = rootView.findViewById(id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.edit_event_memorise_reminder_text_view;
      TextView reminderText = rootView.findViewById(id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.edit_event_memorise_solar_lunar_view;
      TextView solarLunarText = rootView.findViewById(id);
      if (solarLunarText == null) {
        break missingId;
      }

      // Shares its ID with the birthday editor's scroll view; findViewById returns the first view
      // with this ID found under the root.
      id = R.id.event_scroll;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      return new ViewEditEventMemoriseBinding(rootView, confirmText, dateText, descEdit, nameEdit,
          pickDateLayout, reminderLayout, reminderText, solarLunarText, scrollView);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
