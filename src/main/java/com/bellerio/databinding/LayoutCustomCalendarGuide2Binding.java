/*
 * Binds the layout_custom_calendar_guide_2 resource: a ConstraintLayout root with two ImageViews,
 * two LinearLayouts and two TextViews found by id. The inflate overloads build the tree and hand
 * it to bind, which checks the six children in a fixed order before constructing the binding.
 * Callers therefore get either a binding whose views are all non-null or a NullPointerException
 * that names the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class LayoutCustomCalendarGuide2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout7;

  @NonNull
  public final ImageView ivLargeFontSizeSelect;

  @NonNull
  public final ImageView ivStandardFontSizeSelect;

  @NonNull
  public final LinearLayout llLargeFontSize;

  @NonNull
  public final LinearLayout llStandardFontSize;

  @NonNull
  public final TextView tvSubTitle2;

  @NonNull
  public final TextView tvUse;

  private LayoutCustomCalendarGuide2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout7, @NonNull ImageView ivLargeFontSizeSelect,
      @NonNull ImageView ivStandardFontSizeSelect, @NonNull LinearLayout llLargeFontSize,
      @NonNull LinearLayout llStandardFontSize, @NonNull TextView tvSubTitle2,
      @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.constraintLayout7 = constraintLayout7;
    this.ivLargeFontSizeSelect = ivLargeFontSizeSelect;
    this.ivStandardFontSizeSelect = ivStandardFontSizeSelect;
    this.llLargeFontSize = llLargeFontSize;
    this.llStandardFontSize = llStandardFontSize;
    this.tvSubTitle2 = tvSubTitle2;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, leaving placement to the caller.
   */
  @NonNull
  public static LayoutCustomCalendarGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCalendarGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so parent contributes only layout parameters here. addView
    // performs the attach and throws a NullPointerException if attachToParent is true but parent
    // is null.
    View root = inflater.inflate(R.layout.layout_custom_calendar_guide_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCalendarGuide2Binding bind(@NonNull View rootView) {
    // Assigned just before each break, so after the block it always names the lookup that failed.
    int id;
    missingId: {
      // The root doubles as constraintLayout7; taking it needs no lookup and cannot fail, so
      // constraintLayout7 and getRoot return the same object.
      ConstraintLayout constraintLayout7 = (ConstraintLayout) rootView;

      // The image views are checked first, then the two LinearLayouts, then the TextViews. If both
      // iv_standard_font_size_select and tv_use were absent, the message would name only
      // iv_standard_font_size_select.
      ImageView ivLargeFontSizeSelect = (ImageView) rootView.findViewById(R.id.iv_large_font_size_select);
      if (ivLargeFontSizeSelect == null) {
        id = R.id.iv_large_font_size_select;
        break missingId;
      }

      ImageView ivStandardFontSizeSelect = (ImageView) rootView.findViewById(R.id.iv_standard_font_size_select);
      if (ivStandardFontSizeSelect == null) {
        id = R.id.iv_standard_font_size_select;
        break missingId;
      }

      LinearLayout llLargeFontSize = (LinearLayout) rootView.findViewById(R.id.ll_large_font_size);
      if (llLargeFontSize == null) {
        id = R.id.ll_large_font_size;
        break missingId;
      }

      LinearLayout llStandardFontSize = (LinearLayout) rootView.findViewById(R.id.ll_standard_font_size);
      if (llStandardFontSize == null) {
        id = R.id.ll_standard_font_size;
        break missingId;
      }

      TextView tvSubTitle2 = (TextView) rootView.findViewById(R.id.tv_sub_title_2);
      if (tvSubTitle2 == null) {
        id = R.id.tv_sub_title_2;
        break missingId;
      }

      TextView tvUse = (TextView) rootView.findViewById(R.id.tv_use);
      if (tvUse == null) {
        id = R.id.tv_use;
        break missingId;
      }

      // Every lookup has succeeded here; the casts above throw ClassCastException for a view of
      // another class rather than returning null.
      return new LayoutCustomCalendarGuide2Binding((ConstraintLayout) rootView, constraintLayout7,
          ivLargeFontSizeSelect, ivStandardFontSizeSelect, llLargeFontSize, llStandardFontSize,
          tvSubTitle2, tvUse);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
