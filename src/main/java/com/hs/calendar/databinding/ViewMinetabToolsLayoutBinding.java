/*
 * Wraps the view_minetab_tools_layout layout and exposes twelve views as typed fields: four
 * MaskableImageView icons, four LinearLayout containers and four TextView titles, each set
 * numbered 1 to 4. The inflate overloads create the tree and pass its root to bind, which looks up
 * all twelve children by ID and hands them to the private constructor. bind checks all icons
 * first, then the containers, then the titles. It stops at the first missing child and throws a
 * NullPointerException naming its ID.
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

/**
 * Fields are grouped by kind rather than by number; for example, the views sharing suffix 2 are
 * ivMinetabToolsIcon2, llMinetabTools2 and tvMinetabToolsTitle2.
 */
public final class ViewMinetabToolsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaskableImageView ivMinetabToolsIcon1;

  @NonNull
  public final MaskableImageView ivMinetabToolsIcon2;

  @NonNull
  public final MaskableImageView ivMinetabToolsIcon3;

  @NonNull
  public final MaskableImageView ivMinetabToolsIcon4;

  @NonNull
  public final LinearLayout llMinetabTools1;

  @NonNull
  public final LinearLayout llMinetabTools2;

  @NonNull
  public final LinearLayout llMinetabTools3;

  @NonNull
  public final LinearLayout llMinetabTools4;

  @NonNull
  public final TextView tvMinetabToolsTitle1;

  @NonNull
  public final TextView tvMinetabToolsTitle2;

  @NonNull
  public final TextView tvMinetabToolsTitle3;

  @NonNull
  public final TextView tvMinetabToolsTitle4;

  /**
   * Parameter order must match the call in bind: root, four icons, four containers, four titles.
   * Because several parameters share a type, swapping two of them would still compile but would
   * put views in the wrong fields.
   */
  private ViewMinetabToolsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaskableImageView ivMinetabToolsIcon1,
      @NonNull MaskableImageView ivMinetabToolsIcon2,
      @NonNull MaskableImageView ivMinetabToolsIcon3,
      @NonNull MaskableImageView ivMinetabToolsIcon4, @NonNull LinearLayout llMinetabTools1,
      @NonNull LinearLayout llMinetabTools2, @NonNull LinearLayout llMinetabTools3,
      @NonNull LinearLayout llMinetabTools4, @NonNull TextView tvMinetabToolsTitle1,
      @NonNull TextView tvMinetabToolsTitle2, @NonNull TextView tvMinetabToolsTitle3,
      @NonNull TextView tvMinetabToolsTitle4) {
    this.rootView = rootView;
    this.ivMinetabToolsIcon1 = ivMinetabToolsIcon1;
    this.ivMinetabToolsIcon2 = ivMinetabToolsIcon2;
    this.ivMinetabToolsIcon3 = ivMinetabToolsIcon3;
    this.ivMinetabToolsIcon4 = ivMinetabToolsIcon4;
    this.llMinetabTools1 = llMinetabTools1;
    this.llMinetabTools2 = llMinetabTools2;
    this.llMinetabTools3 = llMinetabTools3;
    this.llMinetabTools4 = llMinetabTools4;
    this.tvMinetabToolsTitle1 = tvMinetabToolsTitle1;
    this.tvMinetabToolsTitle2 = tvMinetabToolsTitle2;
    this.tvMinetabToolsTitle3 = tvMinetabToolsTitle3;
    this.tvMinetabToolsTitle4 = tvMinetabToolsTitle4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ViewMinetabToolsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMinetabToolsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned and passed to bind.
    // Attaching is done on the next lines when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_minetab_tools_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMinetabToolsLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress so the error path can name the view that was not
    // found.
    int id;
    // A break from any null check leaves this block and falls through to the exception below; only
    // the return inside it produces a binding.
    missingId: {
      id = R.id.iv_minetab_tools_icon1;
      MaskableImageView ivMinetabToolsIcon1 = rootView.findViewById(id);
      if (ivMinetabToolsIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_minetab_tools_icon2;
      MaskableImageView ivMinetabToolsIcon2 = rootView.findViewById(id);
      if (ivMinetabToolsIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_minetab_tools_icon3;
      MaskableImageView ivMinetabToolsIcon3 = rootView.findViewById(id);
      if (ivMinetabToolsIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_minetab_tools_icon4;
      MaskableImageView ivMinetabToolsIcon4 = rootView.findViewById(id);
      if (ivMinetabToolsIcon4 == null) {
        break missingId;
      }

      // Containers are checked after all four icons, so a layout missing both ll_minetab_tools1
      // and iv_minetab_tools_icon4 reports the icon.
      id = R.id.ll_minetab_tools1;
      LinearLayout llMinetabTools1 = rootView.findViewById(id);
      if (llMinetabTools1 == null) {
        break missingId;
      }

      id = R.id.ll_minetab_tools2;
      LinearLayout llMinetabTools2 = rootView.findViewById(id);
      if (llMinetabTools2 == null) {
        break missingId;
      }

      id = R.id.ll_minetab_tools3;
      LinearLayout llMinetabTools3 = rootView.findViewById(id);
      if (llMinetabTools3 == null) {
        break missingId;
      }

      id = R.id.ll_minetab_tools4;
      LinearLayout llMinetabTools4 = rootView.findViewById(id);
      if (llMinetabTools4 == null) {
        break missingId;
      }

      // Titles are checked last, so a missing title is reported only when every icon and container
      // was found.
      id = R.id.tv_minetab_tools_title1;
      TextView tvMinetabToolsTitle1 = rootView.findViewById(id);
      if (tvMinetabToolsTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_minetab_tools_title2;
      TextView tvMinetabToolsTitle2 = rootView.findViewById(id);
      if (tvMinetabToolsTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_minetab_tools_title3;
      TextView tvMinetabToolsTitle3 = rootView.findViewById(id);
      if (tvMinetabToolsTitle3 == null) {
        break missingId;
      }

      id = R.id.tv_minetab_tools_title4;
      TextView tvMinetabToolsTitle4 = rootView.findViewById(id);
      if (tvMinetabToolsTitle4 == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout; a different type throws
      // a ClassCastException here.
      return new ViewMinetabToolsLayoutBinding((LinearLayout) rootView, ivMinetabToolsIcon1,
          ivMinetabToolsIcon2, ivMinetabToolsIcon3, ivMinetabToolsIcon4, llMinetabTools1,
          llMinetabTools2, llMinetabTools3, llMinetabTools4, tvMinetabToolsTitle1,
          tvMinetabToolsTitle2, tvMinetabToolsTitle3, tvMinetabToolsTitle4);
    }
    // getResourceName converts the failed numeric ID into a package-qualified name such as
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
