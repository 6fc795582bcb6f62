/*
 * Binds the views of the item_video_card_layout resource: a RelativeLayout root holding a
 * ShapedImageView and a TextView found by id. Both inflate overloads build the tree and then hand
 * it to bind, which also accepts a tree inflated elsewhere, so every instance passes the same id
 * checks and never holds a null view.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.ShapedImageView;

public final class ItemVideoCardLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapedImageView siv;

  @NonNull
  public final TextView tvTitle;

  private ItemVideoCardLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapedImageView siv, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.siv = siv;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so parent only supplies layout parameters for the root, and
   * addView does the attaching. With attachToParent true, a null parent makes addView throw a
   * NullPointerException.
   */
  @NonNull
  public static ItemVideoCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup records its id and breaks out of this block to the throw below; only a
    // complete set of views reaches the return.
    missingId: {
      ShapedImageView siv = (ShapedImageView) rootView.findViewById(R.id.siv);
      if (siv == null) {
        id = R.id.siv;
        break missingId;
      }

      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      return new ItemVideoCardLayoutBinding((RelativeLayout) rootView, siv, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
