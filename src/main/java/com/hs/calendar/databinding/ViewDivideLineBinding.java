/*
 * Wraps a divider layout with no child views to look up: inflate attaches the layout's contents to
 * the required parent and binds that parent, and bind accepts any non-null view as the root.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewDivideLineBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ViewDivideLineBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDivideLineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_divide_line, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDivideLineBinding bind(@NonNull View rootView) {
    // No children are required, so this null check is the only way bind can fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewDivideLineBinding(rootView);
  }
}
