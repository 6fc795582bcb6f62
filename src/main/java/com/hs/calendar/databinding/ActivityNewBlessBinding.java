/*
 * Wraps an inflated activity_new_bless root that has no child view fields, so bind only casts the
 * given view and getRoot returns it.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

/**
 * View binding for R.layout.activity_new_bless: a FrameLayout that hosts the bless tab fragment.
 */
public final class ActivityNewBlessBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivityNewBlessBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBlessBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root's layout_ attributes are not applied until the view is
    // attached elsewhere.
    return bind(inflater.inflate(R.layout.activity_new_bless, null, false));
  }

  @NonNull
  public static ActivityNewBlessBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view is not a FrameLayout.
    return new ActivityNewBlessBinding((FrameLayout) rootView);
  }
}
