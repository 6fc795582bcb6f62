/*
 * Wraps the view_lucky_day_inquiry layout, whose root is a ScrollView, with references to a
 * FrameLayout, an ImageView, five MeasureGridView instances and a plain divider view. inflate
 * builds the tree unattached and passes its root to bind. bind resolves all eight views in a fixed
 * order and either returns a binding whose fields are all non-null or throws. The fields are
 * final, so rebinding means calling bind again.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MeasureGridView;

public final class ViewLuckyDayInquiryBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout flMobAd;

  @NonNull
  public final ImageView ivLuckDayAdBanner;

  /**
   * One of five fields of the same MeasureGridView type, each matched to its own id in bind.
   * Mixing up two of those ids would raise no error, because the types agree.
   */
  @NonNull
  public final MeasureGridView luckyInquiryBuildingGridview;

  @NonNull
  public final MeasureGridView luckyInquiryBusinessGridview;

  @NonNull
  public final MeasureGridView luckyInquiryHotGridview;

  @NonNull
  public final MeasureGridView luckyInquiryLifeGridview;

  @NonNull
  public final MeasureGridView luckyInquirySacrificeGridview;

  /**
   * Typed only as View, so bind checks that it exists but not its widget class.
   */
  @NonNull
  public final View viewMobAdDivider;

  private ViewLuckyDayInquiryBinding(@NonNull ScrollView rootView, @NonNull FrameLayout flMobAd,
      @NonNull ImageView ivLuckDayAdBanner,
      @NonNull MeasureGridView luckyInquiryBuildingGridview,
      @NonNull MeasureGridView luckyInquiryBusinessGridview,
      @NonNull MeasureGridView luckyInquiryHotGridview,
      @NonNull MeasureGridView luckyInquiryLifeGridview,
      @NonNull MeasureGridView luckyInquirySacrificeGridview, @NonNull View viewMobAdDivider) {
    this.rootView = rootView;
    this.flMobAd = flMobAd;
    this.ivLuckDayAdBanner = ivLuckDayAdBanner;
    this.luckyInquiryBuildingGridview = luckyInquiryBuildingGridview;
    this.luckyInquiryBusinessGridview = luckyInquiryBusinessGridview;
    this.luckyInquiryHotGridview = luckyInquiryHotGridview;
    this.luckyInquiryLifeGridview = luckyInquiryLifeGridview;
    this.luckyInquirySacrificeGridview = luckyInquirySacrificeGridview;
    this.viewMobAdDivider = viewMobAdDivider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuckyDayInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuckyDayInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the ScrollView root rather than the parent; that
    // root is what bind casts.
    View root = inflater.inflate(R.layout.view_lucky_day_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuckyDayInquiryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported below.
    int id;
    // id is assigned before each search, so a break leaves it naming the view not found. If every
    // grid view is missing, the message names lucky_inquiry_building_gridview, the first grid view
    // looked up.
    missingId: {
      id = R.id.fl_mob_ad;
      FrameLayout flMobAd = rootView.findViewById(id);
      if (flMobAd == null) {
        break missingId;
      }

      id = R.id.iv_luck_day_ad_banner;
      ImageView ivLuckDayAdBanner = rootView.findViewById(id);
      if (ivLuckDayAdBanner == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_building_gridview;
      // The generic findViewById result is cast on assignment. A view with this id that is not a
      // MeasureGridView therefore throws ClassCastException rather than the missing-view error.
      MeasureGridView luckyInquiryBuildingGridview = rootView.findViewById(id);
      if (luckyInquiryBuildingGridview == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_business_gridview;
      MeasureGridView luckyInquiryBusinessGridview = rootView.findViewById(id);
      if (luckyInquiryBusinessGridview == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_hot_gridview;
      MeasureGridView luckyInquiryHotGridview = rootView.findViewById(id);
      if (luckyInquiryHotGridview == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_life_gridview;
      MeasureGridView luckyInquiryLifeGridview = rootView.findViewById(id);
      if (luckyInquiryLifeGridview == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_sacrifice_gridview;
      MeasureGridView luckyInquirySacrificeGridview = rootView.findViewById(id);
      if (luckyInquirySacrificeGridview == null) {
        break missingId;
      }

      id = R.id.view_mob_ad_divider;
      View viewMobAdDivider = rootView.findViewById(id);
      if (viewMobAdDivider == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ScrollView, even when all eight views were
      // found.
      return new ViewLuckyDayInquiryBinding((ScrollView) rootView, flMobAd, ivLuckDayAdBanner,
          luckyInquiryBuildingGridview, luckyInquiryBusinessGridview, luckyInquiryHotGridview,
          luckyInquiryLifeGridview, luckyInquirySacrificeGridview, viewMobAdDivider);
    }
    // Reached only through a break, after which id names the failed lookup; getResourceName turns
    // it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
