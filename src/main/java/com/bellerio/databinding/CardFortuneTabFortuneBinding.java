/*
 * Holds typed references to the child views of the card_fortune_tab_fortune layout, whose root is
 * a FrameLayout. Callers either inflate the layout through one of the two inflate methods, both of
 * which end in bind, or call bind directly on a view tree they already have. bind looks up every
 * ID once, before the object is built, so each public field is final and non-null for the life of
 * the binding. A single missing ID fails the whole bind instead of leaving one field empty.
 * getRoot returns the root so the caller can add it to a parent or set it as content.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.home.ui.fragment.fortune.view.FortuneHorizontalProgressView;
import com.hs.calendar.view.DonutProgress;

public final class CardFortuneTabFortuneBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the return type to FrameLayout so
   * callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView cardTitleView;

  @NonNull
  public final DonutProgress dpCardFortuneTabWhole;

  /**
   * Typed as TextView, so the layout must put a TextView or a subclass under
   * iv_card_fortune_arrow; findViewById's generic result is cast on assignment in bind, and any
   * other type throws ClassCastException there.
   */
  @NonNull
  public final TextView ivCardFortuneArrow;

  @NonNull
  public final LinearLayout llCardFortuneHealth;

  @NonNull
  public final LinearLayout llCardFortuneLove;

  @NonNull
  public final LinearLayout llCardFortuneMoney;

  @NonNull
  public final LinearLayout llCardFortuneWork;

  /**
   * The health, love, money and work rows each have one progress view here, plus a value TextView
   * and an ll_ layout carrying the same suffix; bind resolves all twelve separately.
   */
  @NonNull
  public final FortuneHorizontalProgressView sbCardFortuneSubHealth;

  @NonNull
  public final FortuneHorizontalProgressView sbCardFortuneSubLove;

  @NonNull
  public final FortuneHorizontalProgressView sbCardFortuneSubMoney;

  @NonNull
  public final FortuneHorizontalProgressView sbCardFortuneSubWork;

  @NonNull
  public final TextView tvCardFortuneDemoTag;

  @NonNull
  public final TextView tvCardFortuneUserName;

  @NonNull
  public final TextView tvCardFortuneValueHealth;

  @NonNull
  public final TextView tvCardFortuneValueLove;

  @NonNull
  public final TextView tvCardFortuneValueMoney;

  @NonNull
  public final TextView tvCardFortuneValueWork;

  @NonNull
  public final TextView tvCardFortuneWholeDesc;

  @NonNull
  public final View viewPopWinDropDown;

  /**
   * Only bind calls this, and only after all nineteen lookups have succeeded, so no argument is
   * null; the constructor just stores the references.
   */
  private CardFortuneTabFortuneBinding(@NonNull FrameLayout rootView,
      @NonNull TextView cardTitleView, @NonNull DonutProgress dpCardFortuneTabWhole,
      @NonNull TextView ivCardFortuneArrow, @NonNull LinearLayout llCardFortuneHealth,
      @NonNull LinearLayout llCardFortuneLove, @NonNull LinearLayout llCardFortuneMoney,
      @NonNull LinearLayout llCardFortuneWork,
      @NonNull FortuneHorizontalProgressView sbCardFortuneSubHealth,
      @NonNull FortuneHorizontalProgressView sbCardFortuneSubLove,
      @NonNull FortuneHorizontalProgressView sbCardFortuneSubMoney,
      @NonNull FortuneHorizontalProgressView sbCardFortuneSubWork,
      @NonNull TextView tvCardFortuneDemoTag, @NonNull TextView tvCardFortuneUserName,
      @NonNull TextView tvCardFortuneValueHealth, @NonNull TextView tvCardFortuneValueLove,
      @NonNull TextView tvCardFortuneValueMoney, @NonNull TextView tvCardFortuneValueWork,
      @NonNull TextView tvCardFortuneWholeDesc, @NonNull View viewPopWinDropDown) {
    this.rootView = rootView;
    this.cardTitleView = cardTitleView;
    this.dpCardFortuneTabWhole = dpCardFortuneTabWhole;
    this.ivCardFortuneArrow = ivCardFortuneArrow;
    this.llCardFortuneHealth = llCardFortuneHealth;
    this.llCardFortuneLove = llCardFortuneLove;
    this.llCardFortuneMoney = llCardFortuneMoney;
    this.llCardFortuneWork = llCardFortuneWork;
    this.sbCardFortuneSubHealth = sbCardFortuneSubHealth;
    this.sbCardFortuneSubLove = sbCardFortuneSubLove;
    this.sbCardFortuneSubMoney = sbCardFortuneSubMoney;
    this.sbCardFortuneSubWork = sbCardFortuneSubWork;
    this.tvCardFortuneDemoTag = tvCardFortuneDemoTag;
    this.tvCardFortuneUserName = tvCardFortuneUserName;
    this.tvCardFortuneValueHealth = tvCardFortuneValueHealth;
    this.tvCardFortuneValueLove = tvCardFortuneValueLove;
    this.tvCardFortuneValueMoney = tvCardFortuneValueMoney;
    this.tvCardFortuneValueWork = tvCardFortuneValueWork;
    this.tvCardFortuneWholeDesc = tvCardFortuneWholeDesc;
    this.viewPopWinDropDown = viewPopWinDropDown;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFortuneTabFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFortuneTabFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets LayoutParams that match that parent, but attachment is
    // left to the explicit addView below. When attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.card_fortune_tab_fortune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens whether or not the root was attached, so both paths return the same fully
    // resolved object.
    return bind(root);
  }

  @NonNull
  public static CardFortuneTabFortuneBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return, so control
    // reaches the throw with id still holding the ID that failed. For example, if
    // tv_card_fortune_demo_tag is absent, the first eleven lookups succeed, the twelfth breaks,
    // and the exception names that ID.
    missingId: {
      // The card_title_title_view ID is also looked up by the questions and tools card bindings,
      // and each one resolves it only inside the subtree of the root it is given.
      id = R.id.card_title_title_view;
      TextView cardTitleView = rootView.findViewById(id);
      if (cardTitleView == null) {
        break missingId;
      }

      id = R.id.dp_card_fortune_tab_whole;
      DonutProgress dpCardFortuneTabWhole = rootView.findViewById(id);
      if (dpCardFortuneTabWhole == null) {
        break missingId;
      }

      id = R.id.iv_card_fortune_arrow;
      TextView ivCardFortuneArrow = rootView.findViewById(id);
      if (ivCardFortuneArrow == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_health;
      LinearLayout llCardFortuneHealth = rootView.findViewById(id);
      if (llCardFortuneHealth == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_love;
      LinearLayout llCardFortuneLove = rootView.findViewById(id);
      if (llCardFortuneLove == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_money;
      LinearLayout llCardFortuneMoney = rootView.findViewById(id);
      if (llCardFortuneMoney == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_work;
      LinearLayout llCardFortuneWork = rootView.findViewById(id);
      if (llCardFortuneWork == null) {
        break missingId;
      }

      id = R.id.sb_card_fortune_sub_health;
      FortuneHorizontalProgressView sbCardFortuneSubHealth = rootView.findViewById(id);
      if (sbCardFortuneSubHealth == null) {
        break missingId;
      }

      id = R.id.sb_card_fortune_sub_love;
      FortuneHorizontalProgressView sbCardFortuneSubLove = rootView.findViewById(id);
      if (sbCardFortuneSubLove == null) {
        break missingId;
      }

      id = R.id.sb_card_fortune_sub_money;
      FortuneHorizontalProgressView sbCardFortuneSubMoney = rootView.findViewById(id);
      if (sbCardFortuneSubMoney == null) {
        break missingId;
      }

      id = R.id.sb_card_fortune_sub_work;
      FortuneHorizontalProgressView sbCardFortuneSubWork = rootView.findViewById(id);
      if (sbCardFortuneSubWork == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_demo_tag;
      TextView tvCardFortuneDemoTag = rootView.findViewById(id);
      if (tvCardFortuneDemoTag == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_user_name;
      TextView tvCardFortuneUserName = rootView.findViewById(id);
      if (tvCardFortuneUserName == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_value_health;
      TextView tvCardFortuneValueHealth = rootView.findViewById(id);
      if (tvCardFortuneValueHealth == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_value_love;
      TextView tvCardFortuneValueLove = rootView.findViewById(id);
      if (tvCardFortuneValueLove == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_value_money;
      TextView tvCardFortuneValueMoney = rootView.findViewById(id);
      if (tvCardFortuneValueMoney == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_value_work;
      TextView tvCardFortuneValueWork = rootView.findViewById(id);
      if (tvCardFortuneValueWork == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_whole_desc;
      TextView tvCardFortuneWholeDesc = rootView.findViewById(id);
      if (tvCardFortuneWholeDesc == null) {
        break missingId;
      }

      id = R.id.view_pop_win_drop_down;
      View viewPopWinDropDown = rootView.findViewById(id);
      if (viewPopWinDropDown == null) {
        break missingId;
      }

      // This is the only exit that does not throw; the cast fails with ClassCastException if the
      // layout's root element is not a FrameLayout.
      return new CardFortuneTabFortuneBinding((FrameLayout) rootView, cardTitleView,
          dpCardFortuneTabWhole, ivCardFortuneArrow, llCardFortuneHealth, llCardFortuneLove,
          llCardFortuneMoney, llCardFortuneWork, sbCardFortuneSubHealth, sbCardFortuneSubLove,
          sbCardFortuneSubMoney, sbCardFortuneSubWork, tvCardFortuneDemoTag, tvCardFortuneUserName,
          tvCardFortuneValueHealth, tvCardFortuneValueLove, tvCardFortuneValueMoney,
          tvCardFortuneValueWork, tvCardFortuneWholeDesc, viewPopWinDropDown);
    }
    // getResourceName turns the int ID into its package:type/entry form, resolved through the
    // view's own Resources, so the message names the XML ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind and both inflate methods declare no throws clause, and
    // no partial binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
