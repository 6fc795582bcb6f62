/*
 * Binds a FrameLayout root holding one logo ImageView to typed fields. inflate builds the tree and
 * passes it to bind, which looks the image up by id and throws a NullPointerException naming the
 * resource if it is absent.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewShareYijiLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView logoImage;

  private ViewShareYijiLayoutBinding(@NonNull FrameLayout root, @NonNull ImageView logoImage) {
    this.root = root;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewShareYijiLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareYijiLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; when attachToParent is
    // true, addView attaches the view and a null parent fails there.
    View root = inflater.inflate(R.layout.view_share_yiji_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareYijiLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // With a single required view the labeled block has one exit path, yet it keeps the same shape
    // as the multi-view bindings.
    missingId: {
      ImageView logoImage = rootView.findViewById(R.id.iv_logo);
      if (logoImage == null) {
        id = R.id.iv_logo;
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of another type fails with ClassCastException
      // even after the image is found.
      return new ViewShareYijiLayoutBinding((FrameLayout) rootView, logoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
