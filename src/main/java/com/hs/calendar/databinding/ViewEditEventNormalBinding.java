/*
 * Maps the edit-event form layout onto typed fields. inflate adds the layout's views straight into
 * a caller-supplied parent, and bind then looks up eight required child views by ID under that
 * parent and hands them to the private constructor. Every field is non-null because bind throws
 * rather than return a partial binding. Callers read the fields to reach the confirm, date, name,
 * repeat, solar/lunar and scroll views without repeated findViewById calls.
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

public final class ViewEditEventNormalBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final EditText nameEditView;

  @NonNull
  public final RelativeLayout pickDateLayout;

  @NonNull
  public final LinearLayout repeatLayout;

  @NonNull
  public final TextView repeatTextView;

  @NonNull
  public final TextView solarLunarView;

  @NonNull
  public final ScrollView eventScroll;

  private ViewEditEventNormalBinding(@NonNull View rootView, @NonNull TextView confirmView,
      @NonNull TextView dateView, @NonNull EditText nameEditView,
      @NonNull RelativeLayout pickDateLayout, @NonNull LinearLayout repeatLayout,
      @NonNull TextView repeatTextView, @NonNull TextView solarLunarView,
      @NonNull ScrollView eventScroll) {
    this.rootView = rootView;
    this.confirmView = confirmView;
    this.dateView = dateView;
    this.nameEditView = nameEditView;
    this.pickDateLayout = pickDateLayout;
    this.repeatLayout = repeatLayout;
    this.repeatTextView = repeatTextView;
    this.solarLunarView = solarLunarView;
    this.eventScroll = eventScroll;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Requires a non-null parent. The two-argument LayoutInflater.inflate attaches the inflated
   * views to parent and returns parent, so bind runs on parent itself and the binding's root is
   * that parent, not a new view. A null parent is rejected up front with an NPE naming the
   * parameter.
   */
  @NonNull
  public static ViewEditEventNormalBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_edit_event_normal, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEditEventNormalBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.edit_event_normal_confirm_view;
      TextView confirmView = rootView.findViewById(id);
      if (confirmView == null) {
        break missingId;
      }

      // Each lookup stores its ID in id before searching, so a break leaves id naming exactly the
      // view that failed. For example, if the confirm view is found but the date view is not, id
      // is edit_event_normal_date_view when control reaches the throw.
      id = R.id.edit_event_normal_date_view;
      TextView dateView = rootView.findViewById(id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.edit_event_normal_name_edit_view;
      EditText nameEditView = rootView.findViewById(id);
      if (nameEditView == null) {
        break missingId;
      }

      id = R.id.edit_event_normal_pick_date_layout;
      RelativeLayout pickDateLayout = rootView.findViewById(id);
      if (pickDateLayout == null) {
        break missingId;
      }

      id = R.id.edit_event_normal_repeat_layout;
      LinearLayout repeatLayout = rootView.findViewById(id);
      if (repeatLayout == null) {
        break missingId;
      }

      id = R.id.edit_event_normal_repeat_text_view;
      TextView repeatTextView = rootView.findViewById(id);
      if (repeatTextView == null) {
        break missingId;
      }

      id = R.id.edit_event_normal_solar_lunar_view;
      TextView solarLunarView = rootView.findViewById(id);
      if (solarLunarView == null) {
        break missingId;
      }

      id = R.id.event_scroll;
      ScrollView eventScroll = rootView.findViewById(id);
      if (eventScroll == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so every argument here is non-null.
      return new ViewEditEventNormalBinding(rootView, confirmView, dateView, nameEditView,
          pickDateLayout, repeatLayout, repeatTextView, solarLunarView, eventScroll);
    }
    // getResourceName turns the numeric ID into its package:type/entry name so the exception
    // message is readable; this runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
