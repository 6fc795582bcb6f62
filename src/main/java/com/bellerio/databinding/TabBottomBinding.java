/*
 * Wraps the tab_bottom layout, whose only exposed view is the LinearLayout root returned by
 * getRoot(). The inflate overloads create the tree and bind wraps it without looking up any
 * children.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

/**
 * Has no view fields besides the root, so the binding serves only to inflate and type the root
 * view.
 */
public final class TabBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private TabBottomBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabBottomBinding bind(@NonNull View rootView) {
    // No ID lookup runs that would fail on a null root, so null is rejected explicitly with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class than LinearLayout causes a ClassCastException here.
    return new TabBottomBinding((LinearLayout) rootView);
  }
}
