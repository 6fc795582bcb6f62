/*
 * Binds the error layout, a LinearLayout root holding a hint text and a retry text view. inflate
 * builds the layout detached, adds it to the parent only when asked, and then calls bind. bind
 * looks up the two children and throws with the resource name of whichever is absent first.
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

public final class ViewErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hintTextView;

  @NonNull
  public final TextView retryTextView;

  private ViewErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView hintTextView,
      @NonNull TextView retryTextView) {
    this.rootView = rootView;
    this.hintTextView = hintTextView;
    this.retryTextView = retryTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent and no attachment; the caller must add getRoot() to a view hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // tv_hint is checked before tv_retry, so if both are missing the error reports tv_hint.
      id = R.id.tv_hint;
      TextView hintTextView = rootView.findViewById(id);
      if (hintTextView == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView retryTextView = rootView.findViewById(id);
      if (retryTextView == null) {
        break missingId;
      }

      // Casting fails with ClassCastException when bind is handed a root that is not a
      // LinearLayout.
      return new ViewErrorBinding((LinearLayout) rootView, hintTextView, retryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
