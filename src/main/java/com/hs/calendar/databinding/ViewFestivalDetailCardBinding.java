/*
 * Maps the festival detail card onto typed fields: an ad view, a pray view, a body container, a
 * detail text, a title, and a header of name, lunar and extra texts inside their own container.
 * inflate merges the card's views into a required parent and binds against that parent, so the
 * parent becomes the root. bind checks all nine children in a fixed order and throws on the first
 * one absent, so a finished binding never holds a null field.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.home.huangli.view.HuangLiPrayView;
import com.hs.calendar.mobad.MobAdView;

public final class ViewFestivalDetailCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MobAdView adView;

  @NonNull
  public final HuangLiPrayView prayView;

  @NonNull
  public final LinearLayout bodyParent;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final TextView headerExtra;

  @NonNull
  public final TextView headerLunar;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final LinearLayout headerParent;

  @NonNull
  public final TextView titleView;

  private ViewFestivalDetailCardBinding(@NonNull View rootView, @NonNull MobAdView adView,
      @NonNull HuangLiPrayView prayView, @NonNull LinearLayout bodyParent,
      @NonNull TextView detailView, @NonNull TextView headerExtra, @NonNull TextView headerLunar,
      @NonNull TextView headerName, @NonNull LinearLayout headerParent,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.adView = adView;
    this.prayView = prayView;
    this.bodyParent = bodyParent;
    this.detailView = detailView;
    this.headerExtra = headerExtra;
    this.headerLunar = headerLunar;
    this.headerName = headerName;
    this.headerParent = headerParent;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Parent is mandatory because the two-argument inflate attaches the views to it and returns it.
   * Because parent is passed to bind, every lookup searches the whole parent subtree, including
   * views the parent already held.
   */
  @NonNull
  public static ViewFestivalDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_festival_detail_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFestivalDetailCardBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // findViewById's generic result is cast to MobAdView here and to HuangLiPrayView below. A
      // view with this ID but of another type fails with ClassCastException rather than the
      // missing-view NPE.
      id = R.id.festival_card_ad_mob_imgtext;
      MobAdView adView = rootView.findViewById(id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.festival_card_ad_pray;
      HuangLiPrayView prayView = rootView.findViewById(id);
      if (prayView == null) {
        break missingId;
      }

      id = R.id.festival_card_body_parent;
      LinearLayout bodyParent = rootView.findViewById(id);
      if (bodyParent == null) {
        break missingId;
      }

      id = R.id.festival_card_detail_view;
      TextView detailView = rootView.findViewById(id);
      if (detailView == null) {
        break missingId;
      }

      // The three header IDs here are the same ones ViewFestivalDetailCardHeaderBinding looks up,
      // so both bindings find the same header text views when run over the same hierarchy.
      id = R.id.festival_card_header_extra;
      TextView headerExtra = rootView.findViewById(id);
      if (headerExtra == null) {
        break missingId;
      }

      id = R.id.festival_card_header_lunar;
      TextView headerLunar = rootView.findViewById(id);
      if (headerLunar == null) {
        break missingId;
      }

      id = R.id.festival_card_header_name;
      TextView headerName = rootView.findViewById(id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.festival_card_header_parent;
      LinearLayout headerParent = rootView.findViewById(id);
      if (headerParent == null) {
        break missingId;
      }

      id = R.id.festival_card_title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      return new ViewFestivalDetailCardBinding(rootView, adView, prayView, bodyParent, detailView,
          headerExtra, headerLunar, headerName, headerParent, titleView);
    }
    // Only reached through a break, and id still holds the ID tried last. For a missing title
    // view, for example, the message names festival_card_title_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
