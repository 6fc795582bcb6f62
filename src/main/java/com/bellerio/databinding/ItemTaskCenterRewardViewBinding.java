/*
 * Wraps the item_task_center_reward_view layout: a LinearLayout root holding a MaskableImageView
 * icon and a TextView title. inflate passes the tree to bind, which finds both children by id and
 * only then constructs the binding.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.MaskableImageView;

public final class ItemTaskCenterRewardViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Uses com.bellerio.view.MaskableImageView, not the com.hs.calendar.view class that the square
   * item bindings use. The layout must declare this exact type.
   */
  @NonNull
  public final MaskableImageView icon;

  @NonNull
  public final TextView title;

  private ItemTaskCenterRewardViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaskableImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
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

  /**
   * Always inflates detached, then adds the root when attachToParent is true. parent must then be
   * non-null.
   */
  @NonNull
  public static ItemTaskCenterRewardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_center_reward_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById returns the first match it reaches in the tree, so if iv_icon or tv_title also
   * appears on a nested view, whichever the search finds first is bound. Checks iv_icon before
   * tv_title, so when both are absent the error names iv_icon.
   */
  @NonNull
  public static ItemTaskCenterRewardViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      MaskableImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemTaskCenterRewardViewBinding((LinearLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
