/*
 * Binds the item_video_card_layout layout, which exposes only its FrameLayout root. Unlike the
 * other bindings here, bind does no id lookup: frameView and the root are the same view, so both
 * fields point at one FrameLayout.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemVideoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameView;

  private ItemVideoCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameView) {
    this.rootView = rootView;
    this.frameView = frameView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardLayoutBinding bind(@NonNull View rootView) {
    // bind rejects a null root with a NullPointerException whose message is just the parameter
    // name, even though the parameter is marked non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast is the only check on the root type; a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout frameView = (FrameLayout) rootView;

    return new ItemVideoCardLayoutBinding((FrameLayout) rootView, frameView);
  }
}
