/*
 * Binds one task_center_normal_task_item row: a LinearLayout root holding eleven views found by
 * ID, including a ProgressBar, a HandAnimImageView and a plain View, alongside several TextViews
 * and layouts. inflate creates the tree from the layout and passes it to bind. bind looks up each
 * view in a fixed order and throws naming the first one it cannot find; otherwise it passes all of
 * them to the private constructor. Callers then read the views through the public final fields.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.view.HandAnimImageView;

/**
 * Every field is final and non-null, set once in the private constructor that only bind calls.
 */
public final class TaskCenterNormalTaskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llTaskProgress;

  @NonNull
  public final ProgressBar progressbar;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final LinearLayout starTaskCenterItemContent;

  @NonNull
  public final TextView starTaskCenterItemDesc;

  @NonNull
  public final HandAnimImageView starTaskCenterItemFinger;

  /**
   * Typed as a plain View, so any view class under star_task_center_item_line is accepted without
   * a type-mismatch cast failure.
   */
  @NonNull
  public final View starTaskCenterItemLine;

  @NonNull
  public final TextView starTaskItemButton;

  @NonNull
  public final TextView starTaskItemTime;

  @NonNull
  public final TextView starTaskItemTitle;

  @NonNull
  public final TextView tvMeritReward;

  /**
   * Arguments follow the same order as the lookups in bind. When adding a view, the field, the
   * constructor parameter, the lookup and the return call all have to be kept in step.
   */
  private TaskCenterNormalTaskItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llTaskProgress, @NonNull ProgressBar progressbar,
      @NonNull RelativeLayout rlItem, @NonNull LinearLayout starTaskCenterItemContent,
      @NonNull TextView starTaskCenterItemDesc, @NonNull HandAnimImageView starTaskCenterItemFinger,
      @NonNull View starTaskCenterItemLine, @NonNull TextView starTaskItemButton,
      @NonNull TextView starTaskItemTime, @NonNull TextView starTaskItemTitle,
      @NonNull TextView tvMeritReward) {
    this.rootView = rootView;
    this.llTaskProgress = llTaskProgress;
    this.progressbar = progressbar;
    this.rlItem = rlItem;
    this.starTaskCenterItemContent = starTaskCenterItemContent;
    this.starTaskCenterItemDesc = starTaskCenterItemDesc;
    this.starTaskCenterItemFinger = starTaskCenterItemFinger;
    this.starTaskCenterItemLine = starTaskCenterItemLine;
    this.starTaskItemButton = starTaskItemButton;
    this.starTaskItemTime = starTaskItemTime;
    this.starTaskItemTitle = starTaskItemTitle;
    this.tvMeritReward = tvMeritReward;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCenterNormalTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskCenterNormalTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is always inflated detached, and added to parent only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.task_center_normal_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs eleven lookups, each guarded by a null check that jumps to the error path with id set to
   * the ID that failed.
   */
  @NonNull
  public static TaskCenterNormalTaskItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ll_task_progress is searched first, so if several views are absent it is the one reported.
      id = R.id.ll_task_progress;
      LinearLayout llTaskProgress = rootView.findViewById(id);
      if (llTaskProgress == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = rootView.findViewById(id);
      if (progressbar == null) {
        break missingId;
      }

      id = R.id.rl_item;
      RelativeLayout rlItem = rootView.findViewById(id);
      if (rlItem == null) {
        break missingId;
      }

      id = R.id.star_task_center_item_content;
      LinearLayout starTaskCenterItemContent = rootView.findViewById(id);
      if (starTaskCenterItemContent == null) {
        break missingId;
      }

      id = R.id.star_task_center_item_desc;
      TextView starTaskCenterItemDesc = rootView.findViewById(id);
      if (starTaskCenterItemDesc == null) {
        break missingId;
      }

      id = R.id.star_task_center_item_finger;
      // The inferred cast to HandAnimImageView throws a ClassCastException if
      // star_task_center_item_finger exists but is a different class.
      HandAnimImageView starTaskCenterItemFinger = rootView.findViewById(id);
      if (starTaskCenterItemFinger == null) {
        break missingId;
      }

      id = R.id.star_task_center_item_line;
      // No cast beyond View is applied here, so only absence of the ID can fail this step.
      View starTaskCenterItemLine = rootView.findViewById(id);
      if (starTaskCenterItemLine == null) {
        break missingId;
      }

      id = R.id.star_task_item_button;
      TextView starTaskItemButton = rootView.findViewById(id);
      if (starTaskItemButton == null) {
        break missingId;
      }

      id = R.id.star_task_item_time;
      TextView starTaskItemTime = rootView.findViewById(id);
      if (starTaskItemTime == null) {
        break missingId;
      }

      id = R.id.star_task_item_title;
      TextView starTaskItemTitle = rootView.findViewById(id);
      if (starTaskItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_merit_reward;
      // tv_merit_reward is the last lookup, so reaching this check means the ten earlier views
      // were all found.
      TextView tvMeritReward = rootView.findViewById(id);
      if (tvMeritReward == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The root is cast to LinearLayout here,
      // after the children, so a non-LinearLayout root fails only once the children were found.
      return new TaskCenterNormalTaskItemBinding((LinearLayout) rootView, llTaskProgress,
          progressbar, rlItem, starTaskCenterItemContent, starTaskCenterItemDesc,
          starTaskCenterItemFinger, starTaskCenterItemLine, starTaskItemButton, starTaskItemTime,
          starTaskItemTitle, tvMeritReward);
    }
    // Resolves the failing ID to its full resource name. A missing progressbar, for example, gives
    // a message ending in ":id/progressbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
