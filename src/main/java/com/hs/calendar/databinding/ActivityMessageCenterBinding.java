/*
 * Gives typed, non-null references to the views of the activity_message_center layout. Either
 * inflate overload inflates the layout and passes its root to bind. bind looks up each of the
 * twelve required child views by id, throws on the first one it cannot find, and hands the views
 * with the root to the private constructor. All fields are final, so one binding always belongs to
 * one inflated view tree.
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

public final class ActivityMessageCenterBinding implements ViewBinding {
  /**
   * Kept only for getRoot; bind casts the view it is given to RelativeLayout before storing it
   * here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ClassicFooter cf;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFeedback;

  @NonNull
  public final ImageView ivNoData;

  @NonNull
  public final ImageView ivTopFixClose;

  @NonNull
  public final LinearLayout llTopFix;

  @NonNull
  public final RelativeLayout rlNoData;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvMessageCenter;

  @NonNull
  public final SmartRefreshLayout srlMessageCenter;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MarqueeTextView tvTopFix;

  private ActivityMessageCenterBinding(@NonNull RelativeLayout rootView, @NonNull ClassicFooter cf,
      @NonNull ImageView ivBack, @NonNull ImageView ivFeedback, @NonNull ImageView ivNoData,
      @NonNull ImageView ivTopFixClose, @NonNull LinearLayout llTopFix,
      @NonNull RelativeLayout rlNoData, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvMessageCenter, @NonNull SmartRefreshLayout srlMessageCenter,
      @NonNull TextView tvTitle, @NonNull MarqueeTextView tvTopFix) {
    this.rootView = rootView;
    this.cf = cf;
    this.ivBack = ivBack;
    this.ivFeedback = ivFeedback;
    this.ivNoData = ivNoData;
    this.ivTopFixClose = ivTopFixClose;
    this.llTopFix = llTopFix;
    this.rlNoData = rlNoData;
    this.rlTitle = rlTitle;
    this.rvMessageCenter = rvMessageCenter;
    this.srlMessageCenter = srlMessageCenter;
    this.tvTitle = tvTitle;
    this.tvTopFix = tvTopFix;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The parent is passed only so it can supply layout
    // parameters for the root, and the add happens just below.
    View root = inflater.inflate(R.layout.activity_message_center, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageCenterBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block past the return, leaving id set to the
    // failing lookup. For example, with rl_no_data and tv_title both absent, the checks through
    // ll_top_fix pass and the break happens at R.id.rl_no_data, so only that id is reported.
    missingId: {
      id = R.id.cf;
      // findViewById searches the root and its descendants. A view with this id but another class
      // throws ClassCastException here instead of reaching the null check.
      ClassicFooter cf = (ClassicFooter) rootView.findViewById(id);
      if (cf == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = (ImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      ImageView ivFeedback = (ImageView) rootView.findViewById(id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_no_data;
      ImageView ivNoData = (ImageView) rootView.findViewById(id);
      if (ivNoData == null) {
        break missingId;
      }

      id = R.id.iv_top_fix_close;
      ImageView ivTopFixClose = (ImageView) rootView.findViewById(id);
      if (ivTopFixClose == null) {
        break missingId;
      }

      id = R.id.ll_top_fix;
      LinearLayout llTopFix = (LinearLayout) rootView.findViewById(id);
      if (llTopFix == null) {
        break missingId;
      }

      id = R.id.rl_no_data;
      RelativeLayout rlNoData = (RelativeLayout) rootView.findViewById(id);
      if (rlNoData == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = (RelativeLayout) rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rv_message_center;
      RecyclerView rvMessageCenter = (RecyclerView) rootView.findViewById(id);
      if (rvMessageCenter == null) {
        break missingId;
      }

      id = R.id.srl_messageCenter;
      SmartRefreshLayout srlMessageCenter = (SmartRefreshLayout) rootView.findViewById(id);
      if (srlMessageCenter == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_top_fix;
      MarqueeTextView tvTopFix = (MarqueeTextView) rootView.findViewById(id);
      if (tvTopFix == null) {
        break missingId;
      }

      return new ActivityMessageCenterBinding((RelativeLayout) rootView, cf, ivBack, ivFeedback,
          ivNoData, ivTopFixClose, llTopFix, rlNoData, rlTitle, rvMessageCenter, srlMessageCenter,
          tvTitle, tvTopFix);
    }
    // getResourceName turns the id into its full package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources lack the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
