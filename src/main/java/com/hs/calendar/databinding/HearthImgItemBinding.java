/*
 * Wraps the hearth_img_item layout, a LinearLayout holding one MaskableImageView exposed as
 * ivIcon. inflate creates the view tree and bind resolves the image by ID, throwing if it is
 * absent.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MaskableImageView;

public final class HearthImgItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaskableImageView ivIcon;

  private HearthImgItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaskableImageView ivIcon) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HearthImgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HearthImgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes layout params; the root is attached separately below so bind
    // gets the LinearLayout itself.
    View root = inflater.inflate(R.layout.hearth_img_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HearthImgItemBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the only failure this block can report is a missing iv_icon.
    // findViewById searches only within rootView's own hierarchy, so the same ID name used in
    // other layouts does not interfere.
    missingId: {
      id = R.id.iv_icon;
      MaskableImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      return new HearthImgItemBinding((LinearLayout) rootView, ivIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
