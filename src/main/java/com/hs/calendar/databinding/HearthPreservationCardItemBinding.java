/*
 * Holds references to the views of hearth_preservation_card_item: a grid, an icon, three
 * LinearLayout sections, two TextViews and a plain View, all under a LinearLayout root. Both
 * inflate overloads produce the tree and pass its root to bind. bind looks up the eight children
 * one by one and returns a binding only when every one of them exists. None of the children is an
 * included layout, so no nested bindings are created.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MaskableImageView;
import com.hs.calendar.view.MeasureGridView;

public final class HearthPreservationCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeasureGridView cardHearthView;

  @NonNull
  public final MaskableImageView ivIcon;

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
   * Typed only as View, so callers get no widget-specific methods through this field.
   */
  @NonNull
  public final View vwLine;

  private HearthPreservationCardItemBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureGridView cardHearthView, @NonNull MaskableImageView ivIcon,
      @NonNull LinearLayout llHotView, @NonNull LinearLayout llSingleView,
      @NonNull LinearLayout llThreeView, @NonNull TextView tvSingleTitle,
      @NonNull TextView tvTitle, @NonNull View vwLine) {
    this.rootView = rootView;
    this.cardHearthView = cardHearthView;
    this.ivIcon = ivIcon;
    this.llHotView = llHotView;
    this.llSingleView = llSingleView;
    this.llThreeView = llThreeView;
    this.tvSingleTitle = tvSingleTitle;
    this.tvTitle = tvTitle;
    this.vwLine = vwLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HearthPreservationCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which yields a detached root that the caller must
    // add to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HearthPreservationCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent; attaching is
    // left to the addView below.
    View root = inflater.inflate(R.layout.hearth_preservation_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HearthPreservationCardItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in ID name order from card_hearth_view to vw_line, and id tracks the current one
    // so a break leaves the name to report. A layout lacking both ll_single_view and tv_title, for
    // example, fails on ll_single_view.
    missingId: {
      id = R.id.card_hearth_view;
      MeasureGridView cardHearthView = rootView.findViewById(R.id.card_hearth_view);
      if (cardHearthView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      MaskableImageView ivIcon = rootView.findViewById(R.id.iv_icon);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ll_hot_view;
      LinearLayout llHotView = rootView.findViewById(R.id.ll_hot_view);
      if (llHotView == null) {
        break missingId;
      }

      id = R.id.ll_single_view;
      LinearLayout llSingleView = rootView.findViewById(R.id.ll_single_view);
      if (llSingleView == null) {
        break missingId;
      }

      id = R.id.ll_three_view;
      LinearLayout llThreeView = rootView.findViewById(R.id.ll_three_view);
      if (llThreeView == null) {
        break missingId;
      }

      id = R.id.tv_single_title;
      TextView tvSingleTitle = rootView.findViewById(R.id.tv_single_title);
      if (tvSingleTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vw_line;
      View vwLine = rootView.findViewById(R.id.vw_line);
      if (vwLine == null) {
        break missingId;
      }

      // The root cast is the last requirement: the top element must be a LinearLayout even though
      // all children were found.
      return new HearthPreservationCardItemBinding((LinearLayout) rootView, cardHearthView, ivIcon,
          llHotView, llSingleView, llThreeView, tvSingleTitle, tvTitle, vwLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
