/*
 * Binds the network-error layout, holding its detail text, image and retry view. Both inflate
 * overloads end in bind, which checks three ids in order and requires a LinearLayout root. A
 * missing id throws with its resource name, so a built binding has no null fields.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView retryText;

  private ViewNetworkErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView detailText,
      @NonNull ImageView imageView, @NonNull TextView retryText) {
    this.rootView = rootView;
    this.detailText = detailText;
    this.imageView = imageView;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent or attach, leaving the caller to place getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and the view is added to it below only on request.
    // Attaching with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetworkErrorBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.empty_data_detail_text_view;
      TextView detailText = rootView.findViewById(id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.empty_data_image_view;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.empty_data_retry_button;
      // The lookup is typed as TextView, so any TextView subclass at this id, such as a Button,
      // satisfies it.
      TextView retryText = rootView.findViewById(id);
      if (retryText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout.
      return new ViewNetworkErrorBinding((LinearLayout) rootView, detailText, imageView, retryText);
    }
    // Names the id whose lookup failed, using its resource name rather than the int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
