/*
 * Wraps the spare_loading_view layout, whose only bound view is its own RelativeLayout root.
 * inflate builds the tree and hands it to bind, which wraps it without any ID lookups.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class SpareLoadingViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingLayout;

  private SpareLoadingViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpareLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpareLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spare_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpareLoadingViewBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root would otherwise not fail until later, so it is rejected
    // here with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // loadingLayout and rootView end up as the same object, so getRoot() and the field can be used
    // interchangeably.
    RelativeLayout loadingLayout = (RelativeLayout) rootView;

    return new SpareLoadingViewBinding((RelativeLayout) rootView, loadingLayout);
  }
}
