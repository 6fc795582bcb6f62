/*
 * Binds the item_feedback_drop_down_list_header layout to typed fields: a RelativeLayout root
 * holding two TextViews, a nested RelativeLayout, an ImageView and a ProgressBar. inflate builds
 * the tree and delegates to bind, which resolves the five children in declaration order and hands
 * them to the private constructor. A null lookup breaks out of the labelled block to one throw
 * that reports the missing id by resource name. Every field of a returned binding is therefore
 * non-null.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemFeedbackDropDownListHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView feedbackDropDownListHeaderDefaultText;

  /**
   * A RelativeLayout inside the root. findViewById searches the whole subtree, so this view need
   * not be a direct child of rootView.
   */
  @NonNull
  public final RelativeLayout feedbackDropDownListHeaderDefaultTextLayout;

  @NonNull
  public final ImageView feedbackDropDownListHeaderImage;

  @NonNull
  public final ProgressBar feedbackDropDownListHeaderProgressBar;

  @NonNull
  public final TextView feedbackDropDownListHeaderSecondText;

  private ItemFeedbackDropDownListHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView feedbackDropDownListHeaderDefaultText,
      @NonNull RelativeLayout feedbackDropDownListHeaderDefaultTextLayout,
      @NonNull ImageView feedbackDropDownListHeaderImage,
      @NonNull ProgressBar feedbackDropDownListHeaderProgressBar,
      @NonNull TextView feedbackDropDownListHeaderSecondText) {
    this.rootView = rootView;
    this.feedbackDropDownListHeaderDefaultText = feedbackDropDownListHeaderDefaultText;
    this.feedbackDropDownListHeaderDefaultTextLayout = feedbackDropDownListHeaderDefaultTextLayout;
    this.feedbackDropDownListHeaderImage = feedbackDropDownListHeaderImage;
    this.feedbackDropDownListHeaderProgressBar = feedbackDropDownListHeaderProgressBar;
    this.feedbackDropDownListHeaderSecondText = feedbackDropDownListHeaderSecondText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackDropDownListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent, so the root gets no parent layout params
    // and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackDropDownListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_feedback_drop_down_list_header, parent, false);
    // Attaching is done here with addView, so a true flag with a null parent throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackDropDownListHeaderBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // id is reassigned before each lookup so the throw after the block names the view that failed.
    // If only the image is missing, id is feedback_drop_down_list_header_image when the break
    // runs.
    missingId: {
      id = R.id.feedback_drop_down_list_header_default_text;
      TextView feedbackDropDownListHeaderDefaultText = rootView.findViewById(id);
      if (feedbackDropDownListHeaderDefaultText == null) {
        break missingId;
      }

      id = R.id.feedback_drop_down_list_header_default_text_layout;
      // The declared type drives the cast inside findViewById, so a view with this id that is not
      // a RelativeLayout throws ClassCastException.
      RelativeLayout feedbackDropDownListHeaderDefaultTextLayout = rootView.findViewById(id);
      if (feedbackDropDownListHeaderDefaultTextLayout == null) {
        break missingId;
      }

      id = R.id.feedback_drop_down_list_header_image;
      ImageView feedbackDropDownListHeaderImage = rootView.findViewById(id);
      if (feedbackDropDownListHeaderImage == null) {
        break missingId;
      }

      id = R.id.feedback_drop_down_list_header_progress_bar;
      ProgressBar feedbackDropDownListHeaderProgressBar = rootView.findViewById(id);
      if (feedbackDropDownListHeaderProgressBar == null) {
        break missingId;
      }

      id = R.id.feedback_drop_down_list_header_second_text;
      TextView feedbackDropDownListHeaderSecondText = rootView.findViewById(id);
      if (feedbackDropDownListHeaderSecondText == null) {
        break missingId;
      }

      return new ItemFeedbackDropDownListHeaderBinding((RelativeLayout) rootView,
          feedbackDropDownListHeaderDefaultText, feedbackDropDownListHeaderDefaultTextLayout,
          feedbackDropDownListHeaderImage, feedbackDropDownListHeaderProgressBar,
          feedbackDropDownListHeaderSecondText);
    }
    // getResourceName turns the integer id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
