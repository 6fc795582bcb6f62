/*
 * Wraps the card_fortune_sub_index layout: a LinearLayout root holding a FortuneTeletextAdView, a
 * FortuneTabView, a description text view, and an ad-link LinearLayout together with an ad-link
 * text view. inflate turns the layout into views and calls bind, which finds those five children
 * by ID and stores them in public final fields that callers read directly.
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
import com.hs.calendar.home.ui.fragment.fortune.view.FortuneTeletextAdView;
import com.hs.calendar.view.FortuneTabView;

public final class CardFortuneSubIndexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FortuneTeletextAdView teletextAdView;

  @NonNull
  public final LinearLayout adLinkLayout;

  @NonNull
  public final FortuneTabView tabView;

  @NonNull
  public final TextView adLinkView;

  @NonNull
  public final TextView descView;

  private CardFortuneSubIndexBinding(@NonNull LinearLayout rootView,
      @NonNull FortuneTeletextAdView teletextAdView, @NonNull LinearLayout adLinkLayout,
      @NonNull FortuneTabView tabView, @NonNull TextView adLinkView, @NonNull TextView descView) {
    this.rootView = rootView;
    this.teletextAdView = teletextAdView;
    this.adLinkLayout = adLinkLayout;
    this.tabView = tabView;
    this.adLinkView = adLinkView;
    this.descView = descView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFortuneSubIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFortuneSubIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its LayoutParams be built from the layout root's attributes even
    // when it is not attached; with a null parent no such params are created.
    View root = inflater.inflate(R.layout.card_fortune_sub_index, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFortuneSubIndexBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the lookup with an error.
    int id;
    missingId: {
      // The two custom view types are checked at assignment, so a view of another class under
      // these IDs throws ClassCastException here rather than the missing-ID error.
      id = R.id.ad_fortune_sub_index_teletext;
      FortuneTeletextAdView teletextAdView = rootView.findViewById(id);
      if (teletextAdView == null) {
        break missingId;
      }

      id = R.id.ll_fortune_sub_index_ad_link;
      LinearLayout adLinkLayout = rootView.findViewById(id);
      if (adLinkLayout == null) {
        break missingId;
      }

      id = R.id.tab_fortune_sub_index;
      FortuneTabView tabView = rootView.findViewById(id);
      if (tabView == null) {
        break missingId;
      }

      id = R.id.tv_fortune_sub_index_ad_link;
      TextView adLinkView = rootView.findViewById(id);
      if (adLinkView == null) {
        break missingId;
      }

      id = R.id.tv_fortune_sub_index_desc;
      TextView descView = rootView.findViewById(id);
      if (descView == null) {
        break missingId;
      }

      return new CardFortuneSubIndexBinding((LinearLayout) rootView, teletextAdView, adLinkLayout,
          tabView, adLinkView, descView);
    }
    // The message ends with the full resource name; for example, a missing description view gives
    // a name ending in id/tv_fortune_sub_index_desc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
