/*
 * Binds the dialog_choose_head_picture_layout layout, rooted in a RelativeLayout, to five
 * children: a close ImageView, a RecyclerView, a title RelativeLayout and two TextViews. inflate
 * creates the tree and passes it to bind, which looks each child up by ID and either returns a
 * binding with every field set or throws naming the first ID it could not find.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class DialogChooseHeadPictureLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSelectTitle;

  /**
   * Private and called only from bind; rootView and rlTitle are both RelativeLayouts and tvConfirm
   * and tvSelectTitle are both TextViews, so swapping either pair in the call would compile and
   * bind the wrong views.
   */
  private DialogChooseHeadPictureLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlTitle, @NonNull TextView tvConfirm,
      @NonNull TextView tvSelectTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.tvConfirm = tvConfirm;
    this.tvSelectTitle = tvSelectTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseHeadPictureLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseHeadPictureLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root, which bind must receive; passing
    // parent only lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.dialog_choose_head_picture_layout, parent, false);
    // A true flag needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseHeadPictureLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, with id still holding the
    // failed ID for the message below.
    missingId: {
      // Lookups run in ID-name order, so if both iv_close and tv_confirm are absent, only iv_close
      // is reported.
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      TextView tvSelectTitle = (TextView) rootView.findViewById(id);
      if (tvSelectTitle == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the root cast throws ClassCastException if
      // the layout's top view is not a RelativeLayout.
      return new DialogChooseHeadPictureLayoutBinding((RelativeLayout) rootView, ivClose,
          recyclerView, rlTitle, tvConfirm, tvSelectTitle);
    }
    // getResourceName turns the integer ID into its package:type/entry form so the crash message
    // names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
