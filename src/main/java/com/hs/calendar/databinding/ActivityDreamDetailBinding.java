/*
 * Gives typed access to the views of the dream detail layout, including three nested sections that
 * are held as their own binding objects. inflate creates the tree and delegates to bind. bind
 * finds each view by id in a fixed order. For the three nested sections, it passes the found view
 * to that section's bind and keeps the resulting binding instead of the raw view. Any id that is
 * not found stops the process and throws a NullPointerException naming it, so a partly filled
 * binding is never returned.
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
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.view.CustomScrollView;
import com.hs.calendar.view.MeasureGridView;
import com.hs.calendar.view.OptimizeIconView;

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
   * Holds the binding built from the view found under dream_detail_empty_layout, not that view
   * itself; the loading and null fields below work the same way.
   */
  @NonNull
  public final ViewEmptyDataBinding dreamDetailEmptyLayout;

  @NonNull
  public final TextView dreamDetailKey;

  @NonNull
  public final ViewDataLoadingRedBinding dreamDetailLoadingLayout;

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
  public final MobAdView mobAdView;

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
   * Private, so instances come only from bind, which passes views and nested bindings it has
   * already checked for null.
   */
  private ActivityDreamDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull LinearLayout adDividerView,
      @NonNull TextView dreamDetailContent, @NonNull ViewEmptyDataBinding dreamDetailEmptyLayout,
      @NonNull TextView dreamDetailKey,
      @NonNull ViewDataLoadingRedBinding dreamDetailLoadingLayout,
      @NonNull ViewNullDataBinding dreamDetailNullLayout, @NonNull CustomScrollView dreamDetailScroll,
      @NonNull LinearLayout dreamSimilarContainer, @NonNull MeasureGridView dreamSimilarGridView,
      @NonNull LinearLayout llShareDream, @NonNull MobAdView mobAdView,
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
    // Narrows the ViewBinding return type to RelativeLayout, matching the cast bind applies to the
    // root.
    return rootView;
  }

  @NonNull
  public static ActivityDreamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params built from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDreamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches on its own; the parent is used only for layout
    // params. If attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_dream_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is absent the exception is thrown with the root
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityDreamDetailBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is then reported.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the failing view's id. For
    // example, if share_btn is absent, twelve lookups and the three nested bind calls have already
    // run, and the message names share_btn.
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
      // Typed only as View because it is handed straight to the nested binding's bind rather than
      // stored.
      View dreamDetailEmptyLayout = rootView.findViewById(id);
      if (dreamDetailEmptyLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a found view. It
      // also runs before the remaining lookups, so anything it throws surfaces before they are
      // tried.
      ViewEmptyDataBinding binddreamDetailEmptyLayout = ViewEmptyDataBinding.bind(dreamDetailEmptyLayout);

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
      // Same pattern as the empty section: the nested binding, not the raw view, goes into the
      // constructor.
      ViewDataLoadingRedBinding binddreamDetailLoadingLayout = ViewDataLoadingRedBinding.bind(dreamDetailLoadingLayout);

      id = R.id.dream_detail_null_layout;
      View dreamDetailNullLayout = rootView.findViewById(id);
      if (dreamDetailNullLayout == null) {
        break missingId;
      }
      // Third and last nested section; every lookup after this stores the view itself.
      ViewNullDataBinding binddreamDetailNullLayout = ViewNullDataBinding.bind(dreamDetailNullLayout);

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
      MobAdView mobAdView = rootView.findViewById(id);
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

      // Reached only when all lookups succeeded. The cast throws ClassCastException if the root is
      // not a RelativeLayout, even when every child was found.
      return new ActivityDreamDetailBinding((RelativeLayout) rootView, activityTitleBar,
          adDividerView, dreamDetailContent, binddreamDetailEmptyLayout, dreamDetailKey,
          binddreamDetailLoadingLayout, binddreamDetailNullLayout, dreamDetailScroll,
          dreamSimilarContainer, dreamSimilarGridView, llShareDream, mobAdView, shareBtn,
          titleBack, titleDateTextView, titleIconAdView, tvShareTitle, viewShareTitle);
    }
    // Converts the numeric id from the failed step into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
