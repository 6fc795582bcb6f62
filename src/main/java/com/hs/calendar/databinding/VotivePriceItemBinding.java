/*
 * Wraps the votive_price_item layout, whose root is itself a CheckedTextView, so there are no
 * child lookups and only that root is exposed. inflate builds the view and passes it to bind,
 * which checks it for null and casts it.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class VotivePriceItemBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView root;

  private VotivePriceItemBinding(@NonNull CheckedTextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return root;
  }

  @NonNull
  public static VotivePriceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VotivePriceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.votive_price_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VotivePriceItemBinding bind(@NonNull View rootView) {
    // Checking explicitly gives a NullPointerException naming rootView before the cast is
    // attempted.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any root that is not a CheckedTextView.
    return new VotivePriceItemBinding((CheckedTextView) rootView);
  }
}
