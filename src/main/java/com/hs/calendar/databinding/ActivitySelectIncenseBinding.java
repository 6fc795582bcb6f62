/*
 * Binds the views of the activity_select_incense layout to typed fields, so callers can reach them
 * without looking each one up again. The inflate methods build the view tree from that layout and
 * hand its root to bind. bind looks up 37 required child views by ID in a fixed order. It then
 * either builds an instance holding all of them or throws, naming the first ID it could not find.
 * An instance keeps only final references into the one hierarchy it was built from and holds no
 * other state.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MeasureGridView;

public final class ActivitySelectIncenseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed FrameLayout because bind casts the
   * view it receives to that class.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Every public field is final and is set only by the private constructor, which bind reaches
   * only after all lookups succeed. So none of these fields can be null on an instance.
   */
  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final CheckBox cbWishIncenseOffering;

  @NonNull
  public final FrameLayout flSelectIncensePrice;

  @NonNull
  public final FrameLayout flWishIncenseGodSignify;

  @NonNull
  public final MeasureGridView incenseAutoBurnGridview;

  @NonNull
  public final MeasureGridView incenseGridview;

  @NonNull
  public final TextView itemOfferingDesc;

  @NonNull
  public final TextView itemOfferingDesc2;

  @NonNull
  public final ImageView itemOfferingIcon;

  @NonNull
  public final ImageView itemOfferingIcon2;

  @NonNull
  public final TextView itemOfferingName;

  @NonNull
  public final TextView itemOfferingName2;

  @NonNull
  public final ImageView ivFirstIncenseDesc;

  @NonNull
  public final ImageView ivFlowerLeft;

  @NonNull
  public final ImageView ivFlowerRight;

  @NonNull
  public final ImageView ivFruitLeft;

  @NonNull
  public final ImageView ivFruitRight;

  @NonNull
  public final ImageView ivWishIncenseOfferingRectangle;

  @NonNull
  public final LinearLayout llSelectFreeTime;

  @NonNull
  public final LinearLayout llWishIncenseOfferingSub;

  @NonNull
  public final LinearLayout llWishIncenseOfferingSub2;

  /**
   * Declared as RelativeLayout, not LinearLayout, so the layout element with this ID must be a
   * RelativeLayout or the lookup in bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout llWishIncenseOfferingsDesc;

  @NonNull
  public final Space selectIncenseBottomSpace;

  @NonNull
  public final ImageView selectIncensePay;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView tvSelectFreeTime;

  @NonNull
  public final TextView tvWishIncenseGivenDesc;

  @NonNull
  public final ImageView wishIncenseBurnerView;

  @NonNull
  public final ImageView wishIncenseCurtain;

  @NonNull
  public final ImageView wishIncenseGodImage;

  @NonNull
  public final ImageView wishIncenseGodLight;

  @NonNull
  public final TextView wishIncenseGodSignify;

  @NonNull
  public final ImageView wishIncenseImageView;

  @NonNull
  public final TextView wishIncensePrice;

  @NonNull
  public final TextView wishIncensePriceValue;

  @NonNull
  public final ImageView wishIncenseWall;

  /**
   * Private, so bind is the only way to get an instance. The parameters run in the same order as
   * the fields, and the call in bind must pass them in that order. Several neighbours share a
   * type, such as itemOfferingIcon and itemOfferingIcon2. Swapping two of those would still
   * compile but would wire the wrong views to the fields.
   */
  private ActivitySelectIncenseBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull CheckBox cbWishIncenseOffering,
      @NonNull FrameLayout flSelectIncensePrice, @NonNull FrameLayout flWishIncenseGodSignify,
      @NonNull MeasureGridView incenseAutoBurnGridview, @NonNull MeasureGridView incenseGridview,
      @NonNull TextView itemOfferingDesc, @NonNull TextView itemOfferingDesc2,
      @NonNull ImageView itemOfferingIcon, @NonNull ImageView itemOfferingIcon2,
      @NonNull TextView itemOfferingName, @NonNull TextView itemOfferingName2,
      @NonNull ImageView ivFirstIncenseDesc, @NonNull ImageView ivFlowerLeft,
      @NonNull ImageView ivFlowerRight, @NonNull ImageView ivFruitLeft,
      @NonNull ImageView ivFruitRight, @NonNull ImageView ivWishIncenseOfferingRectangle,
      @NonNull LinearLayout llSelectFreeTime, @NonNull LinearLayout llWishIncenseOfferingSub,
      @NonNull LinearLayout llWishIncenseOfferingSub2,
      @NonNull RelativeLayout llWishIncenseOfferingsDesc, @NonNull Space selectIncenseBottomSpace,
      @NonNull ImageView selectIncensePay, @NonNull ImageView titleBack,
      @NonNull TextView titleTextView, @NonNull TextView tvSelectFreeTime,
      @NonNull TextView tvWishIncenseGivenDesc, @NonNull ImageView wishIncenseBurnerView,
      @NonNull ImageView wishIncenseCurtain, @NonNull ImageView wishIncenseGodImage,
      @NonNull ImageView wishIncenseGodLight, @NonNull TextView wishIncenseGodSignify,
      @NonNull ImageView wishIncenseImageView, @NonNull TextView wishIncensePrice,
      @NonNull TextView wishIncensePriceValue, @NonNull ImageView wishIncenseWall) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.cbWishIncenseOffering = cbWishIncenseOffering;
    this.flSelectIncensePrice = flSelectIncensePrice;
    this.flWishIncenseGodSignify = flWishIncenseGodSignify;
    this.incenseAutoBurnGridview = incenseAutoBurnGridview;
    this.incenseGridview = incenseGridview;
    this.itemOfferingDesc = itemOfferingDesc;
    this.itemOfferingDesc2 = itemOfferingDesc2;
    this.itemOfferingIcon = itemOfferingIcon;
    this.itemOfferingIcon2 = itemOfferingIcon2;
    this.itemOfferingName = itemOfferingName;
    this.itemOfferingName2 = itemOfferingName2;
    this.ivFirstIncenseDesc = ivFirstIncenseDesc;
    this.ivFlowerLeft = ivFlowerLeft;
    this.ivFlowerRight = ivFlowerRight;
    this.ivFruitLeft = ivFruitLeft;
    this.ivFruitRight = ivFruitRight;
    this.ivWishIncenseOfferingRectangle = ivWishIncenseOfferingRectangle;
    this.llSelectFreeTime = llSelectFreeTime;
    this.llWishIncenseOfferingSub = llWishIncenseOfferingSub;
    this.llWishIncenseOfferingSub2 = llWishIncenseOfferingSub2;
    this.llWishIncenseOfferingsDesc = llWishIncenseOfferingsDesc;
    this.selectIncenseBottomSpace = selectIncenseBottomSpace;
    this.selectIncensePay = selectIncensePay;
    this.titleBack = titleBack;
    this.titleTextView = titleTextView;
    this.tvSelectFreeTime = tvSelectFreeTime;
    this.tvWishIncenseGivenDesc = tvWishIncenseGivenDesc;
    this.wishIncenseBurnerView = wishIncenseBurnerView;
    this.wishIncenseCurtain = wishIncenseCurtain;
    this.wishIncenseGodImage = wishIncenseGodImage;
    this.wishIncenseGodLight = wishIncenseGodLight;
    this.wishIncenseGodSignify = wishIncenseGodSignify;
    this.wishIncenseImageView = wishIncenseImageView;
    this.wishIncensePrice = wishIncensePrice;
    this.wishIncensePriceValue = wishIncensePriceValue;
    this.wishIncenseWall = wishIncenseWall;
  }

  /**
   * Returns the same view object that was passed to bind, so it is the top of the inflated tree
   * and holds every field's view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent means LayoutInflater builds no layout params for the root. The layout_*
   * attributes on the root element are therefore not applied until the view is added to a parent
   * that supplies params.
   */
  @NonNull
  public static ActivitySelectIncenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectIncenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent instead
    // of the layout root when it attaches. bind would then search from, and cast, the wrong view.
    // Passing the parent anyway still lets the inflater build root layout params that suit the
    // parent's type.
    View root = inflater.inflate(R.layout.activity_select_incense, parent, false);
    // Attaching by hand here gives the same result as letting the inflater attach, while keeping
    // root pointing at the layout root. With attachToParent true, a null parent throws a
    // NullPointerException at addView before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectIncenseBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it stays in scope after a break. At that point it
    // still holds the ID whose lookup just failed.
    int id;
    // Any break jumps past the return at the end of the block straight to the error path. Normal
    // flow can only leave the block through that return, so reaching the code after it always
    // means a view was missing.
    missingId: {
      id = R.id.activity_title_bar;
      // findViewById searches rootView itself and all its descendants. If two views share an ID,
      // whichever it finds first is used. The return type is inferred from the variable, so a view
      // with this ID but another class throws a ClassCastException here instead of reaching the
      // missing-view path.
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      // Each step sets id before the lookup so the error path can name it. For example, if
      // activity_title_bar is found but cb_wish_incense_offering is not, the break leaves id at
      // R.id.cb_wish_incense_offering and no later lookup runs.
      id = R.id.cb_wish_incense_offering;
      CheckBox cbWishIncenseOffering = rootView.findViewById(id);
      if (cbWishIncenseOffering == null) {
        break missingId;
      }

      id = R.id.fl_select_incense_price;
      FrameLayout flSelectIncensePrice = rootView.findViewById(id);
      if (flSelectIncensePrice == null) {
        break missingId;
      }

      id = R.id.fl_wish_incense_god_signify;
      FrameLayout flWishIncenseGodSignify = rootView.findViewById(id);
      if (flWishIncenseGodSignify == null) {
        break missingId;
      }

      // Both grids share the MeasureGridView class and are told apart only by ID, so their two
      // lookups must not swap IDs.
      id = R.id.incense_auto_burn_gridview;
      MeasureGridView incenseAutoBurnGridview = rootView.findViewById(id);
      if (incenseAutoBurnGridview == null) {
        break missingId;
      }

      id = R.id.incense_gridview;
      MeasureGridView incenseGridview = rootView.findViewById(id);
      if (incenseGridview == null) {
        break missingId;
      }

      id = R.id.item_offering_desc;
      TextView itemOfferingDesc = rootView.findViewById(id);
      if (itemOfferingDesc == null) {
        break missingId;
      }

      id = R.id.item_offering_desc2;
      TextView itemOfferingDesc2 = rootView.findViewById(id);
      if (itemOfferingDesc2 == null) {
        break missingId;
      }

      id = R.id.item_offering_icon;
      ImageView itemOfferingIcon = rootView.findViewById(id);
      if (itemOfferingIcon == null) {
        break missingId;
      }

      id = R.id.item_offering_icon2;
      ImageView itemOfferingIcon2 = rootView.findViewById(id);
      if (itemOfferingIcon2 == null) {
        break missingId;
      }

      id = R.id.item_offering_name;
      TextView itemOfferingName = rootView.findViewById(id);
      if (itemOfferingName == null) {
        break missingId;
      }

      id = R.id.item_offering_name2;
      TextView itemOfferingName2 = rootView.findViewById(id);
      if (itemOfferingName2 == null) {
        break missingId;
      }

      id = R.id.iv_first_incense_desc;
      ImageView ivFirstIncenseDesc = rootView.findViewById(id);
      if (ivFirstIncenseDesc == null) {
        break missingId;
      }

      id = R.id.iv_flower_left;
      ImageView ivFlowerLeft = rootView.findViewById(id);
      if (ivFlowerLeft == null) {
        break missingId;
      }

      id = R.id.iv_flower_right;
      ImageView ivFlowerRight = rootView.findViewById(id);
      if (ivFlowerRight == null) {
        break missingId;
      }

      id = R.id.iv_fruit_left;
      ImageView ivFruitLeft = rootView.findViewById(id);
      if (ivFruitLeft == null) {
        break missingId;
      }

      id = R.id.iv_fruit_right;
      ImageView ivFruitRight = rootView.findViewById(id);
      if (ivFruitRight == null) {
        break missingId;
      }

      id = R.id.iv_wish_incense_offering_rectangle;
      ImageView ivWishIncenseOfferingRectangle = rootView.findViewById(id);
      if (ivWishIncenseOfferingRectangle == null) {
        break missingId;
      }

      id = R.id.ll_select_free_time;
      LinearLayout llSelectFreeTime = rootView.findViewById(id);
      if (llSelectFreeTime == null) {
        break missingId;
      }

      id = R.id.ll_wish_incense_offering_sub;
      LinearLayout llWishIncenseOfferingSub = rootView.findViewById(id);
      if (llWishIncenseOfferingSub == null) {
        break missingId;
      }

      id = R.id.ll_wish_incense_offering_sub2;
      LinearLayout llWishIncenseOfferingSub2 = rootView.findViewById(id);
      if (llWishIncenseOfferingSub2 == null) {
        break missingId;
      }

      id = R.id.ll_wish_incense_offerings_desc;
      RelativeLayout llWishIncenseOfferingsDesc = rootView.findViewById(id);
      if (llWishIncenseOfferingsDesc == null) {
        break missingId;
      }

      // A Space is looked up and held like the other views, so the layout must still declare it
      // with this ID even though it shows nothing.
      id = R.id.select_incense_bottom_space;
      Space selectIncenseBottomSpace = rootView.findViewById(id);
      if (selectIncenseBottomSpace == null) {
        break missingId;
      }

      id = R.id.select_incense_pay;
      ImageView selectIncensePay = rootView.findViewById(id);
      if (selectIncensePay == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.tv_select_free_time;
      TextView tvSelectFreeTime = rootView.findViewById(id);
      if (tvSelectFreeTime == null) {
        break missingId;
      }

      id = R.id.tv_wish_incense_given_desc;
      TextView tvWishIncenseGivenDesc = rootView.findViewById(id);
      if (tvWishIncenseGivenDesc == null) {
        break missingId;
      }

      id = R.id.wish_incense_burner_view;
      ImageView wishIncenseBurnerView = rootView.findViewById(id);
      if (wishIncenseBurnerView == null) {
        break missingId;
      }

      id = R.id.wish_incense_curtain;
      ImageView wishIncenseCurtain = rootView.findViewById(id);
      if (wishIncenseCurtain == null) {
        break missingId;
      }

      id = R.id.wish_incense_god_image;
      ImageView wishIncenseGodImage = rootView.findViewById(id);
      if (wishIncenseGodImage == null) {
        break missingId;
      }

      id = R.id.wish_incense_god_light;
      ImageView wishIncenseGodLight = rootView.findViewById(id);
      if (wishIncenseGodLight == null) {
        break missingId;
      }

      id = R.id.wish_incense_god_signify;
      TextView wishIncenseGodSignify = rootView.findViewById(id);
      if (wishIncenseGodSignify == null) {
        break missingId;
      }

      id = R.id.wish_incense_image_view;
      ImageView wishIncenseImageView = rootView.findViewById(id);
      if (wishIncenseImageView == null) {
        break missingId;
      }

      id = R.id.wish_incense_price;
      TextView wishIncensePrice = rootView.findViewById(id);
      if (wishIncensePrice == null) {
        break missingId;
      }

      id = R.id.wish_incense_price_value;
      TextView wishIncensePriceValue = rootView.findViewById(id);
      if (wishIncensePriceValue == null) {
        break missingId;
      }

      id = R.id.wish_incense_wall;
      ImageView wishIncenseWall = rootView.findViewById(id);
      if (wishIncenseWall == null) {
        break missingId;
      }

      // The cast succeeds only when bind is given the root of this layout, or any other
      // FrameLayout. Any other root class throws a ClassCastException even after all 37 children
      // were found.
      return new ActivitySelectIncenseBinding((FrameLayout) rootView, activityTitleBar,
          cbWishIncenseOffering, flSelectIncensePrice, flWishIncenseGodSignify,
          incenseAutoBurnGridview, incenseGridview, itemOfferingDesc, itemOfferingDesc2,
          itemOfferingIcon, itemOfferingIcon2, itemOfferingName, itemOfferingName2,
          ivFirstIncenseDesc, ivFlowerLeft, ivFlowerRight, ivFruitLeft, ivFruitRight,
          ivWishIncenseOfferingRectangle, llSelectFreeTime, llWishIncenseOfferingSub,
          llWishIncenseOfferingSub2, llWishIncenseOfferingsDesc, selectIncenseBottomSpace,
          selectIncensePay, titleBack, titleTextView, tvSelectFreeTime, tvWishIncenseGivenDesc,
          wishIncenseBurnerView, wishIncenseCurtain, wishIncenseGodImage, wishIncenseGodLight,
          wishIncenseGodSignify, wishIncenseImageView, wishIncensePrice, wishIncensePriceValue,
          wishIncenseWall);
    }
    // getResourceName returns the full name in the form package:type/entry, such as
    // package:id/cb_wish_incense_offering from the earlier example. Only the first missing ID in
    // lookup order is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException carrying the name is thrown instead of returning null, so callers
    // never get a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
