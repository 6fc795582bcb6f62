/*
 * Wraps the festival card footer layout, exposing only its LinearLayout root. Both inflate
 * overloads create the layout unattached, add it to the parent only when attachToParent is true,
 * and return bind's result. bind null-checks the root and casts it.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewFestivalDetailCardFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewFestivalDetailCardFooterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFestivalDetailCardFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFestivalDetailCardFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the returned root is always the
    // footer itself, never the parent it was added to.
    View root = inflater.inflate(R.layout.view_festival_detail_card_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFestivalDetailCardFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewFestivalDetailCardFooterBinding((LinearLayout) rootView);
  }
}
