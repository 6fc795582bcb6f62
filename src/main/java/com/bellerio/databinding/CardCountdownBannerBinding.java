/*
 * Wraps the card_countdown_banner layout, whose RelativeLayout root holds an image view, a
 * countdown LinearLayout and separate text views for the prefix, the day number and unit, and the
 * hours, minutes and seconds. inflate creates the views from the layout and then calls bind, which
 * resolves all eight children by ID and builds the instance through the private constructor; bind
 * also accepts a view tree inflated elsewhere. Every field is final and set once in the
 * constructor, so an instance keeps referring to the same view objects for as long as it lives.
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
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class CardCountdownBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bannerImageView;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final TextView dayNumView;

  @NonNull
  public final TextView dayUnitView;

  @NonNull
  public final TextView hourNumView;

  @NonNull
  public final TextView minuteNumView;

  @NonNull
  public final TextView prefixView;

  @NonNull
  public final TextView secondNumView;

  private CardCountdownBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bannerImageView, @NonNull LinearLayout countdownLayout,
      @NonNull TextView dayNumView, @NonNull TextView dayUnitView, @NonNull TextView hourNumView,
      @NonNull TextView minuteNumView, @NonNull TextView prefixView,
      @NonNull TextView secondNumView) {
    this.rootView = rootView;
    this.bannerImageView = bannerImageView;
    this.countdownLayout = countdownLayout;
    this.dayNumView = dayNumView;
    this.dayUnitView = dayUnitView;
    this.hourNumView = hourNumView;
    this.minuteNumView = minuteNumView;
    this.prefixView = prefixView;
    this.secondNumView = secondNumView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardCountdownBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without parent-derived layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardCountdownBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_countdown_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardCountdownBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one ends the lookup with an error.
    int id;
    // The block's only normal exit is the return; any break lands on the lines after it, where id
    // still holds the ID whose lookup failed.
    missingId: {
      // Lookups run in alphabetical order of ID name and only the first failure is reported: if
      // tv_hour_num and tv_second_num are both absent, the message names tv_hour_num alone.
      id = R.id.iv_banner;
      ImageView bannerImageView = rootView.findViewById(id);
      if (bannerImageView == null) {
        break missingId;
      }

      id = R.id.ll_countdown;
      LinearLayout countdownLayout = rootView.findViewById(id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.tv_day_num;
      TextView dayNumView = rootView.findViewById(id);
      if (dayNumView == null) {
        break missingId;
      }

      id = R.id.tv_day_unit;
      TextView dayUnitView = rootView.findViewById(id);
      if (dayUnitView == null) {
        break missingId;
      }

      id = R.id.tv_hour_num;
      TextView hourNumView = rootView.findViewById(id);
      if (hourNumView == null) {
        break missingId;
      }

      id = R.id.tv_minute_num;
      TextView minuteNumView = rootView.findViewById(id);
      if (minuteNumView == null) {
        break missingId;
      }

      id = R.id.tv_prefix;
      TextView prefixView = rootView.findViewById(id);
      if (prefixView == null) {
        break missingId;
      }

      id = R.id.tv_second_num;
      TextView secondNumView = rootView.findViewById(id);
      if (secondNumView == null) {
        break missingId;
      }

      return new CardCountdownBannerBinding((RelativeLayout) rootView, bannerImageView,
          countdownLayout, dayNumView, dayUnitView, hourNumView, minuteNumView, prefixView,
          secondNumView);
    }
    // getResourceName turns the integer ID into its package:type/entry form so the message shows a
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
