/*
 * Gives typed access to the item_card_mall_goods layout: a RelativeLayout root, a shaped
 * thumbnail, a buyer-count text, three tag texts and a title. The inflate overloads produce the
 * view tree and hand it to bind. bind looks up each child once in a fixed order, and the root view
 * doubles as contentLayout. Any missing child aborts binding with a NullPointerException naming
 * that child's id.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.view.ShapedImageView;

public final class ItemCardMallGoodsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapedImageView thumbnail;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView buyerCount;

  @NonNull
  public final TextView tag1;

  @NonNull
  public final TextView tag2;

  @NonNull
  public final TextView tag3;

  @NonNull
  public final TextView titleText;

  private ItemCardMallGoodsBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapedImageView thumbnail, @NonNull RelativeLayout contentLayout,
      @NonNull TextView buyerCount, @NonNull TextView tag1, @NonNull TextView tag2,
      @NonNull TextView tag3, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.contentLayout = contentLayout;
    this.buyerCount = buyerCount;
    this.tag1 = tag1;
    this.tag2 = tag2;
    this.tag3 = tag3;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardMallGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root has no container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardMallGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached by the inflater itself. attachToParent true adds it by hand and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.item_card_mall_goods, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardMallGoodsBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The thumbnail is checked before the root cast below, so a missing thumbnail is reported
      // even when the root has the wrong type.
      id = R.id.iv_thumbnail;
      ShapedImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      // There is no lookup and no break here: contentLayout is the root itself. Because this cast
      // sits between lookups, a root that is not a RelativeLayout throws ClassCastException before
      // the buyer count and later ids are checked.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.tv_buyer_count;
      TextView buyerCount = rootView.findViewById(id);
      if (buyerCount == null) {
        break missingId;
      }

      // All three tag views are required. A layout that omits any one of them fails at its own id,
      // for example R.id.tv_tag_2.
      id = R.id.tv_tag_1;
      TextView tag1 = rootView.findViewById(id);
      if (tag1 == null) {
        break missingId;
      }

      id = R.id.tv_tag_2;
      TextView tag2 = rootView.findViewById(id);
      if (tag2 == null) {
        break missingId;
      }

      id = R.id.tv_tag_3;
      TextView tag3 = rootView.findViewById(id);
      if (tag3 == null) {
        break missingId;
      }

      // The R.id.tv_title constant is also used by ItemCardOperationLayoutBinding. That is fine
      // because each lookup is limited to the subtree under rootView.
      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ItemCardMallGoodsBinding((RelativeLayout) rootView, thumbnail, contentLayout,
          buyerCount, tag1, tag2, tag3, titleText);
    }
    // id holds the first id whose lookup returned null, and its resource name becomes the message
    // suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
