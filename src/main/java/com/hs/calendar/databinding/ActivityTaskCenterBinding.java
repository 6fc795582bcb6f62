/*
 * Binds the task center screen. inflate creates R.layout.activity_task_center and bind looks up
 * seven views from the RelativeLayout root: a RelativeLayout title bar, a back image, a
 * RecyclerView and four empty-state views (layout, image, text and a retry text). Every lookup
 * must succeed before the private constructor runs. If one fails, bind reports the missing id by
 * name instead of building the object. Callers reach the views only through the public final
 * fields, which keep the references they were given at construction.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityTaskCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Here the title bar is typed RelativeLayout, while the tab shell binding types the same id as a
   * FrameLayout. Each field type has to match the view class in its own layout.
   */
  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView starEmptyImage;

  /**
   * The empty-state image, text and retry fields are each found from the root, so they can be used
   * without going through this layout.
   */
  @NonNull
  public final RelativeLayout starEmptyLayout;

  @NonNull
  public final TextView starEmptyRetryButton;

  @NonNull
  public final TextView starEmptyText;

  /**
   * The RecyclerView is only found here. Its adapter and layout manager are not set by this class.
   */
  @NonNull
  public final RecyclerView taskCenterRv;

  @NonNull
  public final ImageView titleBack;

  private ActivityTaskCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView starEmptyImage,
      @NonNull RelativeLayout starEmptyLayout, @NonNull TextView starEmptyRetryButton,
      @NonNull TextView starEmptyText, @NonNull RecyclerView taskCenterRv,
      @NonNull ImageView titleBack) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.starEmptyImage = starEmptyImage;
    this.starEmptyLayout = starEmptyLayout;
    this.starEmptyRetryButton = starEmptyRetryButton;
    this.starEmptyText = starEmptyText;
    this.taskCenterRv = taskCenterRv;
    this.titleBack = titleBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: there is no parent, so the tree is not attached and uses its layout's
    // own layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The view is added afterwards, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_task_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCenterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The seven lookups run in constructor order. For example, if task_center_rv is missing, the
    // five before it succeed, title_back is never checked, and the message names task_center_rv.
    missingId: {
      id = R.id.activity_title_bar;
      // findViewById is generic, so assigning to a RelativeLayout casts. A view with this id of
      // another class throws ClassCastException here, not the missing-view error.
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.star_task_center_empty_image_view;
      ImageView starEmptyImage = rootView.findViewById(id);
      if (starEmptyImage == null) {
        break missingId;
      }

      id = R.id.star_task_center_empty_layout;
      RelativeLayout starEmptyLayout = rootView.findViewById(id);
      if (starEmptyLayout == null) {
        break missingId;
      }

      id = R.id.star_task_center_empty_retry_button;
      TextView starEmptyRetryButton = rootView.findViewById(id);
      if (starEmptyRetryButton == null) {
        break missingId;
      }

      id = R.id.star_task_center_empty_text_view;
      TextView starEmptyText = rootView.findViewById(id);
      if (starEmptyText == null) {
        break missingId;
      }

      id = R.id.task_center_rv;
      RecyclerView taskCenterRv = rootView.findViewById(id);
      if (taskCenterRv == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null views. The root cast fails if the
      // layout root is not a RelativeLayout.
      return new ActivityTaskCenterBinding((RelativeLayout) rootView, activityTitleBar,
          starEmptyImage, starEmptyLayout, starEmptyRetryButton, starEmptyText, taskCenterRv,
          titleBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException that carries the resource name of the first missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
