/*
 * Exposes the views of the card_user_property layout, whose root is a RelativeLayout, as final
 * fields. The inflate methods inflate the layout and hand its root to bind. bind looks up four
 * containers and four TextViews by ID in a fixed order, throwing with the name of the first one
 * absent, and otherwise passes them all to the private constructor.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class CardUserPropertyBinding implements ViewBinding {
  /**
   * Typed RelativeLayout, matching the cast in bind and the narrowed return type of getRoot.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout llCoupon;

  @NonNull
  public final LinearLayout llMyOrder;

  /**
   * Typed RelativeLayout, unlike the other ll fields, which are LinearLayout. The lookup includes
   * the root itself, so if the root carries ll_user_property this field is the same object as
   * rootLayout.
   */
  @NonNull
  public final RelativeLayout llUserProperty;

  @NonNull
  public final LinearLayout llWaitPay;

  @NonNull
  public final TextView tvCouponNum;

  @NonNull
  public final TextView tvExpire;

  @NonNull
  public final TextView tvOverdue;

  @NonNull
  public final TextView tvWaitPay;

  /**
   * Private; bind is the only caller and has already ensured that no argument is null. Keep the
   * argument order in step with the call in bind, since several parameters share a type.
   */
  private CardUserPropertyBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout llCoupon, @NonNull LinearLayout llMyOrder,
      @NonNull RelativeLayout llUserProperty, @NonNull LinearLayout llWaitPay,
      @NonNull TextView tvCouponNum, @NonNull TextView tvExpire, @NonNull TextView tvOverdue,
      @NonNull TextView tvWaitPay) {
    this.rootLayout = rootLayout;
    this.llCoupon = llCoupon;
    this.llMyOrder = llMyOrder;
    this.llUserProperty = llUserProperty;
    this.llWaitPay = llWaitPay;
    this.tvCouponNum = tvCouponNum;
    this.tvExpire = tvExpire;
    this.tvOverdue = tvOverdue;
    this.tvWaitPay = tvWaitPay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardUserPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUserPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated root; attachment happens below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.card_user_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUserPropertyBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup, so after a break it names the missing view; if several are
    // missing, the first in this order is reported.
    missingId: {
      id = R.id.ll_coupon;
      LinearLayout llCoupon = rootView.findViewById(id);
      if (llCoupon == null) {
        break missingId;
      }

      id = R.id.ll_my_order;
      LinearLayout llMyOrder = rootView.findViewById(id);
      if (llMyOrder == null) {
        break missingId;
      }

      id = R.id.ll_user_property;
      RelativeLayout llUserProperty = rootView.findViewById(id);
      if (llUserProperty == null) {
        break missingId;
      }

      id = R.id.ll_wait_pay;
      LinearLayout llWaitPay = rootView.findViewById(id);
      if (llWaitPay == null) {
        break missingId;
      }

      id = R.id.tv_coupon_num;
      TextView tvCouponNum = rootView.findViewById(id);
      if (tvCouponNum == null) {
        break missingId;
      }

      id = R.id.tv_expire;
      TextView tvExpire = rootView.findViewById(id);
      if (tvExpire == null) {
        break missingId;
      }

      id = R.id.tv_overdue;
      TextView tvOverdue = rootView.findViewById(id);
      if (tvOverdue == null) {
        break missingId;
      }

      id = R.id.tv_wait_pay;
      TextView tvWaitPay = rootView.findViewById(id);
      if (tvWaitPay == null) {
        break missingId;
      }

      // A layout whose root is not a RelativeLayout throws ClassCastException here, after all
      // child lookups have passed.
      return new CardUserPropertyBinding((RelativeLayout) rootView, llCoupon, llMyOrder,
          llUserProperty, llWaitPay, tvCouponNum, tvExpire, tvOverdue, tvWaitPay);
    }
    // The missing ID is turned into its resource name for the exception message, and the method
    // ends by throwing instead of returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
