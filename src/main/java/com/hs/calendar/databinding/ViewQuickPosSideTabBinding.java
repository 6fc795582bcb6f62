/*
 * Wraps the inflated side-tab view, whose root is a single TextView exposed both as the root and
 * as text. Callers either inflate a new view through the inflate overloads or pass an existing one
 * to bind; both paths end in bind.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewQuickPosSideTabBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  @NonNull
  public final TextView text;

  private ViewQuickPosSideTabBinding(@NonNull TextView root, @NonNull TextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static ViewQuickPosSideTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuickPosSideTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here; addView below attaches it, and
    // with attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.view_quick_pos_side_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuickPosSideTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is done: the same root object fills both constructor slots, so text and
    // getRoot return one view.
    TextView text = (TextView) rootView;

    return new ViewQuickPosSideTabBinding((TextView) rootView, text);
  }
}
