/*
 * Binds the item_feedback_drop_down_list_footer layout, a RelativeLayout root with a Button and a
 * ProgressBar, to typed fields. inflate builds the tree and optionally adds it to parent. bind
 * then looks up the button and the progress bar and throws naming whichever id is missing first.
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

public final class ItemFeedbackDropDownListFooterBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the view it is given to that class; a root of a
   * different type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button feedbackDropDownListFooterButton;

  @NonNull
  public final ProgressBar feedbackDropDownListFooterProgressBar;

  private ItemFeedbackDropDownListFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull Button feedbackDropDownListFooterButton,
      @NonNull ProgressBar feedbackDropDownListFooterProgressBar) {
    this.rootView = rootView;
    this.feedbackDropDownListFooterButton = feedbackDropDownListFooterButton;
    this.feedbackDropDownListFooterProgressBar = feedbackDropDownListFooterProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackDropDownListFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDropDownListFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and a supplied parent only provides layout params. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_feedback_drop_down_list_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDropDownListFooterBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // The button is looked up before the progress bar, so if both are missing the message names
      // the button id.
      id = R.id.feedback_drop_down_list_footer_button;
      Button feedbackDropDownListFooterButton = rootView.findViewById(id);
      if (feedbackDropDownListFooterButton == null) {
        break missingId;
      }

      id = R.id.feedback_drop_down_list_footer_progress_bar;
      ProgressBar feedbackDropDownListFooterProgressBar = rootView.findViewById(id);
      if (feedbackDropDownListFooterProgressBar == null) {
        break missingId;
      }

      return new ItemFeedbackDropDownListFooterBinding((RelativeLayout) rootView,
          feedbackDropDownListFooterButton, feedbackDropDownListFooterProgressBar);
    }
    // Reached only through a break, when id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
