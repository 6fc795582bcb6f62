/*
 * Binds a card layout made of a title row and three numbered image-and-caption items to typed
 * fields. inflate builds the view tree from the layout resource and gives its root to bind, which
 * looks up 15 required ids in order and passes the views to a private constructor. Several fields
 * have names that differ from their ids: moreText and titleText come from card_title_more_view and
 * card_title_title_view, and ivFour comes from iv_4. A missing id makes bind throw a
 * NullPointerException naming it, so no instance is built with a null field.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.MaskableImageView;

public final class CardBlessThreeItemBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts the root to LinearLayout, so a layout with another root
   * type throws ClassCastException, but only after all lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView ivFour;

  @NonNull
  public final ImageView ivFirstIncenseLabel;

  @NonNull
  public final RelativeLayout rlWithLabel;

  /**
   * Fields ending in 1, 2 or 3 are filled from ids with the same suffix; for example,
   * threeItemImg2 comes from three_item_img2 and threeItemTitle2 from three_item_title2.
   */
  @NonNull
  public final MaskableImageView threeItemImg1;

  @NonNull
  public final MaskableImageView threeItemImg2;

  @NonNull
  public final MaskableImageView threeItemImg3;

  @NonNull
  public final LinearLayout threeItemLayout;

  @NonNull
  public final LinearLayout threeItemLayout1;

  @NonNull
  public final LinearLayout threeItemLayout2;

  @NonNull
  public final LinearLayout threeItemLayout3;

  @NonNull
  public final TextView threeItemTitle1;

  @NonNull
  public final TextView threeItemTitle2;

  @NonNull
  public final TextView threeItemTitle3;

  /**
   * Private, and only bind calls it, with the arguments in declaration order. Because many
   * parameters share a type, a swapped argument would still compile.
   */
  private CardBlessThreeItemBinding(@NonNull LinearLayout rootView, @NonNull TextView moreText,
      @NonNull TextView titleText, @NonNull ImageView ivFour,
      @NonNull ImageView ivFirstIncenseLabel, @NonNull RelativeLayout rlWithLabel,
      @NonNull MaskableImageView threeItemImg1, @NonNull MaskableImageView threeItemImg2,
      @NonNull MaskableImageView threeItemImg3, @NonNull LinearLayout threeItemLayout,
      @NonNull LinearLayout threeItemLayout1, @NonNull LinearLayout threeItemLayout2,
      @NonNull LinearLayout threeItemLayout3, @NonNull TextView threeItemTitle1,
      @NonNull TextView threeItemTitle2, @NonNull TextView threeItemTitle3) {
    this.rootView = rootView;
    this.moreText = moreText;
    this.titleText = titleText;
    this.ivFour = ivFour;
    this.ivFirstIncenseLabel = ivFirstIncenseLabel;
    this.rlWithLabel = rlWithLabel;
    this.threeItemImg1 = threeItemImg1;
    this.threeItemImg2 = threeItemImg2;
    this.threeItemImg3 = threeItemImg3;
    this.threeItemLayout = threeItemLayout;
    this.threeItemLayout1 = threeItemLayout1;
    this.threeItemLayout2 = threeItemLayout2;
    this.threeItemLayout3 = threeItemLayout3;
    this.threeItemTitle1 = threeItemTitle1;
    this.threeItemTitle2 = threeItemTitle2;
    this.threeItemTitle3 = threeItemTitle3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardBlessThreeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container LayoutParams and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardBlessThreeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching LayoutParams, and attaching is left to
    // addView so that bind gets the layout's own root. A null parent with attachToParent true
    // throws at addView.
    View root = inflater.inflate(R.layout.card_bless_three_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardBlessThreeItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in the throw below.
    int id;
    missingId: {
      id = R.id.card_title_more_view;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.card_title_title_view;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The id is iv_4 while the field is ivFour, so a missing view here is reported as iv_4.
      id = R.id.iv_4;
      ImageView ivFour = rootView.findViewById(id);
      if (ivFour == null) {
        break missingId;
      }

      id = R.id.iv_first_incense_label;
      ImageView ivFirstIncenseLabel = rootView.findViewById(id);
      if (ivFirstIncenseLabel == null) {
        break missingId;
      }

      id = R.id.rl_with_label;
      RelativeLayout rlWithLabel = rootView.findViewById(id);
      if (rlWithLabel == null) {
        break missingId;
      }

      // A MaskableImageView is required here. A plain ImageView under this id makes the assignment
      // throw ClassCastException instead of the missing-id exception.
      id = R.id.three_item_img1;
      MaskableImageView threeItemImg1 = rootView.findViewById(id);
      if (threeItemImg1 == null) {
        break missingId;
      }

      id = R.id.three_item_img2;
      MaskableImageView threeItemImg2 = rootView.findViewById(id);
      if (threeItemImg2 == null) {
        break missingId;
      }

      id = R.id.three_item_img3;
      MaskableImageView threeItemImg3 = rootView.findViewById(id);
      if (threeItemImg3 == null) {
        break missingId;
      }

      id = R.id.three_item_layout;
      LinearLayout threeItemLayout = rootView.findViewById(id);
      if (threeItemLayout == null) {
        break missingId;
      }

      id = R.id.three_item_layout1;
      LinearLayout threeItemLayout1 = rootView.findViewById(id);
      if (threeItemLayout1 == null) {
        break missingId;
      }

      id = R.id.three_item_layout2;
      LinearLayout threeItemLayout2 = rootView.findViewById(id);
      if (threeItemLayout2 == null) {
        break missingId;
      }

      id = R.id.three_item_layout3;
      LinearLayout threeItemLayout3 = rootView.findViewById(id);
      if (threeItemLayout3 == null) {
        break missingId;
      }

      id = R.id.three_item_title1;
      TextView threeItemTitle1 = rootView.findViewById(id);
      if (threeItemTitle1 == null) {
        break missingId;
      }

      id = R.id.three_item_title2;
      TextView threeItemTitle2 = rootView.findViewById(id);
      if (threeItemTitle2 == null) {
        break missingId;
      }

      id = R.id.three_item_title3;
      TextView threeItemTitle3 = rootView.findViewById(id);
      if (threeItemTitle3 == null) {
        break missingId;
      }

      // Reached only after all 15 lookups succeed.
      return new CardBlessThreeItemBinding((LinearLayout) rootView, moreText, titleText, ivFour,
          ivFirstIncenseLabel, rlWithLabel, threeItemImg1, threeItemImg2, threeItemImg3,
          threeItemLayout, threeItemLayout1, threeItemLayout2, threeItemLayout3, threeItemTitle1,
          threeItemTitle2, threeItemTitle3);
    }
    // Example: if three_item_layout2 is missing, the ten lookups before it succeed, id is
    // R.id.three_item_layout2, and the message ends in a resource name of the form
    // package:id/three_item_layout2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
