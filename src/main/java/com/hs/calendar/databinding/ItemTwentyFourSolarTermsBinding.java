/*
 * Binds the item_twenty_four_solar_terms layout, which has a LinearLayout root, a header
 * LinearLayout with its TextView, and TextViews for a date, a left-side date, a lunar date, a
 * solar term name and a week. bind resolves seven children in a fixed order and passes them, plus
 * the root, to the private constructor. Any missing id aborts binding with an exception naming it.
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

public final class ItemTwentyFourSolarTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final LinearLayout headerParentLayout;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final TextView leftDateView;

  @NonNull
  public final TextView lunarDateView;

  @NonNull
  public final TextView solarTermNameView;

  @NonNull
  public final TextView weekView;

  /**
   * Several arguments share a type, so the compiler does not catch arguments passed in the wrong
   * order; the call at the end of bind lists them in the same order as these parameters.
   */
  private ItemTwentyFourSolarTermsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateView, @NonNull LinearLayout headerParentLayout,
      @NonNull TextView headerTextView, @NonNull TextView leftDateView,
      @NonNull TextView lunarDateView, @NonNull TextView solarTermNameView,
      @NonNull TextView weekView) {
    this.rootView = rootView;
    this.dateView = dateView;
    this.headerParentLayout = headerParentLayout;
    this.headerTextView = headerTextView;
    this.leftDateView = leftDateView;
    this.lunarDateView = lunarDateView;
    this.solarTermNameView = solarTermNameView;
    this.weekView = weekView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTwentyFourSolarTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTwentyFourSolarTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_twenty_four_solar_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTwentyFourSolarTermsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Seven lookups run in sequence. If, say, both the lunar date and the week are missing, only
    // the lunar date id is reported, because the break happens before the week is looked up.
    missingId: {
      id = R.id.twenty_four_st_item_date;
      TextView dateView = rootView.findViewById(id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.twenty_four_st_item_header_parent;
      // The header container is typed LinearLayout, unlike the TextView children around it, so a
      // header parent of another ViewGroup type fails with ClassCastException at this assignment.
      LinearLayout headerParentLayout = rootView.findViewById(id);
      if (headerParentLayout == null) {
        break missingId;
      }

      id = R.id.twenty_four_st_item_header_text_view;
      TextView headerTextView = rootView.findViewById(id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.twenty_four_st_item_left_date;
      TextView leftDateView = rootView.findViewById(id);
      if (leftDateView == null) {
        break missingId;
      }

      id = R.id.twenty_four_st_item_lunar_date;
      TextView lunarDateView = rootView.findViewById(id);
      if (lunarDateView == null) {
        break missingId;
      }

      id = R.id.twenty_four_st_item_solar_term_name;
      TextView solarTermNameView = rootView.findViewById(id);
      if (solarTermNameView == null) {
        break missingId;
      }

      id = R.id.twenty_four_st_item_week;
      TextView weekView = rootView.findViewById(id);
      if (weekView == null) {
        break missingId;
      }

      return new ItemTwentyFourSolarTermsBinding((LinearLayout) rootView, dateView,
          headerParentLayout, headerTextView, leftDateView, lunarDateView, solarTermNameView,
          weekView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
