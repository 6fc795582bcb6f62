/*
 * Binds one item_appropriate cell: a FrameLayout root wrapping a single CheckedTextView. inflate
 * builds the cell and passes it to bind. bind looks the checked text up by id and throws with its
 * resource name if it is absent.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemAppropriateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckedTextView appropriateText;

  private ItemAppropriateBinding(@NonNull FrameLayout rootView,
      @NonNull CheckedTextView appropriateText) {
    this.rootView = rootView;
    this.appropriateText = appropriateText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAppropriateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppropriateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent argument only supplies layout params to the inflated root; addView below does the
    // attaching.
    View root = inflater.inflate(R.layout.item_appropriate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppropriateBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.tv_main_appropriate;
      // The assignment checks the view's class, so a plain TextView with this id raises
      // ClassCastException rather than the missing-view error.
      CheckedTextView appropriateText = rootView.findViewById(id);
      if (appropriateText == null) {
        break missingId;
      }

      // The cast of the root runs only after the child is found.
      return new ItemAppropriateBinding((FrameLayout) rootView, appropriateText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
