/*
 * Wraps the dialog_burn_incense layout: inflate turns the XML into a view tree, and bind finds 32
 * child views by resource ID and passes them to a private constructor that stores them as public
 * final fields. Every instance comes from bind, which either returns an object whose fields all
 * point at views in that tree or throws, so callers can read any field without a null check. The
 * layout's top view must be a LinearLayout, because bind casts it, and getRoot hands that same
 * view back.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MeasureGridView;

public final class DialogBurnIncenseBinding implements ViewBinding {
  /**
   * The inflated layout's top view, private and reachable only through getRoot; a layout whose
   * root is some other type fails at the cast in bind with ClassCastException, before any instance
   * exists.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field holds the child found under the matching snake_case ID (cbLamp from
   * R.id.cb_lamp, llPay from R.id.ll_pay, and so on); fields are grouped by widget type here,
   * while bind looks them up in ID-name order.
   */
  @NonNull
  public final CheckBox cbLamp;

  @NonNull
  public final LinearLayout llBlessTitleIncense;

  @NonNull
  public final LinearLayout llBlessWishSubmit;

  @NonNull
  public final LinearLayout llFixed;

  @NonNull
  public final LinearLayout llFreeTimeLength;

  @NonNull
  public final LinearLayout llIncenseTimeLength;

  @NonNull
  public final LinearLayout llMerit;

  @NonNull
  public final LinearLayout llPay;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final RelativeLayout rlAlipay;

  @NonNull
  public final RelativeLayout rlBlessSelectedIncenseLamp;

  @NonNull
  public final RelativeLayout rlMeritPrice;

  @NonNull
  public final RelativeLayout rlTimeLength;

  @NonNull
  public final RelativeLayout rlWeixinPay;

  /**
   * MeasureGridView is this app's own view class; bind casts the found view to it, so the layout
   * must declare that class or a subclass of it for both grid IDs.
   */
  @NonNull
  public final MeasureGridView mgvIncense;

  @NonNull
  public final MeasureGridView mgvIncenseTimeLength;

  @NonNull
  public final ImageView ivAlipaySelected;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLamp;

  @NonNull
  public final ImageView ivMeritIcon;

  @NonNull
  public final ImageView ivWeixinPaySelected;

  /**
   * The TextView fields also accept any TextView subclass the layout declares, since bind only
   * casts to TextView.
   */
  @NonNull
  public final TextView tvAlipay;

  @NonNull
  public final TextView tvBlessGivenDesc;

  @NonNull
  public final TextView tvFreeTimeLength;

  @NonNull
  public final TextView tvLampMerit;

  @NonNull
  public final TextView tvLampTitle;

  @NonNull
  public final TextView tvMeritText;

  @NonNull
  public final TextView tvMerit;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceLeft;

  @NonNull
  public final TextView tvPriceRight;

  @NonNull
  public final TextView tvWeixinPay;

  /**
   * Private, so bind is the only caller shown; it copies references without checking them and
   * relies on bind to have rejected nulls. Many parameters share a type, so swapping two
   * LinearLayouts or TextViews here or in the call would still compile and silently bind the wrong
   * views.
   */
  private DialogBurnIncenseBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbLamp,
      @NonNull LinearLayout llBlessTitleIncense, @NonNull LinearLayout llBlessWishSubmit,
      @NonNull LinearLayout llFixed, @NonNull LinearLayout llFreeTimeLength,
      @NonNull LinearLayout llIncenseTimeLength, @NonNull LinearLayout llMerit,
      @NonNull LinearLayout llPay, @NonNull LinearLayout llPrice,
      @NonNull RelativeLayout rlAlipay, @NonNull RelativeLayout rlBlessSelectedIncenseLamp,
      @NonNull RelativeLayout rlMeritPrice, @NonNull RelativeLayout rlTimeLength,
      @NonNull RelativeLayout rlWeixinPay, @NonNull MeasureGridView mgvIncense,
      @NonNull MeasureGridView mgvIncenseTimeLength, @NonNull ImageView ivAlipaySelected,
      @NonNull ImageView ivClose, @NonNull ImageView ivLamp, @NonNull ImageView ivMeritIcon,
      @NonNull ImageView ivWeixinPaySelected, @NonNull TextView tvAlipay,
      @NonNull TextView tvBlessGivenDesc, @NonNull TextView tvFreeTimeLength,
      @NonNull TextView tvLampMerit, @NonNull TextView tvLampTitle, @NonNull TextView tvMeritText,
      @NonNull TextView tvMerit, @NonNull TextView tvPrice, @NonNull TextView tvPriceLeft,
      @NonNull TextView tvPriceRight, @NonNull TextView tvWeixinPay) {
    this.rootView = rootView;
    this.cbLamp = cbLamp;
    this.llBlessTitleIncense = llBlessTitleIncense;
    this.llBlessWishSubmit = llBlessWishSubmit;
    this.llFixed = llFixed;
    this.llFreeTimeLength = llFreeTimeLength;
    this.llIncenseTimeLength = llIncenseTimeLength;
    this.llMerit = llMerit;
    this.llPay = llPay;
    this.llPrice = llPrice;
    this.rlAlipay = rlAlipay;
    this.rlBlessSelectedIncenseLamp = rlBlessSelectedIncenseLamp;
    this.rlMeritPrice = rlMeritPrice;
    this.rlTimeLength = rlTimeLength;
    this.rlWeixinPay = rlWeixinPay;
    this.mgvIncense = mgvIncense;
    this.mgvIncenseTimeLength = mgvIncenseTimeLength;
    this.ivAlipaySelected = ivAlipaySelected;
    this.ivClose = ivClose;
    this.ivLamp = ivLamp;
    this.ivMeritIcon = ivMeritIcon;
    this.ivWeixinPaySelected = ivWeixinPaySelected;
    this.tvAlipay = tvAlipay;
    this.tvBlessGivenDesc = tvBlessGivenDesc;
    this.tvFreeTimeLength = tvFreeTimeLength;
    this.tvLampMerit = tvLampMerit;
    this.tvLampTitle = tvLampTitle;
    this.tvMeritText = tvMeritText;
    this.tvMerit = tvMerit;
    this.tvPrice = tvPrice;
    this.tvPriceLeft = tvPriceLeft;
    this.tvPriceRight = tvPriceRight;
    this.tvWeixinPay = tvWeixinPay;
  }

  /**
   * Meets the ViewBinding contract by returning the exact LinearLayout bind received, typed
   * narrowly so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach; with a null parent the inflater cannot build layout params for
   * the root, so the root's layout_ attributes from the XML only take effect once the view is
   * added to a container that supplies its own.
   */
  @NonNull
  public static DialogBurnIncenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates, optionally adds to parent, then binds; attachToParent set to true needs a non-null
   * parent, because parent.addView is called directly and a null parent throws there.
   */
  @NonNull
  public static DialogBurnIncenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attach is fixed
    // to false; with true the inflater returns parent rather than the layout root, and bind would
    // then cast and search the wrong view.
    View root = inflater.inflate(R.layout.dialog_burn_incense, parent, false);
    // Adding the view after inflation leaves root as the value bind receives while giving the same
    // tree an attached inflate would.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds these IDs, including one inflated elsewhere; findViewById
   * searches rootView and all its descendants, so when an ID occurs more than once the first match
   * the search reaches is used.
   */
  @NonNull
  public static DialogBurnIncenseBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // The labeled block works as a forward jump: a failed lookup breaks to the code after the
    // block, skipping the return, while id still holds the ID that failed.
    missingId: {
      // Lookups run in alphabetical order of ID name, which decides what is reported when several
      // views are absent: if both iv_close and tv_price are missing, bind stops at iv_close, the
      // third lookup, and never reaches tv_price.
      id = R.id.cb_lamp;
      CheckBox cbLamp = (CheckBox) rootView.findViewById(id);
      if (cbLamp == null) {
        break missingId;
      }

      id = R.id.iv_alipay_selected;
      ImageView ivAlipaySelected = (ImageView) rootView.findViewById(id);
      if (ivAlipaySelected == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_lamp;
      ImageView ivLamp = (ImageView) rootView.findViewById(id);
      if (ivLamp == null) {
        break missingId;
      }

      id = R.id.iv_merit_icon;
      ImageView ivMeritIcon = (ImageView) rootView.findViewById(id);
      if (ivMeritIcon == null) {
        break missingId;
      }

      id = R.id.iv_weixin_pay_selected;
      ImageView ivWeixinPaySelected = (ImageView) rootView.findViewById(id);
      if (ivWeixinPaySelected == null) {
        break missingId;
      }

      id = R.id.ll_bless_title_incense;
      LinearLayout llBlessTitleIncense = (LinearLayout) rootView.findViewById(id);
      if (llBlessTitleIncense == null) {
        break missingId;
      }

      id = R.id.ll_bless_wish_submit;
      LinearLayout llBlessWishSubmit = (LinearLayout) rootView.findViewById(id);
      if (llBlessWishSubmit == null) {
        break missingId;
      }

      id = R.id.ll_fixed;
      LinearLayout llFixed = (LinearLayout) rootView.findViewById(id);
      if (llFixed == null) {
        break missingId;
      }

      id = R.id.ll_free_time_length;
      LinearLayout llFreeTimeLength = (LinearLayout) rootView.findViewById(id);
      if (llFreeTimeLength == null) {
        break missingId;
      }

      id = R.id.ll_incense_time_length;
      LinearLayout llIncenseTimeLength = (LinearLayout) rootView.findViewById(id);
      if (llIncenseTimeLength == null) {
        break missingId;
      }

      id = R.id.ll_merit;
      LinearLayout llMerit = (LinearLayout) rootView.findViewById(id);
      if (llMerit == null) {
        break missingId;
      }

      id = R.id.ll_pay;
      LinearLayout llPay = (LinearLayout) rootView.findViewById(id);
      if (llPay == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = (LinearLayout) rootView.findViewById(id);
      if (llPrice == null) {
        break missingId;
      }

      // The cast runs before the null check, so a view with this ID that is not a MeasureGridView
      // throws ClassCastException instead of the missing-view error.
      id = R.id.mgv_incense;
      MeasureGridView mgvIncense = (MeasureGridView) rootView.findViewById(id);
      if (mgvIncense == null) {
        break missingId;
      }

      id = R.id.mgv_incense_time_length;
      MeasureGridView mgvIncenseTimeLength = (MeasureGridView) rootView.findViewById(id);
      if (mgvIncenseTimeLength == null) {
        break missingId;
      }

      id = R.id.rl_alipay;
      RelativeLayout rlAlipay = (RelativeLayout) rootView.findViewById(id);
      if (rlAlipay == null) {
        break missingId;
      }

      id = R.id.rl_bless_selected_incense_lamp;
      RelativeLayout rlBlessSelectedIncenseLamp = (RelativeLayout) rootView.findViewById(id);
      if (rlBlessSelectedIncenseLamp == null) {
        break missingId;
      }

      id = R.id.rl_merit_price;
      RelativeLayout rlMeritPrice = (RelativeLayout) rootView.findViewById(id);
      if (rlMeritPrice == null) {
        break missingId;
      }

      id = R.id.rl_time_length;
      RelativeLayout rlTimeLength = (RelativeLayout) rootView.findViewById(id);
      if (rlTimeLength == null) {
        break missingId;
      }

      id = R.id.rl_weixin_pay;
      RelativeLayout rlWeixinPay = (RelativeLayout) rootView.findViewById(id);
      if (rlWeixinPay == null) {
        break missingId;
      }

      id = R.id.tv_alipay;
      TextView tvAlipay = (TextView) rootView.findViewById(id);
      if (tvAlipay == null) {
        break missingId;
      }

      id = R.id.tv_bless_given_desc;
      TextView tvBlessGivenDesc = (TextView) rootView.findViewById(id);
      if (tvBlessGivenDesc == null) {
        break missingId;
      }

      id = R.id.tv_free_time_length;
      TextView tvFreeTimeLength = (TextView) rootView.findViewById(id);
      if (tvFreeTimeLength == null) {
        break missingId;
      }

      id = R.id.tv_lamp_merit;
      TextView tvLampMerit = (TextView) rootView.findViewById(id);
      if (tvLampMerit == null) {
        break missingId;
      }

      id = R.id.tv_lamp_title;
      TextView tvLampTitle = (TextView) rootView.findViewById(id);
      if (tvLampTitle == null) {
        break missingId;
      }

      // tv_merit is looked up before tv_merit_text because of the ID-name ordering, although the
      // constructor takes tvMeritText first.
      id = R.id.tv_merit;
      TextView tvMerit = (TextView) rootView.findViewById(id);
      if (tvMerit == null) {
        break missingId;
      }

      id = R.id.tv_merit_text;
      TextView tvMeritText = (TextView) rootView.findViewById(id);
      if (tvMeritText == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = (TextView) rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_left;
      TextView tvPriceLeft = (TextView) rootView.findViewById(id);
      if (tvPriceLeft == null) {
        break missingId;
      }

      id = R.id.tv_price_right;
      TextView tvPriceRight = (TextView) rootView.findViewById(id);
      if (tvPriceRight == null) {
        break missingId;
      }

      id = R.id.tv_weixin_pay;
      TextView tvWeixinPay = (TextView) rootView.findViewById(id);
      if (tvWeixinPay == null) {
        break missingId;
      }

      // Reached only after all 32 lookups returned non-null views; the arguments follow the
      // constructor's type-grouped order, not the lookup order above.
      return new DialogBurnIncenseBinding((LinearLayout) rootView, cbLamp, llBlessTitleIncense,
          llBlessWishSubmit, llFixed, llFreeTimeLength, llIncenseTimeLength, llMerit, llPay, llPrice,
          rlAlipay, rlBlessSelectedIncenseLamp, rlMeritPrice, rlTimeLength, rlWeixinPay, mgvIncense,
          mgvIncenseTimeLength, ivAlipaySelected, ivClose, ivLamp, ivMeritIcon, ivWeixinPaySelected,
          tvAlipay, tvBlessGivenDesc, tvFreeTimeLength, tvLampMerit, tvLampTitle, tvMeritText,
          tvMerit, tvPrice, tvPriceLeft, tvPriceRight, tvWeixinPay);
    }
    // getResourceName gives the package:type/entry form, for example com.hs.calendar:id/iv_close,
    // so the message names the layout ID rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind on every path that
    // returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
