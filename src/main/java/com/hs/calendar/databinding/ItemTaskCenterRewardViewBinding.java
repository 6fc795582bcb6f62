/*
 * Binds the item_task_center_reward_view layout: a LinearLayout root with an icon of type
 * MaskableImageView and a title TextView. bind looks up the icon, then the title, and returns both
 * with the root, or throws naming the first id not found.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MaskableImageView;

public final class ItemTaskCenterRewardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaskableImageView iconView;

  @NonNull
  public final TextView titleView;

  private ItemTaskCenterRewardViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaskableImageView iconView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskCenterRewardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCenterRewardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_center_reward_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCenterRewardViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_icon;
      // The result of findViewById is assigned to MaskableImageView, so a view with this id of any
      // other type throws ClassCastException here rather than taking the missing-view path.
      MaskableImageView iconView = rootView.findViewById(id);
      if (iconView == null) {
        break missingId;
      }

      // tv_title is also used by the task list item; the lookup is confined to this rootView's
      // subtree, so the two layouts do not interfere.
      id = R.id.tv_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new ItemTaskCenterRewardViewBinding((LinearLayout) rootView, iconView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
