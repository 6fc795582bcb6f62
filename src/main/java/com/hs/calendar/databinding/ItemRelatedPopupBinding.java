/*
 * Gives typed access to the views of the item_related_popup layout: a LinearLayout root holding an
 * add-related-info LinearLayout and a RecyclerView. Both inflate overloads end in bind, which
 * looks each child up by id under the root and either builds the binding or throws. The
 * constructor is private, so bind is the only way to obtain an instance.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemRelatedPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addRelatedInfoLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private ItemRelatedPopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addRelatedInfoLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.addRelatedInfoLayout = addRelatedInfoLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelatedPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelatedPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without attaching the view. Attaching happens afterwards only when asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_related_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelatedPopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.ll_add_related_info;
      LinearLayout addRelatedInfoLayout = rootView.findViewById(id);
      if (addRelatedInfoLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast assumes the view handed to bind is the LinearLayout root itself; a root of
      // another type throws ClassCastException instead of the missing-view error.
      return new ItemRelatedPopupBinding((LinearLayout) rootView, addRelatedInfoLayout,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
