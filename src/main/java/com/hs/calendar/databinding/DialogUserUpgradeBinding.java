/*
 * Binds the user upgrade dialog. inflate builds dialog_user_upgrade under a FrameLayout root, and
 * bind resolves eleven required views: a close image, a header LinearLayout, a RecyclerView, two
 * Space views and six TextViews. The lookups run in a fixed order, and the first one that finds
 * nothing ends binding with a NullPointerException naming that id, so the holder exists only with
 * every field filled. After construction the object just returns the stored references and adds no
 * behaviour to them.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class DialogUserUpgradeBinding implements ViewBinding {
  /**
   * A FrameLayout, unlike the LinearLayout roots of the popup bindings; bind casts the inflated
   * root to this type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivUserUpgradeDialogClose;

  @NonNull
  public final LinearLayout llUserUpgradeHeader;

  /**
   * Held as a RecyclerView only; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvPrivilegesList;

  /**
   * Space views are looked up and required like the others, so removing one from the layout makes
   * bind throw even though it draws nothing.
   */
  @NonNull
  public final Space spUserUpgradeDialogBottom;

  @NonNull
  public final Space spUserUpgradeDialogTitle;

  @NonNull
  public final TextView tvPrivilegesTitle;

  @NonNull
  public final TextView tvUserUpgradeDialogGuide;

  @NonNull
  public final TextView tvUserUpgradeLevel;

  @NonNull
  public final TextView tvUserUpgradePrivilege;

  @NonNull
  public final TextView tvUserUpgradeSubtitle;

  @NonNull
  public final TextView tvUserUpgradeTitle;

  /**
   * Arguments are matched by position, and several share a type (two Space, six TextView), so
   * swapping two of the same type would still compile but bind views to the wrong fields.
   */
  private DialogUserUpgradeBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivUserUpgradeDialogClose, @NonNull LinearLayout llUserUpgradeHeader,
      @NonNull RecyclerView rvPrivilegesList, @NonNull Space spUserUpgradeDialogBottom,
      @NonNull Space spUserUpgradeDialogTitle, @NonNull TextView tvPrivilegesTitle,
      @NonNull TextView tvUserUpgradeDialogGuide, @NonNull TextView tvUserUpgradeLevel,
      @NonNull TextView tvUserUpgradePrivilege, @NonNull TextView tvUserUpgradeSubtitle,
      @NonNull TextView tvUserUpgradeTitle) {
    this.rootView = rootView;
    this.ivUserUpgradeDialogClose = ivUserUpgradeDialogClose;
    this.llUserUpgradeHeader = llUserUpgradeHeader;
    this.rvPrivilegesList = rvPrivilegesList;
    this.spUserUpgradeDialogBottom = spUserUpgradeDialogBottom;
    this.spUserUpgradeDialogTitle = spUserUpgradeDialogTitle;
    this.tvPrivilegesTitle = tvPrivilegesTitle;
    this.tvUserUpgradeDialogGuide = tvUserUpgradeDialogGuide;
    this.tvUserUpgradeLevel = tvUserUpgradeLevel;
    this.tvUserUpgradePrivilege = tvUserUpgradePrivilege;
    this.tvUserUpgradeSubtitle = tvUserUpgradeSubtitle;
    this.tvUserUpgradeTitle = tvUserUpgradeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to resolve the root's layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the dialog_user_upgrade top view, not the parent; the
    // FrameLayout cast in bind depends on that.
    View root = inflater.inflate(R.layout.dialog_user_upgrade, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserUpgradeBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the code after the block can report the first absent
    // one; e.g. with rv_privileges_list missing, the close image and header have been found, the
    // message names rv_privileges_list, and the remaining eight lookups are skipped.
    int id;
    missingId: {
      id = R.id.iv_user_upgrade_dialog_close;
      ImageView ivUserUpgradeDialogClose = rootView.findViewById(id);
      if (ivUserUpgradeDialogClose == null) {
        break missingId;
      }

      // The same id constant is used by the version upgrade binding; findViewById searches only
      // under rootView, so each dialog gets its own header.
      id = R.id.ll_user_upgrade_header;
      LinearLayout llUserUpgradeHeader = rootView.findViewById(id);
      if (llUserUpgradeHeader == null) {
        break missingId;
      }

      id = R.id.rv_privileges_list;
      RecyclerView rvPrivilegesList = rootView.findViewById(id);
      if (rvPrivilegesList == null) {
        break missingId;
      }

      id = R.id.sp_user_upgrade_dialog_bottom;
      Space spUserUpgradeDialogBottom = rootView.findViewById(id);
      if (spUserUpgradeDialogBottom == null) {
        break missingId;
      }

      id = R.id.sp_user_upgrade_dialog_title;
      Space spUserUpgradeDialogTitle = rootView.findViewById(id);
      if (spUserUpgradeDialogTitle == null) {
        break missingId;
      }

      id = R.id.tv_privileges_title;
      TextView tvPrivilegesTitle = rootView.findViewById(id);
      if (tvPrivilegesTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_upgrade_dialog_guide;
      TextView tvUserUpgradeDialogGuide = rootView.findViewById(id);
      if (tvUserUpgradeDialogGuide == null) {
        break missingId;
      }

      id = R.id.tv_user_upgrade_level;
      TextView tvUserUpgradeLevel = rootView.findViewById(id);
      if (tvUserUpgradeLevel == null) {
        break missingId;
      }

      id = R.id.tv_user_upgrade_privilege;
      TextView tvUserUpgradePrivilege = rootView.findViewById(id);
      if (tvUserUpgradePrivilege == null) {
        break missingId;
      }

      id = R.id.tv_user_upgrade_subtitle;
      TextView tvUserUpgradeSubtitle = rootView.findViewById(id);
      if (tvUserUpgradeSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_user_upgrade_title;
      TextView tvUserUpgradeTitle = rootView.findViewById(id);
      if (tvUserUpgradeTitle == null) {
        break missingId;
      }

      // Reached only when all eleven views were found; the root must be a FrameLayout for this
      // cast.
      return new DialogUserUpgradeBinding((FrameLayout) rootView, ivUserUpgradeDialogClose,
          llUserUpgradeHeader, rvPrivilegesList, spUserUpgradeDialogBottom, spUserUpgradeDialogTitle,
          tvPrivilegesTitle, tvUserUpgradeDialogGuide, tvUserUpgradeLevel, tvUserUpgradePrivilege,
          tvUserUpgradeSubtitle, tvUserUpgradeTitle);
    }
    // The message carries the resource name of the missing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
