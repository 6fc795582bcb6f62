/*
 * Holds the views of the card_one_fortune_view layout: a DonutProgress, five LinearLayouts and
 * thirteen TextViews under a root LinearLayout. Besides the single user name view, the text fields
 * cover four topics, health, love, money and work, with a title, value and description view for
 * each. Creation goes through inflate and then bind. bind resolves all nineteen children and stops
 * at the first missing id with a NullPointerException that names it. Once built, the binding holds
 * fixed references and performs no further lookups.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.DonutProgress;

public final class CardOneFortuneViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DonutProgress fortuneProgress;

  @NonNull
  public final LinearLayout healthLayout;

  @NonNull
  public final LinearLayout loveLayout;

  @NonNull
  public final LinearLayout wholeLayout;

  @NonNull
  public final LinearLayout workLayout;

  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final TextView healthDescText;

  @NonNull
  public final TextView loveDescText;

  @NonNull
  public final TextView moneyDescText;

  @NonNull
  public final TextView workDescText;

  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView healthValueText;

  @NonNull
  public final TextView loveValueText;

  @NonNull
  public final TextView moneyValueText;

  @NonNull
  public final TextView workValueText;

  @NonNull
  public final TextView healthTitleText;

  @NonNull
  public final TextView loveTitleText;

  @NonNull
  public final TextView moneyTitleText;

  @NonNull
  public final TextView workTitleText;

  /**
   * Private, so instances come only from bind, which ensures every argument is non-null. Most
   * parameters share the TextView type, so a swapped argument would still compile; the call at the
   * end of bind must keep this order.
   */
  private CardOneFortuneViewBinding(@NonNull LinearLayout rootView,
      @NonNull DonutProgress fortuneProgress, @NonNull LinearLayout healthLayout,
      @NonNull LinearLayout loveLayout, @NonNull LinearLayout wholeLayout,
      @NonNull LinearLayout workLayout, @NonNull LinearLayout lineLayout,
      @NonNull TextView healthDescText, @NonNull TextView loveDescText,
      @NonNull TextView moneyDescText, @NonNull TextView workDescText,
      @NonNull TextView userNameText, @NonNull TextView healthValueText,
      @NonNull TextView loveValueText, @NonNull TextView moneyValueText,
      @NonNull TextView workValueText, @NonNull TextView healthTitleText,
      @NonNull TextView loveTitleText, @NonNull TextView moneyTitleText,
      @NonNull TextView workTitleText) {
    this.rootView = rootView;
    this.fortuneProgress = fortuneProgress;
    this.healthLayout = healthLayout;
    this.loveLayout = loveLayout;
    this.wholeLayout = wholeLayout;
    this.workLayout = workLayout;
    this.lineLayout = lineLayout;
    this.healthDescText = healthDescText;
    this.loveDescText = loveDescText;
    this.moneyDescText = moneyDescText;
    this.workDescText = workDescText;
    this.userNameText = userNameText;
    this.healthValueText = healthValueText;
    this.loveValueText = loveValueText;
    this.moneyValueText = moneyValueText;
    this.workValueText = workValueText;
    this.healthTitleText = healthTitleText;
    this.loveTitleText = loveTitleText;
    this.moneyTitleText = moneyTitleText;
    this.workTitleText = workTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardOneFortuneViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root has no parent
    // and no layout params taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardOneFortuneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the root is added with
    // addView afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.card_one_fortune_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardOneFortuneViewBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, when a lookup returns null, it still holds that id
    // after the break.
    int id;
    // The labeled block works as a jump: any missing view skips the constructor call and goes to
    // the error path at the end. For example, if the layout lacked tv_fortune_money_value, the
    // thirteen lookups before it succeed, the fourteenth returns null, and the exception message
    // ends with that entry's resource name.
    missingId: {
      id = R.id.fortune_progress;
      DonutProgress fortuneProgress = rootView.findViewById(id);
      if (fortuneProgress == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_health;
      LinearLayout healthLayout = rootView.findViewById(id);
      if (healthLayout == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_love;
      LinearLayout loveLayout = rootView.findViewById(id);
      if (loveLayout == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_whole;
      LinearLayout wholeLayout = rootView.findViewById(id);
      if (wholeLayout == null) {
        break missingId;
      }

      id = R.id.ll_card_fortune_work;
      LinearLayout workLayout = rootView.findViewById(id);
      if (workLayout == null) {
        break missingId;
      }

      id = R.id.ll_line_1;
      LinearLayout lineLayout = rootView.findViewById(id);
      if (lineLayout == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_sub_desc_health;
      TextView healthDescText = rootView.findViewById(id);
      if (healthDescText == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_sub_desc_love;
      TextView loveDescText = rootView.findViewById(id);
      if (loveDescText == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_sub_desc_money;
      TextView moneyDescText = rootView.findViewById(id);
      if (moneyDescText == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_sub_desc_work;
      TextView workDescText = rootView.findViewById(id);
      if (workDescText == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_user_name;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.tv_fortune_health_value;
      TextView healthValueText = rootView.findViewById(id);
      if (healthValueText == null) {
        break missingId;
      }

      id = R.id.tv_fortune_love_value;
      TextView loveValueText = rootView.findViewById(id);
      if (loveValueText == null) {
        break missingId;
      }

      id = R.id.tv_fortune_money_value;
      TextView moneyValueText = rootView.findViewById(id);
      if (moneyValueText == null) {
        break missingId;
      }

      id = R.id.tv_fortune_work_value;
      TextView workValueText = rootView.findViewById(id);
      if (workValueText == null) {
        break missingId;
      }

      id = R.id.tv_title_health;
      TextView healthTitleText = rootView.findViewById(id);
      if (healthTitleText == null) {
        break missingId;
      }

      id = R.id.tv_title_love;
      TextView loveTitleText = rootView.findViewById(id);
      if (loveTitleText == null) {
        break missingId;
      }

      id = R.id.tv_title_money;
      TextView moneyTitleText = rootView.findViewById(id);
      if (moneyTitleText == null) {
        break missingId;
      }

      id = R.id.tv_title_work;
      TextView workTitleText = rootView.findViewById(id);
      if (workTitleText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root passed to bind throws
      // ClassCastException.
      return new CardOneFortuneViewBinding((LinearLayout) rootView, fortuneProgress, healthLayout,
          loveLayout, wholeLayout, workLayout, lineLayout, healthDescText, loveDescText,
          moneyDescText, workDescText, userNameText, healthValueText, loveValueText, moneyValueText,
          workValueText, healthTitleText, loveTitleText, moneyTitleText, workTitleText);
    }
    // getResourceName converts the numeric id to the readable package:type/entry form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
