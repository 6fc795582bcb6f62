/*
 * Holds typed references to the views of the lucky-day inquiry layout: a ScrollView root with an
 * ad container, six icons, two linear layouts, seven MeasureGridView grids and an intro text.
 * Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated tree to bind, and both paths end in bind. bind looks up every view by id and calls the
 * private constructor only after all seventeen lookups succeed. So no binding is ever built with a
 * missing reference, and since the fields are final they point to the same views for the binding's
 * whole life.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.view.MeasureGridView;

public final class ViewLuckyDayInquiryBinding implements ViewBinding {
  /**
   * The root that bind cast to ScrollView; kept private and handed out only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ImageView buildingIcon;

  @NonNull
  public final ImageView businessIcon;

  @NonNull
  public final ImageView lifeIcon;

  @NonNull
  public final ImageView marriageIcon;

  @NonNull
  public final ImageView sacrificeIcon;

  @NonNull
  public final ImageView workIcon;

  @NonNull
  public final LinearLayout lifeLayout;

  @NonNull
  public final LinearLayout hotTitleLayout;

  /**
   * The seven grids come from the lucky_inquiry_*_gridview ids, and each field matches the id with
   * the same word, so the hot grid is lucky_inquiry_hot_gridview.
   */
  @NonNull
  public final MeasureGridView buildingGrid;

  @NonNull
  public final MeasureGridView businessGrid;

  @NonNull
  public final MeasureGridView hotGrid;

  @NonNull
  public final MeasureGridView lifeGrid;

  @NonNull
  public final MeasureGridView marriageGrid;

  @NonNull
  public final MeasureGridView sacrificeGrid;

  @NonNull
  public final MeasureGridView workGrid;

  @NonNull
  public final TextView introText;

  /**
   * Private, so bind is the only way to build an instance; it stores the references as given and
   * checks nothing itself.
   */
  private ViewLuckyDayInquiryBinding(@NonNull ScrollView rootView, @NonNull FrameLayout adContainer,
      @NonNull ImageView buildingIcon, @NonNull ImageView businessIcon, @NonNull ImageView lifeIcon,
      @NonNull ImageView marriageIcon, @NonNull ImageView sacrificeIcon, @NonNull ImageView workIcon,
      @NonNull LinearLayout lifeLayout, @NonNull LinearLayout hotTitleLayout,
      @NonNull MeasureGridView buildingGrid, @NonNull MeasureGridView businessGrid,
      @NonNull MeasureGridView hotGrid, @NonNull MeasureGridView lifeGrid,
      @NonNull MeasureGridView marriageGrid, @NonNull MeasureGridView sacrificeGrid,
      @NonNull MeasureGridView workGrid, @NonNull TextView introText) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.buildingIcon = buildingIcon;
    this.businessIcon = businessIcon;
    this.lifeIcon = lifeIcon;
    this.marriageIcon = marriageIcon;
    this.sacrificeIcon = sacrificeIcon;
    this.workIcon = workIcon;
    this.lifeLayout = lifeLayout;
    this.hotTitleLayout = hotTitleLayout;
    this.buildingGrid = buildingGrid;
    this.businessGrid = businessGrid;
    this.hotGrid = hotGrid;
    this.lifeGrid = lifeGrid;
    this.marriageGrid = marriageGrid;
    this.sacrificeGrid = sacrificeGrid;
    this.workGrid = workGrid;
    this.introText = introText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuckyDayInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the inflated root has no parent to take layout
    // params from and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuckyDayInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from parent, but leaves the adding to the next step.
    View root = inflater.inflate(R.layout.view_lucky_day_inquiry, parent, false);
    if (attachToParent) {
      // Runs only when attaching was asked for, and parent must then be non-null because it is
      // dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuckyDayInquiryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of the lookups decides which id is reported. If both iv_life and ll_life were
    // absent, the message names iv_life, because its check comes first.
    missingId: {
      id = R.id.fl_mob_ad;
      FrameLayout adContainer = (FrameLayout) rootView.findViewById(id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.iv_building;
      ImageView buildingIcon = (ImageView) rootView.findViewById(id);
      if (buildingIcon == null) {
        break missingId;
      }

      id = R.id.iv_business;
      ImageView businessIcon = (ImageView) rootView.findViewById(id);
      if (businessIcon == null) {
        break missingId;
      }

      id = R.id.iv_life;
      ImageView lifeIcon = (ImageView) rootView.findViewById(id);
      if (lifeIcon == null) {
        break missingId;
      }

      id = R.id.iv_marriage;
      ImageView marriageIcon = (ImageView) rootView.findViewById(id);
      if (marriageIcon == null) {
        break missingId;
      }

      id = R.id.iv_sacrifice;
      ImageView sacrificeIcon = (ImageView) rootView.findViewById(id);
      if (sacrificeIcon == null) {
        break missingId;
      }

      id = R.id.iv_work;
      ImageView workIcon = (ImageView) rootView.findViewById(id);
      if (workIcon == null) {
        break missingId;
      }

      id = R.id.ll_life;
      LinearLayout lifeLayout = (LinearLayout) rootView.findViewById(id);
      if (lifeLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_inquiry_hot;
      LinearLayout hotTitleLayout = (LinearLayout) rootView.findViewById(id);
      if (hotTitleLayout == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_building_gridview;
      MeasureGridView buildingGrid = (MeasureGridView) rootView.findViewById(id);
      if (buildingGrid == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_business_gridview;
      MeasureGridView businessGrid = (MeasureGridView) rootView.findViewById(id);
      if (businessGrid == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_hot_gridview;
      MeasureGridView hotGrid = (MeasureGridView) rootView.findViewById(id);
      if (hotGrid == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_life_gridview;
      MeasureGridView lifeGrid = (MeasureGridView) rootView.findViewById(id);
      if (lifeGrid == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_marriage_gridview;
      MeasureGridView marriageGrid = (MeasureGridView) rootView.findViewById(id);
      if (marriageGrid == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_sacrifice_gridview;
      MeasureGridView sacrificeGrid = (MeasureGridView) rootView.findViewById(id);
      if (sacrificeGrid == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_work_gridview;
      MeasureGridView workGrid = (MeasureGridView) rootView.findViewById(id);
      if (workGrid == null) {
        break missingId;
      }

      id = R.id.tv_yiji_introduction;
      TextView introText = (TextView) rootView.findViewById(id);
      if (introText == null) {
        break missingId;
      }

      // Reached only when every lookup found its view. The cast requires the passed root itself to
      // be a ScrollView, or a ClassCastException is thrown instead of the missing-view error.
      return new ViewLuckyDayInquiryBinding((ScrollView) rootView, adContainer, buildingIcon,
          businessIcon, lifeIcon, marriageIcon, sacrificeIcon, workIcon, lifeLayout, hotTitleLayout,
          buildingGrid, businessGrid, hotGrid, lifeGrid, marriageGrid, sacrificeGrid, workGrid,
          introText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message,
    // for example one ending in id/fl_mob_ad when the ad container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view reaches the caller as a NullPointerException carrying
    // that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
