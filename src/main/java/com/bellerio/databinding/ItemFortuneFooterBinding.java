/*
 * Wraps the item_fortune_footer layout, exposing only its root LinearLayout. Inflation goes
 * through the inflate overloads into bind, which null-checks and casts the root without looking up
 * any child.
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

public final class ItemFortuneFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemFortuneFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortuneFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortuneFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // root is the LinearLayout itself, because attachToRoot is false. Attaching needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_fortune_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortuneFooterBinding bind(@NonNull View rootView) {
    // Without child lookups, a null root is the only case this method reports by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new ItemFortuneFooterBinding((LinearLayout) rootView);
  }
}
