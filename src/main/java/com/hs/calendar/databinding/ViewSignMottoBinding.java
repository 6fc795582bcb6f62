/*
 * Binds a sign-motto view group, two images and one text, to typed fields. inflateInto adds the
 * layout's children to a given parent and binds that parent, so getRoot returns the parent itself.
 * bind looks up the three ids in a fixed order and throws a NullPointerException naming the first
 * one it cannot find.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewSignMottoBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final ImageView signMottoImage;

  @NonNull
  public final TextView signMottoText;

  @NonNull
  public final ImageView zhenImage;

  /**
   * Parameter order is image, zhen image, text, which differs from field order; the return in bind
   * follows this order.
   */
  private ViewSignMottoBinding(@NonNull View root, @NonNull ImageView signMottoImage,
      @NonNull ImageView zhenImage, @NonNull TextView signMottoText) {
    this.root = root;
    this.signMottoImage = signMottoImage;
    this.zhenImage = zhenImage;
    this.signMottoText = signMottoText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewSignMottoBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches directly into parent because the two-argument inflate with a non-null root adds the
    // inflated content to it.
    inflater.inflate(R.layout.view_sign_motto, parent);
    // The parent, not a new child view, is bound and becomes the root, so lookups cover everything
    // parent already holds.
    return bind(parent);
  }

  @NonNull
  public static ViewSignMottoBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // First missing id wins: if both iv_zhen and tv_sign_motto_text are absent, only iv_zhen is
    // reported.
    missingId: {
      ImageView signMottoImage = rootView.findViewById(R.id.iv_sign_motto_img);
      if (signMottoImage == null) {
        id = R.id.iv_sign_motto_img;
        break missingId;
      }

      ImageView zhenImage = rootView.findViewById(R.id.iv_zhen);
      if (zhenImage == null) {
        id = R.id.iv_zhen;
        break missingId;
      }

      TextView signMottoText = rootView.findViewById(R.id.tv_sign_motto_text);
      if (signMottoText == null) {
        id = R.id.tv_sign_motto_text;
        break missingId;
      }

      // rootView is kept as a plain View, so bind needs no particular root type, only the three
      // children.
      return new ViewSignMottoBinding(rootView, signMottoImage, zhenImage, signMottoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
