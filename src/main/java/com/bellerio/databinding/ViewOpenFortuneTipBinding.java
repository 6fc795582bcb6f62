/*
 * Wraps the view_open_fortune_tip layout, whose binding holds only its LinearLayout root. inflate
 * builds the tree, optionally adds it to a parent, and passes the root to bind, which does no
 * child lookups.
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

public final class ViewOpenFortuneTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewOpenFortuneTipBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOpenFortuneTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOpenFortuneTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; adding to it is left to the
    // attachToParent check.
    View root = inflater.inflate(R.layout.view_open_fortune_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOpenFortuneTipBinding bind(@NonNull View rootView) {
    // A null root fails here with a named message, because a cast of null would succeed. A root
    // that is not a LinearLayout still throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewOpenFortuneTipBinding((LinearLayout) rootView);
  }
}
