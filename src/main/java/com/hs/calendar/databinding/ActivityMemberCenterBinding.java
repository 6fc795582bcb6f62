/*
 * Gives typed, non-null access to the views of the activity_member_center layout, whose root must
 * be a RelativeLayout. inflate inflates the layout, attaches it to a parent if asked, and passes
 * the root to bind. bind checks required ids one after another under that root and stops at the
 * first miss with an exception naming it. A binding is built only after every lookup succeeds, so
 * holding one guarantees that all view fields refer to live views in the same tree. Nothing is
 * cached between calls: each bind call searches the tree again and returns a new instance.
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
import com.hs.calendar.view.CircleImageView;

public final class ActivityMemberCenterBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the view given to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The ids here are app-wide R constants, and activity_title_bar and title_back also appear in
   * the lucky-day binding; there is no clash because each bind searches only the tree under its
   * own root.
   */
  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView ivAlipayFlag;

  @NonNull
  public final ImageView ivMemberBg;

  /**
   * CircleImageView is a project view class, so the view under iv_member_head must be of that
   * class or bind throws a cast error before its null check.
   */
  @NonNull
  public final CircleImageView ivMemberHead;

  @NonNull
  public final ImageView ivMemberPic;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivWxFlag;

  @NonNull
  public final ImageView ivWxPay;

  @NonNull
  public final LinearLayout llFreeOpen;

  @NonNull
  public final LinearLayout llLogin;

  @NonNull
  public final LinearLayout llMemberCenter;

  @NonNull
  public final LinearLayout llTabTitle;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llXfXy;

  /**
   * bind only finds this RecyclerView; giving it an adapter or layout manager is left to the
   * caller.
   */
  @NonNull
  public final RecyclerView rcMemberPriceList;

  @NonNull
  public final RelativeLayout rlAlipay;

  @NonNull
  public final RelativeLayout rlBuyRecord;

  @NonNull
  public final RelativeLayout rlMemberBg;

  @NonNull
  public final RelativeLayout rlWxPay;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateTextView;

  @NonNull
  public final TextView tvBuyRecord;

  @NonNull
  public final TextView tvMemberButton;

  @NonNull
  public final TextView tvMemberContent;

  @NonNull
  public final TextView tvMemberDescription;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberServer;

  @NonNull
  public final TextView tvMemberSubtitle;

  @NonNull
  public final TextView tvMemberTitle;

  @NonNull
  public final TextView tvOpenMember;

  @NonNull
  public final TextView tvTabAd;

  @NonNull
  public final TextView tvTabData;

  @NonNull
  public final TextView tvTabServer;

  @NonNull
  public final TextView tvTabVip;

  @NonNull
  public final TextView tvWxPay;

  /**
   * Stores the arguments without checks, relying on bind having rejected nulls. Most parameters
   * are TextViews, so two swapped arguments compile without error but point fields at the wrong
   * views; keep this parameter order, the call in bind and the assignments below in step.
   */
  private ActivityMemberCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView ivAlipayFlag,
      @NonNull ImageView ivMemberBg, @NonNull CircleImageView ivMemberHead,
      @NonNull ImageView ivMemberPic, @NonNull ImageView ivRight, @NonNull ImageView ivWxFlag,
      @NonNull ImageView ivWxPay, @NonNull LinearLayout llFreeOpen, @NonNull LinearLayout llLogin,
      @NonNull LinearLayout llMemberCenter, @NonNull LinearLayout llTabTitle,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout llXfXy,
      @NonNull RecyclerView rcMemberPriceList, @NonNull RelativeLayout rlAlipay,
      @NonNull RelativeLayout rlBuyRecord, @NonNull RelativeLayout rlMemberBg,
      @NonNull RelativeLayout rlWxPay, @NonNull ImageView titleBack,
      @NonNull TextView titleDateTextView, @NonNull TextView tvBuyRecord,
      @NonNull TextView tvMemberButton, @NonNull TextView tvMemberContent,
      @NonNull TextView tvMemberDescription, @NonNull TextView tvMemberName,
      @NonNull TextView tvMemberServer, @NonNull TextView tvMemberSubtitle,
      @NonNull TextView tvMemberTitle, @NonNull TextView tvOpenMember, @NonNull TextView tvTabAd,
      @NonNull TextView tvTabData, @NonNull TextView tvTabServer, @NonNull TextView tvTabVip,
      @NonNull TextView tvWxPay) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.ivAlipayFlag = ivAlipayFlag;
    this.ivMemberBg = ivMemberBg;
    this.ivMemberHead = ivMemberHead;
    this.ivMemberPic = ivMemberPic;
    this.ivRight = ivRight;
    this.ivWxFlag = ivWxFlag;
    this.ivWxPay = ivWxPay;
    this.llFreeOpen = llFreeOpen;
    this.llLogin = llLogin;
    this.llMemberCenter = llMemberCenter;
    this.llTabTitle = llTabTitle;
    this.llTitle = llTitle;
    this.llXfXy = llXfXy;
    this.rcMemberPriceList = rcMemberPriceList;
    this.rlAlipay = rlAlipay;
    this.rlBuyRecord = rlBuyRecord;
    this.rlMemberBg = rlMemberBg;
    this.rlWxPay = rlWxPay;
    this.titleBack = titleBack;
    this.titleDateTextView = titleDateTextView;
    this.tvBuyRecord = tvBuyRecord;
    this.tvMemberButton = tvMemberButton;
    this.tvMemberContent = tvMemberContent;
    this.tvMemberDescription = tvMemberDescription;
    this.tvMemberName = tvMemberName;
    this.tvMemberServer = tvMemberServer;
    this.tvMemberSubtitle = tvMemberSubtitle;
    this.tvMemberTitle = tvMemberTitle;
    this.tvOpenMember = tvOpenMember;
    this.tvTabAd = tvTabAd;
    this.tvTabData = tvTabData;
    this.tvTabServer = tvTabServer;
    this.tvTabVip = tvTabVip;
    this.tvWxPay = tvWxPay;
  }

  /**
   * Returns the root as a RelativeLayout rather than a plain View, so callers can use it without a
   * further cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means the root's layout_* attributes are not turned into LayoutParams
   * until the caller adds it to a container, for example through setContentView.
   */
  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMemberCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, when given, only supplies LayoutParams. addView
    // below does the attaching and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_member_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not the parent, so lookups stay inside this layout even when the
    // parent holds other children.
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of id. If both iv_wx_pay and tv_tab_ad are absent, iv_wx_pay
   * is checked first, so the exception names iv_wx_pay and tv_tab_ad is never looked up.
   */
  @NonNull
  public static ActivityMemberCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Each null result breaks out of this labeled block past the return, leaving id set to the
    // failing lookup; falling off the block's end without a break cannot happen because the block
    // ends in a return.
    missingId: {
      id = R.id.activity_title_bar;
      // The generic findViewById result is cast to the local's declared type, so a view of the
      // wrong class throws ClassCastException rather than being reported as missing.
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_alipay_flag;
      ImageView ivAlipayFlag = rootView.findViewById(id);
      if (ivAlipayFlag == null) {
        break missingId;
      }

      id = R.id.iv_member_bg;
      ImageView ivMemberBg = rootView.findViewById(id);
      if (ivMemberBg == null) {
        break missingId;
      }

      id = R.id.iv_member_head;
      CircleImageView ivMemberHead = rootView.findViewById(id);
      if (ivMemberHead == null) {
        break missingId;
      }

      id = R.id.iv_member_pic;
      ImageView ivMemberPic = rootView.findViewById(id);
      if (ivMemberPic == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = rootView.findViewById(id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_wx_flag;
      ImageView ivWxFlag = rootView.findViewById(id);
      if (ivWxFlag == null) {
        break missingId;
      }

      id = R.id.iv_wx_pay;
      ImageView ivWxPay = rootView.findViewById(id);
      if (ivWxPay == null) {
        break missingId;
      }

      id = R.id.ll_free_open;
      LinearLayout llFreeOpen = rootView.findViewById(id);
      if (llFreeOpen == null) {
        break missingId;
      }

      id = R.id.ll_login;
      LinearLayout llLogin = rootView.findViewById(id);
      if (llLogin == null) {
        break missingId;
      }

      id = R.id.ll_member_center;
      LinearLayout llMemberCenter = rootView.findViewById(id);
      if (llMemberCenter == null) {
        break missingId;
      }

      id = R.id.ll_tab_title;
      LinearLayout llTabTitle = rootView.findViewById(id);
      if (llTabTitle == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_xf_xy;
      LinearLayout llXfXy = rootView.findViewById(id);
      if (llXfXy == null) {
        break missingId;
      }

      id = R.id.rc_member_price_list;
      RecyclerView rcMemberPriceList = rootView.findViewById(id);
      if (rcMemberPriceList == null) {
        break missingId;
      }

      id = R.id.rl_alipay;
      RelativeLayout rlAlipay = rootView.findViewById(id);
      if (rlAlipay == null) {
        break missingId;
      }

      id = R.id.rl_buy_record;
      RelativeLayout rlBuyRecord = rootView.findViewById(id);
      if (rlBuyRecord == null) {
        break missingId;
      }

      id = R.id.rl_member_bg;
      RelativeLayout rlMemberBg = rootView.findViewById(id);
      if (rlMemberBg == null) {
        break missingId;
      }

      id = R.id.rl_wx_pay;
      RelativeLayout rlWxPay = rootView.findViewById(id);
      if (rlWxPay == null) {
        break missingId;
      }

      // From here the lookups continue with title_back and title_date_text_view and then the tv_
      // ids, matching the field order.
      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_date_text_view;
      TextView titleDateTextView = rootView.findViewById(id);
      if (titleDateTextView == null) {
        break missingId;
      }

      id = R.id.tv_buy_record;
      TextView tvBuyRecord = rootView.findViewById(id);
      if (tvBuyRecord == null) {
        break missingId;
      }

      id = R.id.tv_member_button;
      TextView tvMemberButton = rootView.findViewById(id);
      if (tvMemberButton == null) {
        break missingId;
      }

      id = R.id.tv_member_content;
      TextView tvMemberContent = rootView.findViewById(id);
      if (tvMemberContent == null) {
        break missingId;
      }

      id = R.id.tv_member_description;
      TextView tvMemberDescription = rootView.findViewById(id);
      if (tvMemberDescription == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = rootView.findViewById(id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_server;
      TextView tvMemberServer = rootView.findViewById(id);
      if (tvMemberServer == null) {
        break missingId;
      }

      id = R.id.tv_member_subtitle;
      TextView tvMemberSubtitle = rootView.findViewById(id);
      if (tvMemberSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_member_title;
      TextView tvMemberTitle = rootView.findViewById(id);
      if (tvMemberTitle == null) {
        break missingId;
      }

      id = R.id.tv_open_member;
      TextView tvOpenMember = rootView.findViewById(id);
      if (tvOpenMember == null) {
        break missingId;
      }

      id = R.id.tv_tab_ad;
      TextView tvTabAd = rootView.findViewById(id);
      if (tvTabAd == null) {
        break missingId;
      }

      id = R.id.tv_tab_data;
      TextView tvTabData = rootView.findViewById(id);
      if (tvTabData == null) {
        break missingId;
      }

      id = R.id.tv_tab_server;
      TextView tvTabServer = rootView.findViewById(id);
      if (tvTabServer == null) {
        break missingId;
      }

      id = R.id.tv_tab_vip;
      TextView tvTabVip = rootView.findViewById(id);
      if (tvTabVip == null) {
        break missingId;
      }

      // Last required lookup; reaching past this check means every id was found.
      id = R.id.tv_wx_pay;
      TextView tvWxPay = rootView.findViewById(id);
      if (tvWxPay == null) {
        break missingId;
      }

      // Casting the root requires the layout root to be a RelativeLayout; otherwise this throws
      // ClassCastException even though every child view was found.
      return new ActivityMemberCenterBinding((RelativeLayout) rootView, activityTitleBar,
          ivAlipayFlag, ivMemberBg, ivMemberHead, ivMemberPic, ivRight, ivWxFlag, ivWxPay,
          llFreeOpen, llLogin, llMemberCenter, llTabTitle, llTitle, llXfXy, rcMemberPriceList,
          rlAlipay, rlBuyRecord, rlMemberBg, rlWxPay, titleBack, titleDateTextView, tvBuyRecord,
          tvMemberButton, tvMemberContent, tvMemberDescription, tvMemberName, tvMemberServer,
          tvMemberSubtitle, tvMemberTitle, tvOpenMember, tvTabAd, tvTabData, tvTabServer, tvTabVip,
          tvWxPay);
    }
    // Converts the numeric id left by the failed lookup into its package:type/entry name, e.g. a
    // name ending in id/tv_wx_pay when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException whose message carries the resource name, so
    // callers catching it see which required view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
