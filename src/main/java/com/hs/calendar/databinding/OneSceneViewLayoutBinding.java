/*
 * Binds the one_scene_view_layout views, a MeasureGridView list plus an icon and a title, to typed
 * fields. Unlike the standalone layouts, inflate adds the layout's views directly into the given
 * parent and then binds the parent itself. The parent therefore becomes the binding's root, and
 * every lookup searches the whole parent. bind checks the list, the icon and the title in that
 * order and reports the first id it cannot find.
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
import com.hs.calendar.view.MeasureGridView;

public final class OneSceneViewLayoutBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final MeasureGridView gvList;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvTitle;

  private OneSceneViewLayoutBinding(@NonNull View root, @NonNull MeasureGridView gvList,
      @NonNull ImageView ivIcon, @NonNull TextView tvTitle) {
    this.root = root;
    this.gvList = gvList;
    this.ivIcon = ivIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static OneSceneViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null argument at run time, so this explicit check fails
    // before inflation with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.one_scene_view_layout, parent);
    // The parent, not a freshly inflated view, is what getRoot later returns, because the
    // two-argument inflate attached the layout's views to it.
    return bind(parent);
  }

  @NonNull
  public static OneSceneViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.gv_list;
      MeasureGridView gvList = (MeasureGridView) rootView.findViewById(id);
      if (gvList == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = (ImageView) rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new OneSceneViewLayoutBinding(rootView, gvList, ivIcon, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
