/*
 * Binds the mine-tab nav layout, a FrameLayout root holding one MeritAccountView that is found by
 * id. The inflate overloads inflate view_minetab_nav_layout and, like direct callers, go through
 * bind. bind either returns a complete binding or throws with the name of the absent id.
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
import com.bellerio.task.view.MeritAccountView;

public final class ViewMinetabNavLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set only by bind after the lookup of merit_account_view succeeded, so it is never null on a
   * constructed binding.
   */
  @NonNull
  public final MeritAccountView meritAccountView;

  private ViewMinetabNavLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MeritAccountView meritAccountView) {
    this.rootView = rootView;
    this.meritAccountView = meritAccountView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinetabNavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMinetabNavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the next line adds the view only if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_minetab_nav_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMinetabNavLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the view that is missing.
    int id;
    missingId: {
      id = R.id.merit_account_view;
      MeritAccountView meritAccountView = (MeritAccountView) rootView.findViewById(id);
      if (meritAccountView == null) {
        break missingId;
      }

      // The cast only succeeds if the root of the passed tree is a FrameLayout.
      return new ViewMinetabNavLayoutBinding((FrameLayout) rootView, meritAccountView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
