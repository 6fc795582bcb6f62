/*
 * Wraps the views of the card_single_fortune layout in one object, so callers reach each child
 * through a final field instead of repeated lookups. Either inflate method creates the layout and
 * hands its root to bind. bind resolves every required child by id and builds a nested
 * CardSingleFortuneItemBinding for each of the four item views. Only then does it call the private
 * constructor. A missing child stops bind with a NullPointerException naming the first absent id,
 * so a returned binding never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.view.DonutProgress;

/**
 * Holds no state beyond the view references it is given; every field is final and set once in the
 * constructor, so binding another root needs a new instance from bind.
 */
public final class CardSingleFortuneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each of the four item fields is a sub-binding rather than a plain view, so its two text views
   * are reached as, for example, cardFortuneItemHealth.tvCardFortuneSubTitle.
   */
  @NonNull
  public final CardSingleFortuneItemBinding cardFortuneItemHealth;

  @NonNull
  public final CardSingleFortuneItemBinding cardFortuneItemLove;

  @NonNull
  public final CardSingleFortuneItemBinding cardFortuneItemMoney;

  @NonNull
  public final CardSingleFortuneItemBinding cardFortuneItemWork;

  @NonNull
  public final TextView cardTitleMoreView;

  @NonNull
  public final TextView cardTitleTitleView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final DonutProgress dpSingleFortuneWhole;

  @NonNull
  public final ImageView ivCardFortuneAdTemplate;

  @NonNull
  public final ImageView ivCardFortuneDemoTag;

  @NonNull
  public final LinearLayout llCardFortuneNotSuggest;

  @NonNull
  public final LinearLayout llCardFortuneSubItem1;

  @NonNull
  public final LinearLayout llCardFortuneSubItem2;

  @NonNull
  public final LinearLayout llCardFortuneSuggest;

  @NonNull
  public final TextView tvCardFortuneNotSuggest;

  @NonNull
  public final TextView tvCardFortuneSuggest;

  @NonNull
  public final TextView tvCardFortuneUserName;

  @NonNull
  public final View vCardFortuneSuggestDivider;

  /**
   * Private so that instances come only from bind, which has already found every argument in the
   * tree before it is stored.
   */
  private CardSingleFortuneBinding(@NonNull RelativeLayout rootView,
      @NonNull CardSingleFortuneItemBinding cardFortuneItemHealth,
      @NonNull CardSingleFortuneItemBinding cardFortuneItemLove,
      @NonNull CardSingleFortuneItemBinding cardFortuneItemMoney,
      @NonNull CardSingleFortuneItemBinding cardFortuneItemWork,
      @NonNull TextView cardTitleMoreView, @NonNull TextView cardTitleTitleView,
      @NonNull ConstraintLayout clContent, @NonNull DonutProgress dpSingleFortuneWhole,
      @NonNull ImageView ivCardFortuneAdTemplate, @NonNull ImageView ivCardFortuneDemoTag,
      @NonNull LinearLayout llCardFortuneNotSuggest,
      @NonNull LinearLayout llCardFortuneSubItem1,
      @NonNull LinearLayout llCardFortuneSubItem2, @NonNull LinearLayout llCardFortuneSuggest,
      @NonNull TextView tvCardFortuneNotSuggest, @NonNull TextView tvCardFortuneSuggest,
      @NonNull TextView tvCardFortuneUserName, @NonNull View vCardFortuneSuggestDivider) {
    this.rootView = rootView;
    this.cardFortuneItemHealth = cardFortuneItemHealth;
    this.cardFortuneItemLove = cardFortuneItemLove;
    this.cardFortuneItemMoney = cardFortuneItemMoney;
    this.cardFortuneItemWork = cardFortuneItemWork;
    this.cardTitleMoreView = cardTitleMoreView;
    this.cardTitleTitleView = cardTitleTitleView;
    this.clContent = clContent;
    this.dpSingleFortuneWhole = dpSingleFortuneWhole;
    this.ivCardFortuneAdTemplate = ivCardFortuneAdTemplate;
    this.ivCardFortuneDemoTag = ivCardFortuneDemoTag;
    this.llCardFortuneNotSuggest = llCardFortuneNotSuggest;
    this.llCardFortuneSubItem1 = llCardFortuneSubItem1;
    this.llCardFortuneSubItem2 = llCardFortuneSubItem2;
    this.llCardFortuneSuggest = llCardFortuneSuggest;
    this.tvCardFortuneNotSuggest = tvCardFortuneNotSuggest;
    this.tvCardFortuneSuggest = tvCardFortuneSuggest;
    this.tvCardFortuneUserName = tvCardFortuneUserName;
    this.vCardFortuneSuggestDivider = vCardFortuneSuggestDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout root's layout_ attributes produce no
   * LayoutParams until the view is added somewhere later.
   */
  @NonNull
  public static CardSingleFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent lets the inflater build LayoutParams suited to that parent; attachToParent
   * true requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static CardSingleFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here: with attach true the inflater would return the parent instead
    // of the layout root, and bind would then search from and cast the wrong view.
    View root = inflater.inflate(R.layout.card_single_fortune, parent, false);
    // Adding the view after inflation keeps root pointing at the layout's own top view while still
    // attaching it to the parent when asked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a RelativeLayout whose tree holds every id looked up below;
   * findViewById checks the view itself and all its descendants.
   */
  @NonNull
  public static CardSingleFortuneBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed.
    int id;
    // Each lookup sets id first and breaks out on null, so the check order decides which id is
    // reported; if both card_title_more_view and cl_content were absent, only card_title_more_view
    // appears in the message.
    missingId: {
      id = R.id.card_fortune_item_health;
      View cardFortuneItemHealth = rootView.findViewById(id);
      if (cardFortuneItemHealth == null) {
        break missingId;
      }
      // The item binding searches from the item's own view, so the four items can reuse the same
      // inner ids and still resolve to their own text views; a missing inner view, or an item that
      // is not a LinearLayout, throws from inside CardSingleFortuneItemBinding.bind before the
      // outer checks continue.
      CardSingleFortuneItemBinding binding_cardFortuneItemHealth = CardSingleFortuneItemBinding.bind(cardFortuneItemHealth);

      id = R.id.card_fortune_item_love;
      View cardFortuneItemLove = rootView.findViewById(id);
      if (cardFortuneItemLove == null) {
        break missingId;
      }
      CardSingleFortuneItemBinding binding_cardFortuneItemLove = CardSingleFortuneItemBinding.bind(cardFortuneItemLove);

      id = R.id.card_fortune_item_money;
      View cardFortuneItemMoney = rootView.findViewById(id);
      if (cardFortuneItemMoney == null) {
        break missingId;
      }
      CardSingleFortuneItemBinding binding_cardFortuneItemMoney = CardSingleFortuneItemBinding.bind(cardFortuneItemMoney);

      id = R.id.card_fortune_item_work;
      View cardFortuneItemWork = rootView.findViewById(id);
      if (cardFortuneItemWork == null) {
        break missingId;
      }
      CardSingleFortuneItemBinding binding_cardFortuneItemWork = CardSingleFortuneItemBinding.bind(cardFortuneItemWork);

      // From here on the results are plain views; the generic findViewById result is cast to the
      // declared type, so a view of another class under this id fails with ClassCastException
      // rather than the missing-id message.
      id = R.id.card_title_more_view;
      TextView cardTitleMoreView = rootView.findViewById(id);
      if (cardTitleMoreView == null) {
        break missingId;
      }

      id = R.id.card_title_title_view;
      TextView cardTitleTitleView = rootView.findViewById(id);
      if (cardTitleTitleView == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = rootView.findViewById(id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.dp_single_fortune_whole;
      DonutProgress dpSingleFortuneWhole = rootView.findViewById(id);
      if (dpSingleFortuneWhole == null) {
        break missingId;
      }

      id = R.id.iv_card_fortune_ad_template;
      ImageView ivCardFortuneAdTemplate = rootView.findViewById(id);
      if (ivCardFortuneAdTemplate == null) {
        break missingId;
      }

      id = R.id.iv_card_fortune_demo_tag;
      ImageView ivCardFortuneDemoTag = rootView.findViewById(id);
      if (ivCardFortuneDemoTag == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_not_suggest;
      LinearLayout llCardFortuneNotSuggest = rootView.findViewById(id);
      if (llCardFortuneNotSuggest == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_sub_item_1;
      LinearLayout llCardFortuneSubItem1 = rootView.findViewById(id);
      if (llCardFortuneSubItem1 == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_sub_item_2;
      LinearLayout llCardFortuneSubItem2 = rootView.findViewById(id);
      if (llCardFortuneSubItem2 == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_suggest;
      LinearLayout llCardFortuneSuggest = rootView.findViewById(id);
      if (llCardFortuneSuggest == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_not_suggest;
      TextView tvCardFortuneNotSuggest = rootView.findViewById(id);
      if (tvCardFortuneNotSuggest == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_suggest;
      TextView tvCardFortuneSuggest = rootView.findViewById(id);
      if (tvCardFortuneSuggest == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_user_name;
      TextView tvCardFortuneUserName = rootView.findViewById(id);
      if (tvCardFortuneUserName == null) {
        break missingId;
      }

      id = R.id.v_card_fortune_suggest_divider;
      View vCardFortuneSuggestDivider = rootView.findViewById(id);
      if (vCardFortuneSuggestDivider == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the cast assumes the layout's top
      // element is a RelativeLayout and throws ClassCastException otherwise.
      return new CardSingleFortuneBinding((RelativeLayout) rootView, binding_cardFortuneItemHealth,
          binding_cardFortuneItemLove, binding_cardFortuneItemMoney, binding_cardFortuneItemWork,
          cardTitleMoreView, cardTitleTitleView, clContent, dpSingleFortuneWhole,
          ivCardFortuneAdTemplate, ivCardFortuneDemoTag, llCardFortuneNotSuggest,
          llCardFortuneSubItem1, llCardFortuneSubItem2, llCardFortuneSuggest, tvCardFortuneNotSuggest,
          tvCardFortuneSuggest, tvCardFortuneUserName, vCardFortuneSuggestDivider);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required child therefore fails at bind time rather than at a later field
    // access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
