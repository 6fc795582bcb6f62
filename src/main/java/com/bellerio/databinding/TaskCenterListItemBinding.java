/*
 * Binds one task_center_list_item row: a LinearLayout root with a title TextView, a right-side
 * action area (a LinearLayout and a TextView) and a nested RecyclerView. inflate creates the tree
 * and calls bind. bind looks up the four children in a fixed order and throws on the first missing
 * one, so an instance is only returned when all of them were found.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

/**
 * All four child fields are final and set once by the private constructor. Rebinding a different
 * row needs a new instance from bind.
 */
public final class TaskCenterListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llRightAction;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvRightAction;

  @NonNull
  public final TextView tvTitle;

  private TaskCenterListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llRightAction, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvRightAction, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llRightAction = llRightAction;
    this.recyclerView = recyclerView;
    this.tvRightAction = tvRightAction;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskCenterListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * To get layout parameters from a RecyclerView or other container without attaching, pass the
   * parent with attachToParent false. The ViewHolder-style call then receives a detached root.
   */
  @NonNull
  public static TaskCenterListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_center_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskCenterListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order ll_right_action, recycler_view, tv_right_action, tv_title. The
      // first one missing ends the block, and later views are never searched.
      id = R.id.ll_right_action;
      LinearLayout llRightAction = rootView.findViewById(id);
      if (llRightAction == null) {
        break missingId;
      }

      // The recycler_view ID is also used by StarTaskCenterHeaderViewBinding. Each binding
      // searches only under its own rootView, so the first match in this subtree is what this row
      // gets.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_right_action;
      TextView tvRightAction = rootView.findViewById(id);
      if (tvRightAction == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all children were found, so a missing child is
      // reported before a wrong root type.
      return new TaskCenterListItemBinding((LinearLayout) rootView, llRightAction, recyclerView,
          tvRightAction, tvTitle);
    }
    // For example, if only tv_title is missing, the three earlier lookups pass, id holds
    // R.id.tv_title, and the message ends with ":id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
