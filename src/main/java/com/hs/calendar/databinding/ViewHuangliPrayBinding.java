/*
 * Wraps the view_huangli_pray layout, whose root is a ConstraintLayout, and exposes two divider
 * views, two image views and three text views as fields. bind looks the seven views up in a fixed
 * order and stops at the first one missing. The inflate methods only create the tree and hand its
 * root to bind.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewHuangliPrayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on it; topDivider is the same.
   * bind checks that it exists but not its widget class.
   */
  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ImageView ivPrayImage;

  @NonNull
  public final ImageView ivShining;

  @NonNull
  public final View topDivider;

  @NonNull
  public final TextView tvPrayAction;

  @NonNull
  public final TextView tvPrayDesc;

  @NonNull
  public final TextView tvYiTitle;

  private ViewHuangliPrayBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomDivider,
      @NonNull ImageView ivPrayImage, @NonNull ImageView ivShining, @NonNull View topDivider,
      @NonNull TextView tvPrayAction, @NonNull TextView tvPrayDesc, @NonNull TextView tvYiTitle) {
    this.rootView = rootView;
    this.bottomDivider = bottomDivider;
    this.ivPrayImage = ivPrayImage;
    this.ivShining = ivShining;
    this.topDivider = topDivider;
    this.tvPrayAction = tvPrayAction;
    this.tvPrayDesc = tvPrayDesc;
    this.tvYiTitle = tvYiTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHuangliPrayBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root are ignored, and the caller must add
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHuangliPrayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_huangli_pray, parent, false);
    if (attachToParent) {
      // This runs after inflation, so parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHuangliPrayBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported below.
    int id;
    // A failed step breaks out with id left at the view it was seeking. For example, a layout
    // lacking both tv_pray_desc and tv_yi_title is reported for tv_pray_desc, the earlier lookup.
    missingId: {
      id = R.id.bottom_divider;
      View bottomDivider = rootView.findViewById(id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.iv_pray_image;
      ImageView ivPrayImage = rootView.findViewById(id);
      if (ivPrayImage == null) {
        break missingId;
      }

      id = R.id.iv_shining;
      ImageView ivShining = rootView.findViewById(id);
      if (ivShining == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = rootView.findViewById(id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tv_pray_action;
      TextView tvPrayAction = rootView.findViewById(id);
      if (tvPrayAction == null) {
        break missingId;
      }

      id = R.id.tv_pray_desc;
      TextView tvPrayDesc = rootView.findViewById(id);
      if (tvPrayDesc == null) {
        break missingId;
      }

      id = R.id.tv_yi_title;
      TextView tvYiTitle = rootView.findViewById(id);
      if (tvYiTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even when all seven views
      // were found.
      return new ViewHuangliPrayBinding((ConstraintLayout) rootView, bottomDivider, ivPrayImage,
          ivShining, topDivider, tvPrayAction, tvPrayDesc, tvYiTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
