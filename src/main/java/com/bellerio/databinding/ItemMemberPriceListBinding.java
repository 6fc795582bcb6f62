/*
 * Wraps the item_member_price_list layout, giving typed access to a background LinearLayout, five
 * TextViews and the root RelativeLayout. inflate hands the new tree to bind. bind checks each
 * child it looks up and builds the binding only when all of them are present. The container field
 * is the root itself rather than a separate child.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemMemberPriceListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found under the id ll_member_bg, so the field name and the id differ.
   */
  @NonNull
  public final LinearLayout memberBg;

  /**
   * The same object as rootView, made public so the root can be reached as a field as well as
   * through getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView dailyPrice;

  @NonNull
  public final TextView discountMark;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final TextView memberPrice;

  @NonNull
  public final TextView realPrice;

  private ItemMemberPriceListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout memberBg, @NonNull RelativeLayout container,
      @NonNull TextView dailyPrice, @NonNull TextView discountMark, @NonNull TextView memberName,
      @NonNull TextView memberPrice, @NonNull TextView realPrice) {
    this.rootView = rootView;
    this.memberBg = memberBg;
    this.container = container;
    this.dailyPrice = dailyPrice;
    this.discountMark = discountMark;
    this.memberName = memberName;
    this.memberPrice = memberPrice;
    this.realPrice = realPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMemberPriceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and adds the root to parent only when attachToParent is true. parent
   * must then be non-null.
   */
  @NonNull
  public static ItemMemberPriceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_member_price_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up ll_member_bg, tv_daily_price, tv_discount_mark, tv_member_name, tv_member_price and
   * tv_real_price in that order, and the first absent one ends the block with id naming it. For
   * example, a layout without tv_discount_mark passes the first two lookups and throws with a
   * message naming tv_discount_mark.
   */
  @NonNull
  public static ItemMemberPriceListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ll_member_bg;
      LinearLayout memberBg = rootView.findViewById(id);
      if (memberBg == null) {
        break missingId;
      }

      // Taken from the root by cast, not by id, so it needs no null check. A root that is not a
      // RelativeLayout throws ClassCastException here, before the remaining lookups run.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.tv_daily_price;
      TextView dailyPrice = rootView.findViewById(id);
      if (dailyPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount_mark;
      TextView discountMark = rootView.findViewById(id);
      if (discountMark == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView memberName = rootView.findViewById(id);
      if (memberName == null) {
        break missingId;
      }

      id = R.id.tv_member_price;
      TextView memberPrice = rootView.findViewById(id);
      if (memberPrice == null) {
        break missingId;
      }

      id = R.id.tv_real_price;
      TextView realPrice = rootView.findViewById(id);
      if (realPrice == null) {
        break missingId;
      }

      return new ItemMemberPriceListBinding((RelativeLayout) rootView, memberBg, container,
          dailyPrice, discountMark, memberName, memberPrice, realPrice);
    }
    // Reached only via break. The message carries the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
