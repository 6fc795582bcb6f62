/*
 * Binds the empty-state layout for the wishes list, holding its add button, detail text and image.
 * Both inflate overloads end in bind, which looks up the three ids in order, requires a
 * RelativeLayout root, and throws naming the first id not found. The constructor is reached only
 * after all three lookups succeed, so every public field is non-null.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewMyWishesEmptyDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView imageView;

  private ViewMyWishesEmptyDataBinding(@NonNull RelativeLayout rootView, @NonNull Button addButton,
      @NonNull TextView detailText, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.detailText = detailText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyWishesEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyWishesEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params, and the add is deferred to the
    // attachToParent check. Asking to attach with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_my_wishes_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyWishesEmptyDataBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      // The order here fixes which id is reported when more than one is missing. For example, if
      // both the button and the image are absent, the add-view id is named.
      id = R.id.wish_empty_data_add_view;
      Button addButton = rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.wish_empty_data_detail_text_view;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.wish_empty_data_image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Casting the root means a layout whose root is not a RelativeLayout throws
      // ClassCastException once all three views are found.
      return new ViewMyWishesEmptyDataBinding((RelativeLayout) rootView, addButton, detailText,
          imageView);
    }
    // Builds the message from the resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
