/*
 * Binds the optimise-advert layout, holding its title, detail, content container and right-hand
 * image. inflate puts the layout content directly into a required parent and binds that parent, so
 * the parent becomes the root. bind checks four ids in order and throws with the first missing
 * one's resource name.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewOptimiseAdverBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView rightImage;

  private ViewOptimiseAdverBinding(@NonNull View rootView, @NonNull TextView detailText,
      @NonNull LinearLayout contentLayout, @NonNull TextView titleText,
      @NonNull ImageView rightImage) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no detached overload, so a parent is always required. A null parent is rejected at
   * once with the message "parent", because the annotation alone does not block null at run time.
   */
  @NonNull
  public static ViewOptimiseAdverBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root with no attach flag attaches the inflated content to parent, and the
    // returned view is not used.
    inflater.inflate(R.layout.view_optimise_adver, parent);
    // Lookups then cover the whole parent subtree, not only the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static ViewOptimiseAdverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // Any break from this block lands on the error path, with id holding the lookup that returned
    // null.
    missingId: {
      // Lookup order sets which id is reported when several are missing. For example, with both
      // the detail view and the image absent, the detail view id is named.
      id = R.id.opt_content_detail_view;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.opt_content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.opt_content_title_view;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.opt_right_view_image;
      ImageView rightImage = rootView.findViewById(id);
      if (rightImage == null) {
        break missingId;
      }

      return new ViewOptimiseAdverBinding(rootView, detailText, contentLayout, titleText,
          rightImage);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
