/*
 * Binds a layout whose LinearLayout root holds a single ImageView found by iv_image. The inflate
 * overloads create the tree, attach it on request, and pass it to bind, which throws a
 * NullPointerException naming iv_image when that child is absent.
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

public final class ViewComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView imageView;

  private ViewComponentBinding(@NonNull LinearLayout root, @NonNull ImageView imageView) {
    this.root = root;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree that the caller must place in a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.view_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComponentBinding bind(@NonNull View rootView) {
    ImageView imageView = rootView.findViewById(R.id.iv_image);
    if (imageView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.iv_image);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the image is found, so a non-LinearLayout root fails here.
    return new ViewComponentBinding((LinearLayout) rootView, imageView);
  }
}
