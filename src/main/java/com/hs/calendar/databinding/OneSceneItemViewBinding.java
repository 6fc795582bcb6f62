/*
 * Wraps the views of the one_scene_item_view layout so callers reach its corner image and content
 * text as typed fields instead of repeated lookups. Either inflate overload creates the layout and
 * passes its root to bind. bind looks up each required child and throws with the resource name of
 * the first one it cannot find; otherwise it builds the immutable holder. A view inflated
 * elsewhere can go straight to bind, as long as its root is a LinearLayout.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class OneSceneItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ImageView ivCorner;

  @NonNull
  public final TextView tvContent;

  private OneSceneItemViewBinding(@NonNull LinearLayout root, @NonNull ImageView ivCorner,
      @NonNull TextView tvContent) {
    this.root = root;
    this.ivCorner = ivCorner;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static OneSceneItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OneSceneItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets a non-null parent supply the root's layout parameters. Attachment
    // is done separately below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.one_scene_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OneSceneItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_corner;
      ImageView ivCorner = (ImageView) rootView.findViewById(id);
      if (ivCorner == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new OneSceneItemViewBinding((LinearLayout) rootView, ivCorner, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
