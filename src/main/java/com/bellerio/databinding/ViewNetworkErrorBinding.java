/*
 * Binds the view_network_error layout. The inflate overloads build the view tree and hand its root
 * to bind, which looks up the detail text, image and retry-button views by id and wraps them with
 * the root in an immutable holder. Callers may also call bind directly on a tree they inflated
 * themselves. Either way, a missing child view or a root that is not a LinearLayout makes
 * construction fail instead of yielding a partial binding.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ViewNetworkErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyDataDetailText;

  @NonNull
  public final ImageView emptyDataImage;

  @NonNull
  public final TextView emptyDataRetryButton;

  private ViewNetworkErrorBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyDataDetailText, @NonNull ImageView emptyDataImage,
      @NonNull TextView emptyDataRetryButton) {
    this.rootView = rootView;
    this.emptyDataDetailText = emptyDataDetailText;
    this.emptyDataImage = emptyDataImage;
    this.emptyDataRetryButton = emptyDataRetryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is wanted, so the parent only
    // supplies layout params and attaching happens below. With attachToParent true, parent must be
    // non-null, or the addView call throws.
    View root = inflater.inflate(R.layout.view_network_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNetworkErrorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.empty_data_detail_text_view;
      TextView emptyDataDetailText = rootView.findViewById(id);
      if (emptyDataDetailText == null) {
        break missingId;
      }

      id = R.id.empty_data_image_view;
      ImageView emptyDataImage = rootView.findViewById(id);
      if (emptyDataImage == null) {
        break missingId;
      }

      id = R.id.empty_data_retry_button;
      TextView emptyDataRetryButton = rootView.findViewById(id);
      if (emptyDataRetryButton == null) {
        break missingId;
      }

      return new ViewNetworkErrorBinding((LinearLayout) rootView, emptyDataDetailText,
          emptyDataImage, emptyDataRetryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
