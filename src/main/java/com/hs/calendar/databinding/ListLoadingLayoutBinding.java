/*
 * Binds a list footer layout holding a button and a progress bar under a RelativeLayout root.
 * Inflation hands the inflated root to `bind`, which finds both children by id. If the button or
 * the bar is absent, `bind` throws a NullPointerException naming it.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ListLoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button footerButton;

  @NonNull
  public final ProgressBar footerProgress;

  private ListLoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull Button footerButton, @NonNull ProgressBar footerProgress) {
    this.rootView = rootView;
    this.footerButton = footerButton;
    this.footerProgress = footerProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not parent, is what bind receives; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.list_loading_layout, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListLoadingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the failed view. If only
    // the progress bar is missing, the message names feedback_drop_down_list_footer_progress_bar.
    missingId: {
      id = R.id.feedback_drop_down_list_footer_button;
      Button footerButton = rootView.findViewById(id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.feedback_drop_down_list_footer_progress_bar;
      ProgressBar footerProgress = rootView.findViewById(id);
      if (footerProgress == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout and throws ClassCastException otherwise.
      return new ListLoadingLayoutBinding((RelativeLayout) rootView, footerButton, footerProgress);
    }
    // getResourceName renders the failed id as package:type/entry text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
