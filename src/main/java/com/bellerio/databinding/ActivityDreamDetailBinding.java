/*
 * Binds the dream-detail layout, rooted in a RelativeLayout, to its title bar, content and share
 * views, an ad container, a scroll view, a grid and three included sub-layouts. inflate builds the
 * tree and passes it to bind. bind looks up every ID in a fixed order. It wraps each included
 * layout's root in that layout's own binding class as soon as it is found. Only when all eighteen
 * children resolve does bind call the private constructor; the first missing ID instead ends in a
 * NullPointerException naming it.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.CustomScrollView;
import com.bellerio.view.MeasureGridView;
import com.bellerio.view.OptimizeIconView;

public final class ActivityDreamDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final LinearLayout adDividerView;

  @NonNull
  public final TextView dreamDetailContent;

  /**
   * This field holds a nested binding rather than a View. bind finds the included layout's root by
   * ID and passes it to ViewEmptyDataBinding.bind, so that layout's children are reached through
   * this object.
   */
  @NonNull
  public final ViewEmptyDataBinding dreamDetailEmptyLayout;

  @NonNull
  public final TextView dreamDetailKey;

  /**
   * This is a nested binding built by ViewDataLoadingRedBinding.bind from the view found at
   * dream_detail_loading_layout.
   */
  @NonNull
  public final ViewDataLoadingRedBinding dreamDetailLoadingLayout;

  /**
   * This is a nested binding built by ViewNullDataBinding.bind from the view found at
   * dream_detail_null_layout.
   */
  @NonNull
  public final ViewNullDataBinding dreamDetailNullLayout;

  @NonNull
  public final CustomScrollView dreamDetailScroll;

  @NonNull
  public final LinearLayout dreamSimilarContainer;

  @NonNull
  public final MeasureGridView dreamSimilarGridView;

  @NonNull
  public final LinearLayout llShareDream;

  @NonNull
  public final FrameLayout mobAdView;

  @NonNull
  public final ImageView shareBtn;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateTextView;

  @NonNull
  public final OptimizeIconView titleIconAdView;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final LinearLayout viewShareTitle;

  /**
   * The constructor is private, so instances come only from bind. bind supplies the root plus
   * eighteen child references, three of them nested bindings, and none of them null.
   */
  private ActivityDreamDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull LinearLayout adDividerView,
      @NonNull TextView dreamDetailContent, @NonNull ViewEmptyDataBinding dreamDetailEmptyLayout,
      @NonNull TextView dreamDetailKey,
      @NonNull ViewDataLoadingRedBinding dreamDetailLoadingLayout,
      @NonNull ViewNullDataBinding dreamDetailNullLayout, @NonNull CustomScrollView dreamDetailScroll,
      @NonNull LinearLayout dreamSimilarContainer, @NonNull MeasureGridView dreamSimilarGridView,
      @NonNull LinearLayout llShareDream, @NonNull FrameLayout mobAdView,
      @NonNull ImageView shareBtn, @NonNull ImageView titleBack, @NonNull TextView titleDateTextView,
      @NonNull OptimizeIconView titleIconAdView, @NonNull TextView tvShareTitle,
      @NonNull LinearLayout viewShareTitle) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.adDividerView = adDividerView;
    this.dreamDetailContent = dreamDetailContent;
    this.dreamDetailEmptyLayout = dreamDetailEmptyLayout;
    this.dreamDetailKey = dreamDetailKey;
    this.dreamDetailLoadingLayout = dreamDetailLoadingLayout;
    this.dreamDetailNullLayout = dreamDetailNullLayout;
    this.dreamDetailScroll = dreamDetailScroll;
    this.dreamSimilarContainer = dreamSimilarContainer;
    this.dreamSimilarGridView = dreamSimilarGridView;
    this.llShareDream = llShareDream;
    this.mobAdView = mobAdView;
    this.shareBtn = shareBtn;
    this.titleBack = titleBack;
    this.titleDateTextView = titleDateTextView;
    this.titleIconAdView = titleIconAdView;
    this.tvShareTitle = tvShareTitle;
    this.viewShareTitle = viewShareTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDreamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root that bind expects.
    // Attaching to the parent, if requested, happens as a separate step.
    View root = inflater.inflate(R.layout.activity_dream_detail, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true, so parent must be non-null in that case.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDreamDetailBinding bind(@NonNull View rootView) {
    // Looks up each required view in order and reports the first one that is missing.
    int id;
    // Every null check breaks out of this block to the shared error path, leaving id set to the ID
    // that was just tried.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.ad_divider_view;
      LinearLayout adDividerView = rootView.findViewById(id);
      if (adDividerView == null) {
        break missingId;
      }

      id = R.id.dream_detail_content;
      TextView dreamDetailContent = rootView.findViewById(id);
      if (dreamDetailContent == null) {
        break missingId;
      }

      id = R.id.dream_detail_empty_layout;
      // The included layout is fetched as a plain View, because its root type is left to the
      // nested binding class; only its presence is checked here.
      View dreamDetailEmptyLayout = rootView.findViewById(id);
      if (dreamDetailEmptyLayout == null) {
        break missingId;
      }
      // The nested bind runs before the later IDs are checked. If a later view such as
      // dream_detail_key is missing, this nested binding is built but discarded when the error is
      // thrown.
      ViewEmptyDataBinding binding_dreamDetailEmptyLayout = ViewEmptyDataBinding.bind(dreamDetailEmptyLayout);

      id = R.id.dream_detail_key;
      TextView dreamDetailKey = rootView.findViewById(id);
      if (dreamDetailKey == null) {
        break missingId;
      }

      id = R.id.dream_detail_loading_layout;
      View dreamDetailLoadingLayout = rootView.findViewById(id);
      if (dreamDetailLoadingLayout == null) {
        break missingId;
      }
      // The same pattern applies: presence is checked first, then the found view is handed to the
      // nested binding.
      ViewDataLoadingRedBinding binding_dreamDetailLoadingLayout = ViewDataLoadingRedBinding.bind(dreamDetailLoadingLayout);

      id = R.id.dream_detail_null_layout;
      View dreamDetailNullLayout = rootView.findViewById(id);
      if (dreamDetailNullLayout == null) {
        break missingId;
      }
      // This is the third and last included layout; every remaining lookup is for a direct view
      // type.
      ViewNullDataBinding binding_dreamDetailNullLayout = ViewNullDataBinding.bind(dreamDetailNullLayout);

      id = R.id.dream_detail_scroll;
      CustomScrollView dreamDetailScroll = rootView.findViewById(id);
      if (dreamDetailScroll == null) {
        break missingId;
      }

      id = R.id.dream_similar_container;
      LinearLayout dreamSimilarContainer = rootView.findViewById(id);
      if (dreamSimilarContainer == null) {
        break missingId;
      }

      id = R.id.dream_similar_gridView;
      MeasureGridView dreamSimilarGridView = rootView.findViewById(id);
      if (dreamSimilarGridView == null) {
        break missingId;
      }

      id = R.id.ll_share_dream;
      LinearLayout llShareDream = rootView.findViewById(id);
      if (llShareDream == null) {
        break missingId;
      }

      id = R.id.mob_ad_view;
      FrameLayout mobAdView = rootView.findViewById(id);
      if (mobAdView == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageView shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_date_text_view;
      TextView titleDateTextView = rootView.findViewById(id);
      if (titleDateTextView == null) {
        break missingId;
      }

      id = R.id.title_icon_ad_view;
      OptimizeIconView titleIconAdView = rootView.findViewById(id);
      if (titleIconAdView == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = rootView.findViewById(id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.view_share_title;
      LinearLayout viewShareTitle = rootView.findViewById(id);
      if (viewShareTitle == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a RelativeLayout
      // throws ClassCastException only when all children exist.
      return new ActivityDreamDetailBinding((RelativeLayout) rootView, activityTitleBar, adDividerView,
          dreamDetailContent, binding_dreamDetailEmptyLayout, dreamDetailKey,
          binding_dreamDetailLoadingLayout, binding_dreamDetailNullLayout, dreamDetailScroll,
          dreamSimilarContainer, dreamSimilarGridView, llShareDream, mobAdView, shareBtn, titleBack,
          titleDateTextView, titleIconAdView, tvShareTitle, viewShareTitle);
    }
    // For example, if only view_share_title is absent, every earlier lookup passes and the message
    // names view_share_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
