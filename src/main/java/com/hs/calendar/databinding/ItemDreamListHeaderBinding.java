/*
 * Gives typed access to the item_dream_list_header layout, which is a LinearLayout root holding
 * one TextView. Both inflate overloads build the view tree and pass it to bind. bind finds the
 * text view by id and returns a binding, or throws naming the id it could not find.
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

public final class ItemDreamListHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so binding a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dreamListHeaderTextview;

  private ItemDreamListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dreamListHeaderTextview) {
    this.rootView = rootView;
    this.dreamListHeaderTextview = dreamListHeaderTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDreamListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDreamListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout params. The manual add below therefore needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_dream_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDreamListHeaderBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dream_list_header_textview;
      TextView dreamListHeaderTextview = rootView.findViewById(id);
      if (dreamListHeaderTextview == null) {
        break missingId;
      }

      return new ItemDreamListHeaderBinding((LinearLayout) rootView, dreamListHeaderTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
