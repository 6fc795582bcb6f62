/*
 * Wraps the view_minetab_privilege_layout layout and exposes its two image views, level row,
 * progress bar and three text views as typed fields. The inflate overloads build the tree and hand
 * its root to bind, which looks up the seven children in a fixed order and passes them to the
 * private constructor. A missing child stops the lookups and makes bind throw a
 * NullPointerException naming that child's ID.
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
import com.hs.calendar.view.ProgressBarHorizontal;

/**
 * Only bind creates instances, so each public field is non-null once a binding exists.
 */
public final class ViewMinetabPrivilegeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLevelBg;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llLevel;

  @NonNull
  public final ProgressBarHorizontal progressBar;

  @NonNull
  public final TextView tvLevel;

  @NonNull
  public final TextView tvLvTitle;

  @NonNull
  public final TextView tvNextLevel;

  private ViewMinetabPrivilegeLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLevelBg, @NonNull ImageView ivRight, @NonNull LinearLayout llLevel,
      @NonNull ProgressBarHorizontal progressBar, @NonNull TextView tvLevel,
      @NonNull TextView tvLvTitle, @NonNull TextView tvNextLevel) {
    this.rootView = rootView;
    this.ivLevelBg = ivLevelBg;
    this.ivRight = ivRight;
    this.llLevel = llLevel;
    this.progressBar = progressBar;
    this.tvLevel = tvLevel;
    this.tvLvTitle = tvLvTitle;
    this.tvNextLevel = tvNextLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinetabPrivilegeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used during inflation so the root can take layout params from it. The root is
   * attached through addView only when attachToParent is true, which then requires a non-null
   * parent.
   */
  @NonNull
  public static ViewMinetabPrivilegeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_minetab_privilege_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMinetabPrivilegeLayoutBinding bind(@NonNull View rootView) {
    // Assigned before each lookup. After a break it identifies the child that was not found; for
    // example, it holds R.id.progress_bar if the first three lookups succeeded and the fourth
    // returned null.
    int id;
    missingId: {
      id = R.id.iv_level_bg;
      ImageView ivLevelBg = rootView.findViewById(id);
      if (ivLevelBg == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ll_level;
      LinearLayout llLevel = rootView.findViewById(id);
      if (llLevel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBarHorizontal progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_level;
      TextView tvLevel = rootView.findViewById(id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_lv_title;
      TextView tvLvTitle = rootView.findViewById(id);
      if (tvLvTitle == null) {
        break missingId;
      }

      id = R.id.tv_next_level;
      TextView tvNextLevel = rootView.findViewById(id);
      if (tvNextLevel == null) {
        break missingId;
      }

      // The root cast assumes a LinearLayout top element. The seven children are passed in the
      // same order as the constructor parameters.
      return new ViewMinetabPrivilegeLayoutBinding((LinearLayout) rootView, ivLevelBg, ivRight,
          llLevel, progressBar, tvLevel, tvLvTitle, tvNextLevel);
    }
    // Converts the failed numeric ID into its resource name so the exception names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
