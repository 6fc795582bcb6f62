/*
 * Holds the views of the card_user_property layout, a FrameLayout root with eleven required
 * children. Either inflate method builds the layout and passes its root to bind. bind resolves
 * each child in declaration order inside a labeled block, stops at the first absent one and
 * reports it by resource name. The private constructor is called only after all eleven lookups
 * succeed, so every public field of a returned binding is non-null.
 */
package com.bellerio.databinding;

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

import com.bellerio.R;

public final class CardUserPropertyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMyQuestions;

  /**
   * Declared as FrameLayout, matching the type bind asks for; the generic lookup result is cast to
   * this type, so the view under ll_coupon must be a FrameLayout or bind throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout llCoupon;

  @NonNull
  public final LinearLayout llFortuneCoin;

  @NonNull
  public final LinearLayout llMyOrder;

  @NonNull
  public final LinearLayout llMyQuestions;

  @NonNull
  public final LinearLayout llUserPropertyCoupon;

  @NonNull
  public final LinearLayout llUserPropertyMerit;

  @NonNull
  public final FrameLayout rlUserPropertyMerit;

  @NonNull
  public final TextView tvCouponNum;

  @NonNull
  public final TextView tvPropertyMerit;

  /**
   * Typed only as View, so any widget under v_my_questions_status satisfies the lookup.
   */
  @NonNull
  public final View vMyQuestionsStatus;

  /**
   * Private; bind is the only caller and supplies views it has already checked for null.
   */
  private CardUserPropertyBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivMyQuestions,
      @NonNull FrameLayout llCoupon, @NonNull LinearLayout llFortuneCoin,
      @NonNull LinearLayout llMyOrder, @NonNull LinearLayout llMyQuestions,
      @NonNull LinearLayout llUserPropertyCoupon, @NonNull LinearLayout llUserPropertyMerit,
      @NonNull FrameLayout rlUserPropertyMerit, @NonNull TextView tvCouponNum,
      @NonNull TextView tvPropertyMerit, @NonNull View vMyQuestionsStatus) {
    this.rootView = rootView;
    this.ivMyQuestions = ivMyQuestions;
    this.llCoupon = llCoupon;
    this.llFortuneCoin = llFortuneCoin;
    this.llMyOrder = llMyOrder;
    this.llMyQuestions = llMyQuestions;
    this.llUserPropertyCoupon = llUserPropertyCoupon;
    this.llUserPropertyMerit = llUserPropertyMerit;
    this.rlUserPropertyMerit = rlUserPropertyMerit;
    this.tvCouponNum = tvCouponNum;
    this.tvPropertyMerit = tvPropertyMerit;
    this.vMyQuestionsStatus = vMyQuestionsStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUserPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams during
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUserPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's own FrameLayout; attaching here would return the
    // parent and break the cast in bind.
    View root = inflater.inflate(R.layout.card_user_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUserPropertyBinding bind(@NonNull View rootView) {
    // Kept outside the block so the failing id survives the break and can be named afterwards.
    int id;
    // The order of checks decides which id is reported: if both tv_coupon_num and
    // v_my_questions_status are missing, the message names tv_coupon_num.
    missingId: {
      id = R.id.iv_my_questions;
      ImageView ivMyQuestions = rootView.findViewById(id);
      if (ivMyQuestions == null) {
        break missingId;
      }

      id = R.id.ll_coupon;
      FrameLayout llCoupon = rootView.findViewById(id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_fortune_coin;
      LinearLayout llFortuneCoin = rootView.findViewById(id);
      if (llFortuneCoin == null) {
        break missingId;
      }

      id = R.id.ll_my_order;
      LinearLayout llMyOrder = rootView.findViewById(id);
      if (llMyOrder == null) {
        break missingId;
      }

      id = R.id.ll_my_questions;
      LinearLayout llMyQuestions = rootView.findViewById(id);
      if (llMyQuestions == null) {
        break missingId;
      }

      id = R.id.ll_user_property_coupon;
      LinearLayout llUserPropertyCoupon = rootView.findViewById(id);
      if (llUserPropertyCoupon == null) {
        break missingId;
      }

      id = R.id.ll_user_property_merit;
      LinearLayout llUserPropertyMerit = rootView.findViewById(id);
      if (llUserPropertyMerit == null) {
        break missingId;
      }

      id = R.id.rl_user_property_merit;
      FrameLayout rlUserPropertyMerit = rootView.findViewById(id);
      if (rlUserPropertyMerit == null) {
        break missingId;
      }

      id = R.id.tv_coupon_num;
      TextView tvCouponNum = rootView.findViewById(id);
      if (tvCouponNum == null) {
        break missingId;
      }

      id = R.id.tv_property_merit;
      TextView tvPropertyMerit = rootView.findViewById(id);
      if (tvPropertyMerit == null) {
        break missingId;
      }

      id = R.id.v_my_questions_status;
      View vMyQuestionsStatus = rootView.findViewById(id);
      if (vMyQuestionsStatus == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a FrameLayout; a different root type throws
      // ClassCastException here, after all lookups have passed.
      return new CardUserPropertyBinding((FrameLayout) rootView, ivMyQuestions, llCoupon,
          llFortuneCoin, llMyOrder, llMyQuestions, llUserPropertyCoupon, llUserPropertyMerit,
          rlUserPropertyMerit, tvCouponNum, tvPropertyMerit, vMyQuestionsStatus);
    }
    // Maps the int id back to its full name, e.g. com.bellerio:id/tv_coupon_num, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required child is signalled at bind time instead of leaving a null field
    // to fail later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
