/*
 * Binds the view_outer_notify_img_text layout, exposing one image view and three text views
 * alongside the LinearLayout root. Inflation always goes through bind, which resolves the four
 * children by id in a fixed order. It builds the immutable binding only when every one is found.
 * Holders of a binding read the public fields directly, and getRoot returns the same root object
 * that bind received.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ViewOuterNotifyImgTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOuterNotify;

  @NonNull
  public final TextView tvOuterNotifyAction;

  @NonNull
  public final TextView tvOuterNotifyDesc;

  @NonNull
  public final TextView tvOuterNotifyTitle;

  private ViewOuterNotifyImgTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOuterNotify, @NonNull TextView tvOuterNotifyAction,
      @NonNull TextView tvOuterNotifyDesc, @NonNull TextView tvOuterNotifyTitle) {
    this.rootView = rootView;
    this.ivOuterNotify = ivOuterNotify;
    this.tvOuterNotifyAction = tvOuterNotifyAction;
    this.tvOuterNotifyDesc = tvOuterNotifyDesc;
    this.tvOuterNotifyTitle = tvOuterNotifyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOuterNotifyImgTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOuterNotifyImgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. attachToParent true requires a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.view_outer_notify_img_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOuterNotifyImgTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides the error. If both iv_outer_notify and tv_outer_notify_title are
    // absent, id still holds iv_outer_notify when the block is left, so only that name is
    // reported.
    missingId: {
      id = R.id.iv_outer_notify;
      ImageView ivOuterNotify = rootView.findViewById(id);
      if (ivOuterNotify == null) {
        break missingId;
      }

      id = R.id.tv_outer_notify_action;
      TextView tvOuterNotifyAction = rootView.findViewById(id);
      if (tvOuterNotifyAction == null) {
        break missingId;
      }

      id = R.id.tv_outer_notify_desc;
      TextView tvOuterNotifyDesc = rootView.findViewById(id);
      if (tvOuterNotifyDesc == null) {
        break missingId;
      }

      id = R.id.tv_outer_notify_title;
      TextView tvOuterNotifyTitle = rootView.findViewById(id);
      if (tvOuterNotifyTitle == null) {
        break missingId;
      }

      // The root cast happens last, after all lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ViewOuterNotifyImgTextBinding((LinearLayout) rootView, ivOuterNotify,
          tvOuterNotifyAction, tvOuterNotifyDesc, tvOuterNotifyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
