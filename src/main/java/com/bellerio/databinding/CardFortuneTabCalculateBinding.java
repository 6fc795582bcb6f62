/*
 * Wraps the card_fortune_tab_calculate layout, whose FrameLayout root holds a nested FrameLayout,
 * two text views and four image views. inflate builds the view tree and passes it to bind, which
 * resolves each child by ID and creates the holder through the private constructor. As a result,
 * every public field is non-null once an instance exists.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class CardFortuneTabCalculateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView moreView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout titleLayout;

  /**
   * The four icons are separate fields rather than an array, each matched to one of
   * iv_fortune_card_cal_item_0 through iv_fortune_card_cal_item_3.
   */
  @NonNull
  public final ImageView calcIcon0;

  @NonNull
  public final ImageView calcIcon1;

  @NonNull
  public final ImageView calcIcon2;

  @NonNull
  public final ImageView calcIcon3;

  private CardFortuneTabCalculateBinding(@NonNull FrameLayout rootView,
      @NonNull TextView moreView, @NonNull TextView titleView,
      @NonNull FrameLayout titleLayout, @NonNull ImageView calcIcon0, @NonNull ImageView calcIcon1,
      @NonNull ImageView calcIcon2, @NonNull ImageView calcIcon3) {
    this.rootView = rootView;
    this.moreView = moreView;
    this.titleView = titleView;
    this.titleLayout = titleLayout;
    this.calcIcon0 = calcIcon0;
    this.calcIcon1 = calcIcon1;
    this.calcIcon2 = calcIcon2;
    this.calcIcon3 = calcIcon3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFortuneTabCalculateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFortuneTabCalculateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_fortune_tab_calculate, parent, false);
    // Attaching happens after inflation, and bind then searches only the card's own subtree, so
    // views elsewhere in the parent that share these IDs are not picked up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFortuneTabCalculateBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the lookup with an error.
    int id;
    missingId: {
      // These two IDs are the same constants CardBoxToolsBinding looks up for its more and title
      // views.
      id = R.id.card_title_more_view;
      TextView moreView = rootView.findViewById(id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.card_title_title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.fl_fortune_card_title;
      FrameLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.iv_fortune_card_cal_item_0;
      ImageView calcIcon0 = rootView.findViewById(id);
      if (calcIcon0 == null) {
        break missingId;
      }

      id = R.id.iv_fortune_card_cal_item_1;
      ImageView calcIcon1 = rootView.findViewById(id);
      if (calcIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_fortune_card_cal_item_2;
      ImageView calcIcon2 = rootView.findViewById(id);
      if (calcIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_fortune_card_cal_item_3;
      ImageView calcIcon3 = rootView.findViewById(id);
      if (calcIcon3 == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all seven lookups have passed.
      return new CardFortuneTabCalculateBinding((FrameLayout) rootView, moreView, titleView,
          titleLayout, calcIcon0, calcIcon1, calcIcon2, calcIcon3);
    }
    // id holds the last ID tried, which is the missing one; for example, if only
    // iv_fortune_card_cal_item_2 is absent, the four earlier lookups succeed and that ID is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
