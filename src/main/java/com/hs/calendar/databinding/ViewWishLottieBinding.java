/*
 * Binds the ad and close views of the wish lottie layout. Here inflate requires a parent and
 * always inflates into it. The binding is then built over that parent, so getRoot returns the
 * caller's container rather than a new view. bind searches below rootView for four IDs and throws
 * a NullPointerException naming the first one that is missing.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewWishLottieBinding implements ViewBinding {
  /**
   * Typed as plain View because it holds whatever container the caller passed in, with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivAd;

  @NonNull
  public final ImageView ivAnimClose;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llAd;

  private ViewWishLottieBinding(@NonNull View rootView, @NonNull ImageView ivAd,
      @NonNull ImageView ivAnimClose, @NonNull ImageView ivClose, @NonNull LinearLayout llAd) {
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.ivAnimClose = ivAnimClose;
    this.ivClose = ivClose;
    this.llAd = llAd;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWishLottieBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check throws before anything is
    // inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent. Its return value is not used.
    inflater.inflate(R.layout.view_wish_lottie, parent);
    // Binds over parent, so the lookups search all of parent's children, including any it already
    // held before this inflate.
    return bind(parent);
  }

  @NonNull
  public static ViewWishLottieBinding bind(@NonNull View rootView) {
    int id;
    // Same pattern as the other bindings: id keeps the last ID tried, so after a break it names
    // the missing view.
    missingId: {
      id = R.id.iv_ad;
      ImageView ivAd = rootView.findViewById(id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_anim_close;
      ImageView ivAnimClose = rootView.findViewById(id);
      if (ivAnimClose == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_ad;
      LinearLayout llAd = rootView.findViewById(id);
      if (llAd == null) {
        break missingId;
      }

      // No cast, so any View that contains the four children can be bound.
      return new ViewWishLottieBinding(rootView, ivAd, ivAnimClose, ivClose, llAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
