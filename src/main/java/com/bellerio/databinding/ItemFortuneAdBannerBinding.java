/*
 * Wraps the item_fortune_ad_banner layout, whose only exposed view is the root FrameLayout. The
 * inflate overloads produce the tree and pass it to bind, which does no child lookups and only
 * checks and casts the root.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemFortuneAdBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemFortuneAdBannerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortuneAdBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortuneAdBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so root is the FrameLayout itself. attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_fortune_ad_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortuneAdBannerBinding bind(@NonNull View rootView) {
    // There are no child ids to report, so a null root is the only failure named here, with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new ItemFortuneAdBannerBinding((FrameLayout) rootView);
  }
}
