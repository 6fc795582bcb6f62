/*
 * Binds the fortune motto layout, a LinearLayout root holding a DonutProgress and an example
 * image. inflate creates the layout detached, adds it to the parent only when asked, and passes
 * the root to bind. bind requires both children and fails with the first missing ID.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.DonutProgress;

public final class ViewFortuneMottoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DonutProgress progressView;

  @NonNull
  public final ImageView exampleImageView;

  @NonNull
  public final LinearLayout mottoLayout;

  private ViewFortuneMottoBinding(@NonNull LinearLayout rootView,
      @NonNull DonutProgress progressView, @NonNull ImageView exampleImageView,
      @NonNull LinearLayout mottoLayout) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.exampleImageView = exampleImageView;
    this.mottoLayout = mottoLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFortuneMottoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFortuneMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, supplies layout parameters only; the root is attached afterwards by
    // addView if attachToParent is true.
    View root = inflater.inflate(R.layout.view_fortune_motto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFortuneMottoBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // fortune_progress is checked first, so if both children are absent the exception names it
      // rather than iv_example.
      id = R.id.fortune_progress;
      DonutProgress progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.iv_example;
      ImageView exampleImageView = rootView.findViewById(id);
      if (exampleImageView == null) {
        break missingId;
      }

      // mottoLayout is not a separate child: it is the root cast to LinearLayout, so it and
      // getRoot() are one object. The cast throws ClassCastException on any other root type.
      LinearLayout mottoLayout = (LinearLayout) rootView;

      return new ViewFortuneMottoBinding((LinearLayout) rootView, progressView, exampleImageView,
          mottoLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
