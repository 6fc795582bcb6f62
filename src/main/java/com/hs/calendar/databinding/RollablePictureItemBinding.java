/*
 * Binds the rollable_picture_item views, a MagicIndicator and a RollPictureViewPager, to typed
 * fields. inflate adds the layout into the required parent and binds that parent. The parent is
 * then both the root returned by getRoot and the scope searched for both views. bind takes any
 * View as root without a cast, so only the two children must exist and have the expected types.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MagicIndicator;
import com.hs.calendar.view.RollPictureViewPager;

public final class RollablePictureItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RollPictureViewPager viewPager;

  private RollablePictureItemBinding(@NonNull View root, @NonNull MagicIndicator magicIndicator,
      @NonNull RollPictureViewPager viewPager) {
    this.root = root;
    this.magicIndicator = magicIndicator;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static RollablePictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at run time because the annotation alone does not reject null, and the parent serves
    // both as the attach target and as the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.rollable_picture_item, parent);
    return bind(parent);
  }

  @NonNull
  public static RollablePictureItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.rollable_magic_indicator;
      MagicIndicator magicIndicator = (MagicIndicator) rootView.findViewById(id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.rollable_picture_adver_view_pager;
      // A view with this id that is not a RollPictureViewPager throws ClassCastException here
      // rather than the missing-view error.
      RollPictureViewPager viewPager = (RollPictureViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new RollablePictureItemBinding(rootView, magicIndicator, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
