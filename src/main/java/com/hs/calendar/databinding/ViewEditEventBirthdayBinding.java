/*
 * Wraps the birthday event editor: a name field, a date row with its date and solar/lunar texts, a
 * reminder row, a confirm text and the scroll view around them. inflate adds the layout's views
 * into a required parent and then binds that parent, which becomes the root. bind looks up eight
 * required IDs in order and builds the instance only if all are present; otherwise it throws a
 * NullPointerException carrying the first missing ID's resource name.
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

public final class ViewEditEventBirthdayBinding implements ViewBinding {
  /**
   * After inflate this is the caller's parent, since the views were attached there rather than
   * returned as a new root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView dateText;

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

  private ViewEditEventBirthdayBinding(@NonNull View rootView, @NonNull TextView confirmText,
      @NonNull TextView dateText, @NonNull EditText nameEdit,
      @NonNull RelativeLayout pickDateLayout, @NonNull LinearLayout reminderLayout,
      @NonNull TextView reminderText, @NonNull TextView solarLunarText,
      @NonNull ScrollView scrollView) {
    this.rootView = rootView;
    this.confirmText = confirmText;
    this.dateText = dateText;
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
  public static ViewEditEventBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent explicitly; @NonNull does not stop null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach argument, LayoutInflater attaches the inflated views to
    // parent.
    inflater.inflate(R.layout.view_edit_event_birthday, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEditEventBirthdayBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // On any failed lookup control leaves this block with id naming the view just searched; e.g. a
    // layout lacking only event_scroll gets past all seven edit_event_birthday lookups and throws
    // for R.id.event_scroll.
    missingId: {
      id = R.id.edit_event_birthday_confirm_view;
      TextView confirmText = rootView.findViewById(id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.edit_event_birthday_date_view;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.edit_event_birthday_name_edit_view;
      EditText nameEdit = rootView.findViewById(id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.edit_event_birthday_pick_date_layout;
      RelativeLayout pickDateLayout = rootView.findViewById(id);
      if (pickDateLayout == null) {
        break missingId;
      }

      id = R.id.edit_event_birthday_reminder_layout;
      LinearLayout reminderLayout = rootView.findViewById(id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.edit_event_birthday_reminder_text_view;
      TextView reminderText = rootView.findViewById(id);
      if (reminderText == null) {
        break missingId;
      }

      id = R.id.edit_event_birthday_solar_lunar_view;
      TextView solarLunarText = rootView.findViewById(id);
      if (solarLunarText == null) {
        break missingId;
      }

      // Unlike the other IDs this one carries no birthday prefix; findViewById returns the first
      // view with it found under the root.
      id = R.id.event_scroll;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      return new ViewEditEventBirthdayBinding(rootView, confirmText, dateText, nameEdit,
          pickDateLayout, reminderLayout, reminderText, solarLunarText, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
