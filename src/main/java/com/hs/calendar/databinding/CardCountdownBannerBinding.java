/*
 * Holds typed references to the views of the card_countdown_banner layout, whose root is a
 * RelativeLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * each of the eight required children by id. It either returns a binding holding all of them or
 * throws, naming the first id it could not find. Every field is final, so a binding keeps pointing
 * at the views it was built with for its whole life.
 */
package com.hs.calendar.databinding;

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

import com.hs.calendar.R;

public final class CardCountdownBannerBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same object bind received, narrowed
   * to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final TextView dayNumText;

  @NonNull
  public final TextView dayUnitText;

  @NonNull
  public final TextView hourNumText;

  @NonNull
  public final TextView minuteNumText;

  @NonNull
  public final TextView prefixText;

  @NonNull
  public final TextView secondNumText;

  private CardCountdownBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImage, @NonNull LinearLayout countdownLayout,
      @NonNull TextView dayNumText, @NonNull TextView dayUnitText, @NonNull TextView hourNumText,
      @NonNull TextView minuteNumText, @NonNull TextView prefixText,
      @NonNull TextView secondNumText) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.countdownLayout = countdownLayout;
    this.dayNumText = dayNumText;
    this.dayUnitText = dayUnitText;
    this.hourNumText = hourNumText;
    this.minuteNumText = minuteNumText;
    this.prefixText = prefixText;
    this.secondNumText = secondNumText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCountdownBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCountdownBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attaching happens by hand below. Passing parent still
    // lets the root get layout params generated from it. If attachToParent is true, parent must be
    // non-null, or addView fails.
    View root = inflater.inflate(R.layout.card_countdown_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCountdownBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id currently being searched. Suppose iv_banner is found but ll_countdown
    // is not: the break fires while id equals R.id.ll_countdown, so the message names that id and
    // the remaining six views are never looked up.
    missingId: {
      id = R.id.iv_banner;
      ImageView bannerImage = rootView.findViewById(id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.ll_countdown;
      LinearLayout countdownLayout = rootView.findViewById(id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.tv_day_num;
      TextView dayNumText = rootView.findViewById(id);
      if (dayNumText == null) {
        break missingId;
      }

      id = R.id.tv_day_unit;
      TextView dayUnitText = rootView.findViewById(id);
      if (dayUnitText == null) {
        break missingId;
      }

      id = R.id.tv_hour_num;
      TextView hourNumText = rootView.findViewById(id);
      if (hourNumText == null) {
        break missingId;
      }

      id = R.id.tv_minute_num;
      TextView minuteNumText = rootView.findViewById(id);
      if (minuteNumText == null) {
        break missingId;
      }

      id = R.id.tv_prefix;
      TextView prefixText = rootView.findViewById(id);
      if (prefixText == null) {
        break missingId;
      }

      id = R.id.tv_second_num;
      TextView secondNumText = rootView.findViewById(id);
      if (secondNumText == null) {
        break missingId;
      }

      // The cast expects the layout root to be a RelativeLayout. Any other root type throws
      // ClassCastException here instead of returning a binding.
      return new CardCountdownBannerBinding((RelativeLayout) rootView, bannerImage, countdownLayout,
          dayNumText, dayUnitText, hourNumText, minuteNumText, prefixText, secondNumText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
