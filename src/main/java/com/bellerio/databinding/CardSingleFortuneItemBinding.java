/*
 * Wraps one card_single_fortune_item layout: a LinearLayout holding a title text view and a value
 * text view. The inflate methods create the layout and pass its root to bind. bind looks up both
 * text views and throws a NullPointerException naming the first missing id.
 * CardSingleFortuneBinding calls bind directly on each of its four item views.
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

public final class CardSingleFortuneItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCardFortuneSubTitle;

  @NonNull
  public final TextView tvCardFortuneSubValue;

  private CardSingleFortuneItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCardFortuneSubTitle, @NonNull TextView tvCardFortuneSubValue) {
    this.rootView = rootView;
    this.tvCardFortuneSubTitle = tvCardFortuneSubTitle;
    this.tvCardFortuneSubValue = tvCardFortuneSubValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSingleFortuneItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSingleFortuneItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the item's own root rather than the parent.
    View root = inflater.inflate(R.layout.card_single_fortune_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSingleFortuneItemBinding bind(@NonNull View rootView) {
    int id;
    // The title is checked before the value, so when both are absent the title's id is the one
    // reported.
    missingId: {
      id = R.id.tv_card_fortune_sub_title;
      TextView tvCardFortuneSubTitle = rootView.findViewById(id);
      if (tvCardFortuneSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_card_fortune_sub_value;
      TextView tvCardFortuneSubValue = rootView.findViewById(id);
      if (tvCardFortuneSubValue == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other view type throws
      // ClassCastException here.
      return new CardSingleFortuneItemBinding((LinearLayout) rootView, tvCardFortuneSubTitle,
          tvCardFortuneSubValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
