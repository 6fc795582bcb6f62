/*
 * Binds the item_tag layout: a LinearLayout root with two TextViews, one named for the tag's
 * content and one named for deleting it. Lookups run content first, then delete, and the first one
 * absent stops binding with an exception naming its id.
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

public final class ItemTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView containView;

  @NonNull
  public final TextView deleteView;

  private ItemTagBinding(@NonNull LinearLayout rootView, @NonNull TextView containView,
      @NonNull TextView deleteView) {
    this.rootView = rootView;
    this.containView = containView;
    this.deleteView = deleteView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching; the null parent never
    // reaches addView because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tv_tag_item_contain;
      TextView containView = rootView.findViewById(id);
      if (containView == null) {
        break missingId;
      }

      id = R.id.tv_tag_item_delete;
      TextView deleteView = rootView.findViewById(id);
      if (deleteView == null) {
        break missingId;
      }

      // Both TextViews have been found at this point, so the binding never holds a null child even
      // though the lookups can return null.
      return new ItemTagBinding((LinearLayout) rootView, containView, deleteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
