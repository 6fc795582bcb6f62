/*
 * Wraps the view_minetab_littlebanner_layout layout and exposes its two banner image views as
 * typed fields. The inflate overloads create the tree and pass its root to bind, which finds both
 * children by ID and builds the binding. If either child is missing, bind throws a
 * NullPointerException naming the first absent ID, and iv_little_banner_1 is checked first.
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

public final class ViewMinetabLittlebannerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaskableImageView ivLittleBanner1;

  @NonNull
  public final MaskableImageView ivLittleBanner2;

  private ViewMinetabLittlebannerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaskableImageView ivLittleBanner1, @NonNull MaskableImageView ivLittleBanner2) {
    this.rootView = rootView;
    this.ivLittleBanner1 = ivLittleBanner1;
    this.ivLittleBanner2 = ivLittleBanner2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinetabLittlebannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMinetabLittlebannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the inflated root reaches bind rather than the
    // parent; attaching is done by hand only when requested.
    View root = inflater.inflate(R.layout.view_minetab_littlebanner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMinetabLittlebannerLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_little_banner_1;
      MaskableImageView ivLittleBanner1 = rootView.findViewById(id);
      if (ivLittleBanner1 == null) {
        break missingId;
      }

      id = R.id.iv_little_banner_2;
      MaskableImageView ivLittleBanner2 = rootView.findViewById(id);
      if (ivLittleBanner2 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another top-level type fails here with
      // a ClassCastException.
      return new ViewMinetabLittlebannerLayoutBinding((LinearLayout) rootView, ivLittleBanner1,
          ivLittleBanner2);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
