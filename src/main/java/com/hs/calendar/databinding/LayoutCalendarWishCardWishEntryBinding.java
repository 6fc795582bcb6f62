/*
 * Wraps the wish entry layout, whose root is itself a LinearLayout, so the exposed entry field and
 * the root are the same view. `inflate` builds the view and `bind` only checks for null and casts,
 * with no child lookups.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class LayoutCalendarWishCardWishEntryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout entry;

  private LayoutCalendarWishCardWishEntryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout entry) {
    this.rootView = rootView;
    this.entry = entry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarWishCardWishEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarWishCardWishEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while still returning the inflated root. Attaching then happens through addView, which
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_calendar_wish_card_wish_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarWishCardWishEntryBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when handed a root that is not a LinearLayout.
    LinearLayout entry = (LinearLayout) rootView;

    return new LayoutCalendarWishCardWishEntryBinding((LinearLayout) rootView, entry);
  }
}
