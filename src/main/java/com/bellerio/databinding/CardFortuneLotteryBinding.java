/*
 * Wraps the card_fortune_lottery layout: a LinearLayout root holding a lottery name text view, a
 * tv_copy_lottery_nums text view, seven number text views and two ReminderEventsDashLineView
 * dividers. Both inflate overloads inflate the layout and hand the root to bind, which checks each
 * child by ID in a fixed order and then passes them with the root to the private constructor. The
 * root appears twice in the result: once as the private field returned by getRoot and once as the
 * public rootContainer, both set to the same object.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.ReminderEventsDashLineView;

public final class CardFortuneLotteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the cast of the root instead of finding it by ID,
   * so it can never be reported missing.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView copyNumsView;

  @NonNull
  public final TextView lotteryNameView;

  @NonNull
  public final TextView num1View;

  @NonNull
  public final TextView num2View;

  @NonNull
  public final TextView num3View;

  @NonNull
  public final TextView num4View;

  @NonNull
  public final TextView num5View;

  @NonNull
  public final TextView num6View;

  @NonNull
  public final TextView num7View;

  @NonNull
  public final ReminderEventsDashLineView dividerView1;

  @NonNull
  public final ReminderEventsDashLineView dividerView2;

  private CardFortuneLotteryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootContainer, @NonNull TextView copyNumsView,
      @NonNull TextView lotteryNameView, @NonNull TextView num1View, @NonNull TextView num2View,
      @NonNull TextView num3View, @NonNull TextView num4View, @NonNull TextView num5View,
      @NonNull TextView num6View, @NonNull TextView num7View,
      @NonNull ReminderEventsDashLineView dividerView1,
      @NonNull ReminderEventsDashLineView dividerView2) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.copyNumsView = copyNumsView;
    this.lotteryNameView = lotteryNameView;
    this.num1View = num1View;
    this.num2View = num2View;
    this.num3View = num3View;
    this.num4View = num4View;
    this.num5View = num5View;
    this.num6View = num6View;
    this.num7View = num7View;
    this.dividerView1 = dividerView1;
    this.dividerView2 = dividerView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFortuneLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFortuneLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly; the view is then added as the parent's last child.
    View root = inflater.inflate(R.layout.card_fortune_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFortuneLotteryBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the lookup with an error.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when every child is present, and before any missing-ID check.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.tv_copy_lottery_nums;
      TextView copyNumsView = rootView.findViewById(id);
      if (copyNumsView == null) {
        break missingId;
      }

      id = R.id.tv_lottery_name;
      TextView lotteryNameView = rootView.findViewById(id);
      if (lotteryNameView == null) {
        break missingId;
      }

      // The seven number views are resolved one per ID from tv_num_1 to tv_num_7; with tv_num_4
      // absent, num1View to num3View are found and the error names tv_num_4.
      id = R.id.tv_num_1;
      TextView num1View = rootView.findViewById(id);
      if (num1View == null) {
        break missingId;
      }

      id = R.id.tv_num_2;
      TextView num2View = rootView.findViewById(id);
      if (num2View == null) {
        break missingId;
      }

      id = R.id.tv_num_3;
      TextView num3View = rootView.findViewById(id);
      if (num3View == null) {
        break missingId;
      }

      id = R.id.tv_num_4;
      TextView num4View = rootView.findViewById(id);
      if (num4View == null) {
        break missingId;
      }

      id = R.id.tv_num_5;
      TextView num5View = rootView.findViewById(id);
      if (num5View == null) {
        break missingId;
      }

      id = R.id.tv_num_6;
      TextView num6View = rootView.findViewById(id);
      if (num6View == null) {
        break missingId;
      }

      id = R.id.tv_num_7;
      TextView num7View = rootView.findViewById(id);
      if (num7View == null) {
        break missingId;
      }

      // The dividers must really be ReminderEventsDashLineView; findViewById returns the declared
      // type through an unchecked cast, so a different view class under this ID raises
      // ClassCastException at this assignment.
      id = R.id.v_vertical_divider1;
      ReminderEventsDashLineView dividerView1 = rootView.findViewById(id);
      if (dividerView1 == null) {
        break missingId;
      }

      id = R.id.v_vertical_divider2;
      ReminderEventsDashLineView dividerView2 = rootView.findViewById(id);
      if (dividerView2 == null) {
        break missingId;
      }

      return new CardFortuneLotteryBinding((LinearLayout) rootView, rootContainer, copyNumsView,
          lotteryNameView, num1View, num2View, num3View, num4View, num5View, num6View, num7View,
          dividerView1, dividerView2);
    }
    // Reached only through a break, so id here is the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
