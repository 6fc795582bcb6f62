/*
 * Binds the version upgrade dialog. inflate builds dialog_version_upgrade under a FrameLayout
 * root, and bind resolves seven required views in a fixed order: two ImageViews, a header
 * LinearLayout and four TextViews. Binding either returns a holder with every field set or throws
 * a NullPointerException naming the first id not found. The holder keeps no other state; callers
 * read the stored views through its final fields and the root through getRoot.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class DialogVersionUpgradeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Looked up by iv_just_ty; like ivClose, it only needs to be an ImageView.
   */
  @NonNull
  public final ImageView ivJustTy;

  /**
   * Found by ll_user_upgrade_header, the id the user upgrade binding also uses; lookups are
   * limited to this root's tree, so the two dialogs do not share the view.
   */
  @NonNull
  public final LinearLayout llUserUpgradeHeader;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLevelName;

  @NonNull
  public final TextView tvLevelValue;

  @NonNull
  public final TextView tvMeritValue;

  private DialogVersionUpgradeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivJustTy, @NonNull LinearLayout llUserUpgradeHeader,
      @NonNull TextView tvLevel, @NonNull TextView tvLevelName, @NonNull TextView tvLevelValue,
      @NonNull TextView tvMeritValue) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivJustTy = ivJustTy;
    this.llUserUpgradeHeader = llUserUpgradeHeader;
    this.tvLevel = tvLevel;
    this.tvLevelName = tvLevelName;
    this.tvLevelValue = tvLevelValue;
    this.tvMeritValue = tvMeritValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVersionUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVersionUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the inflated FrameLayout, which bind casts, while parent
    // still sets up its layout params.
    View root = inflater.inflate(R.layout.dialog_version_upgrade, parent, false);
    // A true flag with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVersionUpgradeBinding bind(@NonNull View rootView) {
    // id follows the lookup in progress; e.g. a layout missing tv_level_name reports that id after
    // iv_close, iv_just_ty, ll_user_upgrade_header and tv_level were found, and the two value
    // views are never checked.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_just_ty;
      ImageView ivJustTy = rootView.findViewById(id);
      if (ivJustTy == null) {
        break missingId;
      }

      id = R.id.ll_user_upgrade_header;
      LinearLayout llUserUpgradeHeader = rootView.findViewById(id);
      if (llUserUpgradeHeader == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_level_name;
      TextView tvLevelName = rootView.findViewById(id);
      if (tvLevelName == null) {
        break missingId;
      }

      id = R.id.tv_level_value;
      TextView tvLevelValue = rootView.findViewById(id);
      if (tvLevelValue == null) {
        break missingId;
      }

      id = R.id.tv_merit_value;
      TextView tvMeritValue = rootView.findViewById(id);
      if (tvMeritValue == null) {
        break missingId;
      }

      // All seven lookups succeeded; a root of any class other than FrameLayout fails this cast
      // with a ClassCastException.
      return new DialogVersionUpgradeBinding((FrameLayout) rootView, ivClose, ivJustTy,
          llUserUpgradeHeader, tvLevel, tvLevelName, tvLevelValue, tvMeritValue);
    }
    // Converts the missing id into its package:id/name string for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
