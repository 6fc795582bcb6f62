/*
 * Gives typed access to the activity_free_tools layout under a RelativeLayout root. Two of its
 * entries are included sub-layouts, held as their own binding objects, next to plain views for the
 * title bar, back image, title text and a RecyclerView. inflate hands off to bind, which finds
 * each id in order and binds the included sub-layouts as it goes. It returns the immutable binding
 * only when all six ids resolve, and otherwise throws for the first missing one.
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

public final class ActivityFreeToolsBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout, so getRoot and the cast in bind use that type rather than
   * LinearLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a binding object for the included view, not the view itself, so callers reach the
   * included views through this field.
   */
  @NonNull
  public final ViewDataLoadingRedBinding activityDataLoadingView;

  @NonNull
  public final ViewEmptyDataBinding activityEmptyDataView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateTextView;

  /**
   * Private; bind supplies both nested bindings and four plain views, each checked non-null
   * beforehand.
   */
  private ActivityFreeToolsBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewDataLoadingRedBinding activityDataLoadingView,
      @NonNull ViewEmptyDataBinding activityEmptyDataView,
      @NonNull RelativeLayout activityTitleBar, @NonNull RecyclerView recyclerView,
      @NonNull ImageView titleBack, @NonNull TextView titleDateTextView) {
    this.rootView = rootView;
    this.activityDataLoadingView = activityDataLoadingView;
    this.activityEmptyDataView = activityEmptyDataView;
    this.activityTitleBar = activityTitleBar;
    this.recyclerView = recyclerView;
    this.titleBack = titleBack;
    this.titleDateTextView = titleDateTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFreeToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFreeToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only used for layout params; attaching happens below when requested, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_free_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFreeToolsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The included view is looked up as a plain View, because it is handed straight to its own
      // binding's bind rather than stored.
      id = R.id.activity_data_loading_view;
      View activityDataLoadingView = rootView.findViewById(id);
      if (activityDataLoadingView == null) {
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before the later ids are checked, so it
      // can fail or succeed before a later id turns out to be missing.
      ViewDataLoadingRedBinding binding_activityDataLoadingView = ViewDataLoadingRedBinding.bind(activityDataLoadingView);

      id = R.id.activity_empty_data_view;
      View activityEmptyDataView = rootView.findViewById(id);
      if (activityEmptyDataView == null) {
        break missingId;
      }
      // Same pattern as the loading view: the found view becomes the root for the nested binding,
      // and only that binding is kept.
      ViewEmptyDataBinding binding_activityEmptyDataView = ViewEmptyDataBinding.bind(activityEmptyDataView);

      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_date_text_view;
      TextView titleDateTextView = rootView.findViewById(id);
      if (titleDateTextView == null) {
        break missingId;
      }

      // Reached only when all six ids resolve; the cast requires the given root to be a
      // RelativeLayout, or ClassCastException is thrown.
      return new ActivityFreeToolsBinding((RelativeLayout) rootView,
          binding_activityDataLoadingView, binding_activityEmptyDataView, activityTitleBar,
          recyclerView, titleBack, titleDateTextView);
    }
    // id still holds the first id that was not found, and it is turned into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
