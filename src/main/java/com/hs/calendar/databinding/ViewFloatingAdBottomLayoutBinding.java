/*
 * Binds the floating ad bottom layout, exposing an ad image and a close image. inflate inserts the
 * layout's views into a required parent and binds on that parent, so the parent serves as the
 * root. bind then requires both image views and names the first missing one in its exception.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewFloatingAdBottomLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView adImageView;

  @NonNull
  public final ImageView closeImageView;

  private ViewFloatingAdBottomLayoutBinding(@NonNull View rootView, @NonNull ImageView adImageView,
      @NonNull ImageView closeImageView) {
    this.rootView = rootView;
    this.adImageView = adImageView;
    this.closeImageView = closeImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFloatingAdBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The result of inflate is not kept because the two-argument form returns parent, which is
    // already in hand.
    inflater.inflate(R.layout.view_floating_ad_bottom_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFloatingAdBottomLayoutBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      id = R.id.iv_ad;
      ImageView adImageView = rootView.findViewById(id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      // The root is kept as a plain View, so no cast is needed here, unlike the bindings with a
      // typed root.
      return new ViewFloatingAdBottomLayoutBinding(rootView, adImageView, closeImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
