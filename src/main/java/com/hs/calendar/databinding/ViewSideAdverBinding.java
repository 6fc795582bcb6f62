/*
 * Binds the side advertising views, two ad containers, a maskable image, a close icon, an image
 * and a title, to typed fields. Unlike the other bindings here, it has no standalone inflate:
 * inflateInto adds the layout's children straight into a caller-given parent and then binds that
 * parent, so the parent becomes the root. bind searches the tree in a fixed order and throws on
 * the first required id it cannot find.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MaskableImageView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

public final class ViewSideAdverBinding implements ViewBinding {
  /**
   * Typed as View because bind stores whatever it is given without a cast; through inflateInto
   * this is the caller's parent.
   */
  @NonNull
  private final View root;

  @NonNull
  public final FrameLayout adMobFloat;

  @NonNull
  public final NativeAdContainer adMobImgTextContainer;

  @NonNull
  public final MaskableImageView adPrivate;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private ViewSideAdverBinding(@NonNull View root, @NonNull FrameLayout adMobFloat,
      @NonNull NativeAdContainer adMobImgTextContainer, @NonNull MaskableImageView adPrivate,
      @NonNull ImageView closeIcon, @NonNull ImageView image, @NonNull TextView title) {
    this.root = root;
    this.adMobFloat = adMobFloat;
    this.adMobImgTextContainer = adMobImgTextContainer;
    this.adPrivate = adPrivate;
    this.closeIcon = closeIcon;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewSideAdverBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because the layout is always inflated into this parent and it later
    // serves as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent, so the layout's views become
    // descendants of parent and no separate root view is returned to keep.
    inflater.inflate(R.layout.view_side_adver, parent);
    // Binding the parent rather than an inflated view means findViewById searches everything under
    // parent, so same-id views already in it could be matched first.
    return bind(parent);
  }

  @NonNull
  public static ViewSideAdverBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    missingId: {
      FrameLayout adMobFloat = rootView.findViewById(R.id.ad_mob_float);
      if (adMobFloat == null) {
        id = R.id.ad_mob_float;
        break missingId;
      }

      // NativeAdContainer is assigned without a cast, so the view with this id must be that type
      // or a ClassCastException is thrown.
      NativeAdContainer adMobImgTextContainer = rootView.findViewById(R.id.ad_mob_imgtext_container);
      if (adMobImgTextContainer == null) {
        id = R.id.ad_mob_imgtext_container;
        break missingId;
      }

      MaskableImageView adPrivate = rootView.findViewById(R.id.ad_private);
      if (adPrivate == null) {
        id = R.id.ad_private;
        break missingId;
      }

      ImageView closeIcon = rootView.findViewById(R.id.iv_close);
      if (closeIcon == null) {
        id = R.id.iv_close;
        break missingId;
      }

      ImageView image = rootView.findViewById(R.id.iv_img);
      if (image == null) {
        id = R.id.iv_img;
        break missingId;
      }

      TextView title = rootView.findViewById(R.id.tv_title);
      if (title == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // rootView is passed uncast, so any View type is accepted as root, which inflateInto relies
      // on when it passes a plain ViewGroup.
      return new ViewSideAdverBinding(rootView, adMobFloat, adMobImgTextContainer, adPrivate,
          closeIcon, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
