/*
 * Binds the views of the activity_activity_center layout to typed, non-null fields: a title bar, a
 * pinned top notice with a close icon, a pull-to-refresh list with a footer, and a network error
 * panel. inflate builds the view tree and passes it to bind, which finds thirteen views by id in a
 * fixed order, stops at the first missing one, and throws a NullPointerException naming that id.
 * The root must be a RelativeLayout. Fields are final and set once in the private constructor, so
 * each one is guaranteed non-null for the binding's lifetime.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.ClassicFooter;
import com.hs.calendar.widget.MarqueeTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityActivityCenterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name differs from its view id: this view is looked up under R.id.cf, so renaming it
   * in the layout must follow that id, not the field name.
   */
  @NonNull
  public final ClassicFooter classicFooter;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivNetworkError;

  @NonNull
  public final ImageView ivTopFixClose;

  @NonNull
  public final LinearLayout llTopFix;

  @NonNull
  public final RelativeLayout rlNetworkError;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvActivityCenter;

  /**
   * Looked up under R.id.srl_activityCenter, whose mixed case differs from the snake case of the
   * other ids.
   */
  @NonNull
  public final SmartRefreshLayout srlActivityCenter;

  @NonNull
  public final TextView tvNetworkError;

  @NonNull
  public final TextView tvNetworkErrorHint;

  @NonNull
  public final TextView tvTitle;

  /**
   * The view with id tv_top_fix must be a MarqueeTextView or a subclass of it; a plain TextView
   * there fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final MarqueeTextView tvTopFix;

  /**
   * Private: only bind creates instances, after checking every view for null.
   */
  private ActivityActivityCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull ClassicFooter classicFooter, @NonNull ImageView ivBack,
      @NonNull ImageView ivNetworkError, @NonNull ImageView ivTopFixClose,
      @NonNull LinearLayout llTopFix, @NonNull RelativeLayout rlNetworkError,
      @NonNull RelativeLayout rlTitle, @NonNull RecyclerView rvActivityCenter,
      @NonNull SmartRefreshLayout srlActivityCenter, @NonNull TextView tvNetworkError,
      @NonNull TextView tvNetworkErrorHint, @NonNull TextView tvTitle,
      @NonNull MarqueeTextView tvTopFix) {
    this.rootView = rootView;
    this.classicFooter = classicFooter;
    this.ivBack = ivBack;
    this.ivNetworkError = ivNetworkError;
    this.ivTopFixClose = ivTopFixClose;
    this.llTopFix = llTopFix;
    this.rlNetworkError = rlNetworkError;
    this.rlTitle = rlTitle;
    this.rvActivityCenter = rvActivityCenter;
    this.srlActivityCenter = srlActivityCenter;
    this.tvNetworkError = tvNetworkError;
    this.tvNetworkErrorHint = tvNetworkErrorHint;
    this.tvTitle = tvTitle;
    this.tvTopFix = tvTopFix;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is attached by addView only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_activity_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivityCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block, skipping the constructor call, with id left at
    // the id that failed.
    missingId: {
      id = R.id.cf;
      // The typed assignment means the view with id cf must be a ClassicFooter, or bind throws
      // ClassCastException rather than the missing-view error.
      ClassicFooter classicFooter = rootView.findViewById(id);
      if (classicFooter == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_network_error;
      ImageView ivNetworkError = rootView.findViewById(id);
      if (ivNetworkError == null) {
        break missingId;
      }

      id = R.id.iv_top_fix_close;
      ImageView ivTopFixClose = rootView.findViewById(id);
      if (ivTopFixClose == null) {
        break missingId;
      }

      id = R.id.ll_top_fix;
      LinearLayout llTopFix = rootView.findViewById(id);
      if (llTopFix == null) {
        break missingId;
      }

      id = R.id.rl_network_error;
      RelativeLayout rlNetworkError = rootView.findViewById(id);
      if (rlNetworkError == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_activity_center;
      RecyclerView rvActivityCenter = rootView.findViewById(id);
      if (rvActivityCenter == null) {
        break missingId;
      }

      id = R.id.srl_activityCenter;
      // Typed as the refresh layout from the SmartRefreshLayout library, so the layout must use
      // that class or a subclass under this id.
      SmartRefreshLayout srlActivityCenter = rootView.findViewById(id);
      if (srlActivityCenter == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      id = R.id.tv_network_error_hint;
      TextView tvNetworkErrorHint = rootView.findViewById(id);
      if (tvNetworkErrorHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_fix;
      MarqueeTextView tvTopFix = rootView.findViewById(id);
      if (tvTopFix == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the layout's root to
      // be a RelativeLayout.
      return new ActivityActivityCenterBinding((RelativeLayout) rootView, classicFooter, ivBack,
          ivNetworkError, ivTopFixClose, llTopFix, rlNetworkError, rlTitle, rvActivityCenter,
          srlActivityCenter, tvNetworkError, tvNetworkErrorHint, tvTitle, tvTopFix);
    }
    // The numeric id is turned into its resource name so the exception tells which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
