/*
 * Binds the title advertising views, a FrameLayout container and a MaskableImageView, to typed
 * fields. inflateInto adds the layout's content to a caller-given parent and then binds that
 * parent, so the parent becomes the root. bind looks up the container first and the custom image
 * second, throwing a NullPointerException named after the first id it cannot find.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MaskableImageView;

public final class ViewTitleAdverBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final FrameLayout businessAdContainer;

  @NonNull
  public final MaskableImageView customAd;

  private ViewTitleAdverBinding(@NonNull View root, @NonNull FrameLayout businessAdContainer,
      @NonNull MaskableImageView customAd) {
    this.root = root;
    this.businessAdContainer = businessAdContainer;
    this.customAd = customAd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewTitleAdverBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's content straight into parent, which is why parent
    // must be non-null and is the value bound next.
    inflater.inflate(R.layout.view_title_adver, parent);
    // Because parent is bound, findViewById searches all its descendants, including views it held
    // before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewTitleAdverBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // Lookup order is fixed: ad_title_business is checked before ad_title_custom, so a layout
    // missing both reports the first.
    missingId: {
      FrameLayout businessAdContainer = rootView.findViewById(R.id.ad_title_business);
      if (businessAdContainer == null) {
        id = R.id.ad_title_business;
        break missingId;
      }

      // MaskableImageView is assigned without a cast, so this id must belong to that type or a
      // ClassCastException is thrown.
      MaskableImageView customAd = rootView.findViewById(R.id.ad_title_custom);
      if (customAd == null) {
        id = R.id.ad_title_custom;
        break missingId;
      }

      // The root is stored as a plain View, so no root type is required beyond holding both
      // children.
      return new ViewTitleAdverBinding(rootView, businessAdContainer, customAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
