/*
 * Binds the hearth_preservation_card_item layout to seven typed child views under a LinearLayout
 * root. Instances are created only through bind, called directly or after inflate. Each child is
 * looked up by id in a fixed order, and the first missing one aborts with an exception. Otherwise
 * every reference is stored once in a public final field.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.MeasureGridView;
import com.bellerio.view.ShapedImageView;

public final class HearthPreservationCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeasureGridView cardHearthView;

  @NonNull
  public final ShapedImageView ivIcon;

  @NonNull
  public final LinearLayout llHotView;

  @NonNull
  public final LinearLayout llSingleView;

  @NonNull
  public final LinearLayout llThreeView;

  @NonNull
  public final TextView tvSingleTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references as given; bind, its only caller, has already made sure none is null.
   */
  private HearthPreservationCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureGridView cardHearthView, @NonNull ShapedImageView ivIcon,
      @NonNull LinearLayout llHotView, @NonNull LinearLayout llSingleView,
      @NonNull LinearLayout llThreeView, @NonNull TextView tvSingleTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardHearthView = cardHearthView;
    this.ivIcon = ivIcon;
    this.llHotView = llHotView;
    this.llSingleView = llSingleView;
    this.llThreeView = llThreeView;
    this.tvSingleTitle = tvSingleTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HearthPreservationCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned on its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HearthPreservationCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater means root is always the inflated layout root, whether or not
    // it is added to parent next.
    View root = inflater.inflate(R.layout.hearth_preservation_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HearthPreservationCardItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its id below.
    int id;
    // Lookups run card_hearth_view, iv_icon, ll_hot_view, ll_single_view, ll_three_view,
    // tv_single_title, tv_title. id is set before each, so a break leaves it holding the first
    // absent one; for example, ll_hot_view when both it and tv_title are missing.
    missingId: {
      id = R.id.card_hearth_view;
      MeasureGridView cardHearthView = rootView.findViewById(id);
      if (cardHearthView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ShapedImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_hot_view;
      LinearLayout llHotView = rootView.findViewById(id);
      if (llHotView == null) {
        break missingId;
      }

      id = R.id.ll_single_view;
      LinearLayout llSingleView = rootView.findViewById(id);
      if (llSingleView == null) {
        break missingId;
      }

      id = R.id.ll_three_view;
      LinearLayout llThreeView = rootView.findViewById(id);
      if (llThreeView == null) {
        break missingId;
      }

      id = R.id.tv_single_title;
      TextView tvSingleTitle = rootView.findViewById(id);
      if (tvSingleTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast requires a LinearLayout root.
      return new HearthPreservationCardItemBinding((LinearLayout) rootView, cardHearthView, ivIcon,
          llHotView, llSingleView, llThreeView, tvSingleTitle, tvTitle);
    }
    // The exception carries the full resource name of the missing id, and no partly filled binding
    // is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
