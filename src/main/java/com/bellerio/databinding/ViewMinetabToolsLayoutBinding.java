/*
 * Binds the mine-tab tools layout: a FrameLayout root plus four numbered groups of views (a
 * LinearLayout, a MaskableImageView icon and a TextView title) whose ids share the suffixes 1 to
 * 4. The inflate overloads inflate view_minetab_tools_layout and hand the result to bind, which is
 * also the entry point for trees inflated elsewhere. bind looks up all twelve views, grouped by
 * kind, and builds the binding only if each one is found; otherwise it throws with the name of the
 * first absent id.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.MaskableImageView;

public final class ViewMinetabToolsLayoutBinding implements ViewBinding {
  /**
   * The root that bind cast to FrameLayout, returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * icon1 to icon4 come from iv_minetab_tools_icon1 to icon4. The number in each field matches the
   * number in its id, so icon n, toolsLayout n and title n all share suffix n.
   */
  @NonNull
  public final MaskableImageView icon1;

  @NonNull
  public final MaskableImageView icon2;

  @NonNull
  public final MaskableImageView icon3;

  @NonNull
  public final MaskableImageView icon4;

  /**
   * The LinearLayouts ll_minetab_tools1 to 4, which are looked up only after all four icons.
   */
  @NonNull
  public final LinearLayout toolsLayout1;

  @NonNull
  public final LinearLayout toolsLayout2;

  @NonNull
  public final LinearLayout toolsLayout3;

  @NonNull
  public final LinearLayout toolsLayout4;

  /**
   * The TextViews tv_minetab_tools_title1 to 4, checked last, so a missing title is reported only
   * when every icon and layout was found.
   */
  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title3;

  @NonNull
  public final TextView title4;

  /**
   * Private, so bind is the only caller; it stores the twelve references in the order bind passes
   * them, so swapping two arguments of the same type would mix up slots without any error.
   */
  private ViewMinetabToolsLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull MaskableImageView icon1, @NonNull MaskableImageView icon2,
      @NonNull MaskableImageView icon3, @NonNull MaskableImageView icon4,
      @NonNull LinearLayout toolsLayout1, @NonNull LinearLayout toolsLayout2,
      @NonNull LinearLayout toolsLayout3, @NonNull LinearLayout toolsLayout4,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull TextView title3,
      @NonNull TextView title4) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.toolsLayout1 = toolsLayout1;
    this.toolsLayout2 = toolsLayout2;
    this.toolsLayout3 = toolsLayout3;
    this.toolsLayout4 = toolsLayout4;
    this.title1 = title1;
    this.title2 = title2;
    this.title3 = title3;
    this.title4 = title4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinetabToolsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMinetabToolsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and the add below happens only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.view_minetab_tools_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMinetabToolsLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups are grouped by kind rather than by slot. If slot 2 lacks both its icon and its
    // title, the error names iv_minetab_tools_icon2, because all icons are checked before any
    // title.
    missingId: {
      id = R.id.iv_minetab_tools_icon1;
      MaskableImageView icon1 = (MaskableImageView) rootView.findViewById(id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.iv_minetab_tools_icon2;
      MaskableImageView icon2 = (MaskableImageView) rootView.findViewById(id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.iv_minetab_tools_icon3;
      MaskableImageView icon3 = (MaskableImageView) rootView.findViewById(id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.iv_minetab_tools_icon4;
      MaskableImageView icon4 = (MaskableImageView) rootView.findViewById(id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.ll_minetab_tools1;
      LinearLayout toolsLayout1 = (LinearLayout) rootView.findViewById(id);
      if (toolsLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_minetab_tools2;
      LinearLayout toolsLayout2 = (LinearLayout) rootView.findViewById(id);
      if (toolsLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_minetab_tools3;
      LinearLayout toolsLayout3 = (LinearLayout) rootView.findViewById(id);
      if (toolsLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_minetab_tools4;
      LinearLayout toolsLayout4 = (LinearLayout) rootView.findViewById(id);
      if (toolsLayout4 == null) {
        break missingId;
      }

      id = R.id.tv_minetab_tools_title1;
      TextView title1 = (TextView) rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.tv_minetab_tools_title2;
      TextView title2 = (TextView) rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.tv_minetab_tools_title3;
      TextView title3 = (TextView) rootView.findViewById(id);
      if (title3 == null) {
        break missingId;
      }

      id = R.id.tv_minetab_tools_title4;
      TextView title4 = (TextView) rootView.findViewById(id);
      if (title4 == null) {
        break missingId;
      }

      // Reached only after all twelve checks passed, and the cast requires the root to be a
      // FrameLayout.
      return new ViewMinetabToolsLayoutBinding((FrameLayout) rootView, icon1, icon2, icon3, icon4,
          toolsLayout1, toolsLayout2, toolsLayout3, toolsLayout4, title1, title2, title3, title4);
    }
    // The id left in id by the failed step is turned into its resource name, so the message points
    // at the exact absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
