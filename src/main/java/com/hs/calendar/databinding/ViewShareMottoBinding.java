/*
 * Binds the share-motto view tree, a RelativeLayout root, to typed fields for its images, date
 * texts, layouts, a weather view and two nested bindings. The inflate overloads create the tree
 * and hand it to bind, which resolves each required child in a fixed order and stops at the first
 * missing one with a NullPointerException naming its resource. Two included sub-layouts are found
 * as plain views and then wrapped by their own binding classes, so callers reach their children
 * through fortuneMottoBinding and mottoInfoBinding rather than through this class.
 */
package com.hs.calendar.databinding;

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

import com.hs.calendar.R;
import com.hs.calendar.view.MottoWeatherView;

public final class ViewShareMottoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout dateLayout;

  /**
   * Holds a nested binding built from the child with id view_fortune_motto, not a view; its
   * children are reached through it.
   */
  @NonNull
  public final ViewFortuneMottoBinding fortuneMottoBinding;

  @NonNull
  public final FrameLayout logoLayout;

  /**
   * Typed only as View because nothing type-specific is read from it here.
   */
  @NonNull
  public final View maskView;

  @NonNull
  public final RelativeLayout mottoLayout;

  /**
   * Nested binding built from the child with id view_motto_news; the field name and the id differ,
   * so search by the id when tracing it in the layout.
   */
  @NonNull
  public final ViewMottoInfoBinding mottoInfoBinding;

  @NonNull
  public final TextView mottoText;

  @NonNull
  public final TextView shareDate;

  @NonNull
  public final TextView shareLunarDate;

  @NonNull
  public final TextView shareLunarYear;

  @NonNull
  public final TextView shareWeek;

  /**
   * Custom view type; the lookup below assigns it without a cast, so the view with id
   * view_weather_motto must be a MottoWeatherView or a ClassCastException is thrown.
   */
  @NonNull
  public final MottoWeatherView weatherMottoView;

  private ViewShareMottoBinding(@NonNull RelativeLayout root, @NonNull ImageView backgroundImage,
      @NonNull LinearLayout dateLayout, @NonNull ViewFortuneMottoBinding fortuneMottoBinding,
      @NonNull FrameLayout logoLayout, @NonNull View maskView, @NonNull RelativeLayout mottoLayout,
      @NonNull ViewMottoInfoBinding mottoInfoBinding, @NonNull TextView mottoText,
      @NonNull TextView shareDate, @NonNull TextView shareLunarDate,
      @NonNull TextView shareLunarYear, @NonNull TextView shareWeek,
      @NonNull MottoWeatherView weatherMottoView) {
    this.root = root;
    this.backgroundImage = backgroundImage;
    this.dateLayout = dateLayout;
    this.fortuneMottoBinding = fortuneMottoBinding;
    this.logoLayout = logoLayout;
    this.maskView = maskView;
    this.mottoLayout = mottoLayout;
    this.mottoInfoBinding = mottoInfoBinding;
    this.mottoText = mottoText;
    this.shareDate = shareDate;
    this.shareLunarDate = shareLunarDate;
    this.shareLunarYear = shareLunarYear;
    this.shareWeek = shareWeek;
    this.weatherMottoView = weatherMottoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewShareMottoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters; attaching happens below through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_share_motto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareMottoBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // Lookups run in a fixed order and the first missing id breaks out to the shared throw, so
    // only one absent view is ever reported even if several are gone.
    missingId: {
      FrameLayout logoLayout = rootView.findViewById(R.id.fl_share_logo);
      if (logoLayout == null) {
        id = R.id.fl_share_logo;
        break missingId;
      }

      ImageView backgroundImage = rootView.findViewById(R.id.iv_share_bg);
      if (backgroundImage == null) {
        id = R.id.iv_share_bg;
        break missingId;
      }

      LinearLayout dateLayout = rootView.findViewById(R.id.ll_date);
      if (dateLayout == null) {
        id = R.id.ll_date;
        break missingId;
      }

      RelativeLayout mottoLayout = rootView.findViewById(R.id.rl_share_motto);
      if (mottoLayout == null) {
        id = R.id.rl_share_motto;
        break missingId;
      }

      TextView mottoText = rootView.findViewById(R.id.tv_motto);
      if (mottoText == null) {
        id = R.id.tv_motto;
        break missingId;
      }

      TextView shareDate = rootView.findViewById(R.id.tv_share_date);
      if (shareDate == null) {
        id = R.id.tv_share_date;
        break missingId;
      }

      TextView shareLunarDate = rootView.findViewById(R.id.tv_share_lunar_date);
      if (shareLunarDate == null) {
        id = R.id.tv_share_lunar_date;
        break missingId;
      }

      TextView shareLunarYear = rootView.findViewById(R.id.tv_share_lunar_year);
      if (shareLunarYear == null) {
        id = R.id.tv_share_lunar_year;
        break missingId;
      }

      TextView shareWeek = rootView.findViewById(R.id.tv_share_week);
      if (shareWeek == null) {
        id = R.id.tv_share_week;
        break missingId;
      }

      // Found as a plain View because it is the root of an included layout that gets its own
      // binding on the next step.
      View fortuneMottoBinding = rootView.findViewById(R.id.view_fortune_motto);
      if (fortuneMottoBinding == null) {
        id = R.id.view_fortune_motto;
        break missingId;
      }
      // The nested bind runs as soon as its root is found, before the remaining lookups, so
      // anything it throws surfaces ahead of a later missing-view error.
      ViewFortuneMottoBinding binding_fortuneMottoBinding = ViewFortuneMottoBinding.bind(fortuneMottoBinding);

      View maskView = rootView.findViewById(R.id.view_mask);
      if (maskView == null) {
        id = R.id.view_mask;
        break missingId;
      }

      View mottoInfoBinding = rootView.findViewById(R.id.view_motto_news);
      if (mottoInfoBinding == null) {
        id = R.id.view_motto_news;
        break missingId;
      }
      // Wrapped the same way as the fortune view, immediately after its root is found.
      ViewMottoInfoBinding binding_mottoInfoBinding = ViewMottoInfoBinding.bind(mottoInfoBinding);

      MottoWeatherView weatherMottoView = rootView.findViewById(R.id.view_weather_motto);
      if (weatherMottoView == null) {
        id = R.id.view_weather_motto;
        break missingId;
      }

      // Casts the root to RelativeLayout, so bind accepts only a tree whose root is that type; the
      // nested bindings are passed here, not their raw root views.
      return new ViewShareMottoBinding((RelativeLayout) rootView, backgroundImage, dateLayout,
          binding_fortuneMottoBinding, logoLayout, maskView, mottoLayout, binding_mottoInfoBinding,
          mottoText, shareDate, shareLunarDate, shareLunarYear, shareWeek, weatherMottoView);
    }
    // getResourceName turns the stored id into its readable name, so the message reads like
    // Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
