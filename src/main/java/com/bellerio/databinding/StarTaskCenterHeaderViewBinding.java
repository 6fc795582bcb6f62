/*
 * Binds the star_task_center_header_view layout, a LinearLayout root that holds a MeritAccountView
 * and a RecyclerView. inflate builds the tree from the layout and passes it to bind. bind finds
 * both children by ID, stopping at the first one that is missing, and only then casts the root and
 * builds the instance. Callers get the views through the public final fields and getRoot().
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.task.view.MeritAccountView;

/**
 * MeritAccountView comes from outside this package and is held only as a reference; nothing here
 * calls into it.
 */
public final class StarTaskCenterHeaderViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeritAccountView meritAccountView;

  @NonNull
  public final RecyclerView recyclerView;

  private StarTaskCenterHeaderViewBinding(@NonNull LinearLayout rootView,
      @NonNull MeritAccountView meritAccountView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.meritAccountView = meritAccountView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StarTaskCenterHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true the root is added to parent after inflation, so parent must be
   * non-null in that case.
   */
  @NonNull
  public static StarTaskCenterHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.star_task_center_header_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StarTaskCenterHeaderViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.merit_account_view;
      // The lookup result is inferred as MeritAccountView, so a view of another class under
      // merit_account_view fails with a ClassCastException rather than the missing-view error.
      MeritAccountView meritAccountView = rootView.findViewById(id);
      if (meritAccountView == null) {
        break missingId;
      }

      // Runs only after merit_account_view was found. If both views are absent, the error names
      // merit_account_view.
      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a missing child is
      // reported before a wrong root type would be.
      return new StarTaskCenterHeaderViewBinding((LinearLayout) rootView, meritAccountView,
          recyclerView);
    }
    // id still holds the failing lookup's ID, which is resolved to a name such as
    // "<package>:id/recycler_view" for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
