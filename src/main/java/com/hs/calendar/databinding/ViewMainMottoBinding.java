/*
 * Wraps the view_main_motto layout so callers reach its views through typed final fields instead
 * of repeated lookups. Either inflate overload builds the view tree and hands its root to bind.
 * bind looks up each required child by ID, wraps the two included sub-layouts in their own
 * bindings, and passes everything to the private constructor. bind also works on its own for a
 * tree that already exists. If a required child is absent, bind stops at the first such child and
 * throws a NullPointerException naming its ID, so a binding never holds a null field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MottoWeatherView;

/**
 * Instances are only built by bind, so every public field points at a view found under the same
 * root.
 */
public final class ViewMainMottoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which the ViewBinding interface requires. bind casts
   * the root to RelativeLayout, so a layout whose top element is another type fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flShare;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivLove;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ImageView ivWallpaper;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llLove;

  @NonNull
  public final LinearLayout llWallpaper;

  @NonNull
  public final LinearLayout llWidget;

  @NonNull
  public final RelativeLayout rlMotto;

  @NonNull
  public final SwitchCompat switchMode;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvLovedAnimation;

  @NonNull
  public final TextView tvLoves;

  @NonNull
  public final TextView tvLunarDate;

  @NonNull
  public final TextView tvLunarYear;

  @NonNull
  public final TextView tvMotto;

  @NonNull
  public final TextView tvWallpaper;

  @NonNull
  public final TextView tvWeek;

  /**
   * Holds the binding of the included fortune layout rather than the raw view, so its children are
   * reached through that binding's own fields.
   */
  @NonNull
  public final ViewFortuneMottoBinding viewFortuneMotto;

  /**
   * Looked up and stored as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewMask;

  /**
   * Like viewFortuneMotto, this holds the included layout's binding built from the found view, not
   * the view itself.
   */
  @NonNull
  public final ViewMottoInfoBinding viewMottoNews;

  @NonNull
  public final MottoWeatherView viewWeatherMotto;

  /**
   * Only assigns; all null checking happens in bind before this runs.
   */
  private ViewMainMottoBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flShare,
      @NonNull ImageView ivBg, @NonNull ImageView ivLove, @NonNull ImageView ivShare,
      @NonNull ImageView ivWallpaper, @NonNull LinearLayout llDate, @NonNull LinearLayout llLove,
      @NonNull LinearLayout llWallpaper, @NonNull LinearLayout llWidget,
      @NonNull RelativeLayout rlMotto, @NonNull SwitchCompat switchMode, @NonNull TextView tvDate,
      @NonNull TextView tvLovedAnimation, @NonNull TextView tvLoves, @NonNull TextView tvLunarDate,
      @NonNull TextView tvLunarYear, @NonNull TextView tvMotto, @NonNull TextView tvWallpaper,
      @NonNull TextView tvWeek, @NonNull ViewFortuneMottoBinding viewFortuneMotto,
      @NonNull View viewMask, @NonNull ViewMottoInfoBinding viewMottoNews,
      @NonNull MottoWeatherView viewWeatherMotto) {
    this.rootView = rootView;
    this.flShare = flShare;
    this.ivBg = ivBg;
    this.ivLove = ivLove;
    this.ivShare = ivShare;
    this.ivWallpaper = ivWallpaper;
    this.llDate = llDate;
    this.llLove = llLove;
    this.llWallpaper = llWallpaper;
    this.llWidget = llWidget;
    this.rlMotto = rlMotto;
    this.switchMode = switchMode;
    this.tvDate = tvDate;
    this.tvLovedAnimation = tvLovedAnimation;
    this.tvLoves = tvLoves;
    this.tvLunarDate = tvLunarDate;
    this.tvLunarYear = tvLunarYear;
    this.tvMotto = tvMotto;
    this.tvWallpaper = tvWallpaper;
    this.tvWeek = tvWeek;
    this.viewFortuneMotto = viewFortuneMotto;
    this.viewMask = viewMask;
    this.viewMottoNews = viewMottoNews;
    this.viewWeatherMotto = viewWeatherMotto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a view tree itself.
   */
  @NonNull
  public static ViewMainMottoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because the attach branch calls addView
   * on it.
   */
  @NonNull
  public static ViewMainMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches in the next step, so the parent can still supply layout
    // params for the root while bind receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.view_main_motto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks required children in a fixed order and reports only the first missing one. For example,
   * if both iv_bg and tv_week were absent, the message would name iv_bg because it is checked
   * earlier.
   */
  @NonNull
  public static ViewMainMottoBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it still holds the ID that failed.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below;
    // reaching the return inside it means all children were found.
    missingId: {
      id = R.id.fl_share;
      FrameLayout flShare = rootView.findViewById(id);
      if (flShare == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_love;
      ImageView ivLove = rootView.findViewById(id);
      if (ivLove == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_wallpaper;
      ImageView ivWallpaper = rootView.findViewById(id);
      if (ivWallpaper == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.ll_love;
      LinearLayout llLove = rootView.findViewById(id);
      if (llLove == null) {
        break missingId;
      }

      id = R.id.ll_wallpaper;
      LinearLayout llWallpaper = rootView.findViewById(id);
      if (llWallpaper == null) {
        break missingId;
      }

      id = R.id.ll_widget;
      LinearLayout llWidget = rootView.findViewById(id);
      if (llWidget == null) {
        break missingId;
      }

      id = R.id.rl_motto;
      RelativeLayout rlMotto = rootView.findViewById(id);
      if (rlMotto == null) {
        break missingId;
      }

      id = R.id.switch_mode;
      SwitchCompat switchMode = rootView.findViewById(id);
      if (switchMode == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_loved_animation;
      TextView tvLovedAnimation = rootView.findViewById(id);
      if (tvLovedAnimation == null) {
        break missingId;
      }

      id = R.id.tv_loves;
      TextView tvLoves = rootView.findViewById(id);
      if (tvLoves == null) {
        break missingId;
      }

      id = R.id.tv_lunar_date;
      TextView tvLunarDate = rootView.findViewById(id);
      if (tvLunarDate == null) {
        break missingId;
      }

      id = R.id.tv_lunar_year;
      TextView tvLunarYear = rootView.findViewById(id);
      if (tvLunarYear == null) {
        break missingId;
      }

      id = R.id.tv_motto;
      TextView tvMotto = rootView.findViewById(id);
      if (tvMotto == null) {
        break missingId;
      }

      id = R.id.tv_wallpaper;
      TextView tvWallpaper = rootView.findViewById(id);
      if (tvWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.view_fortune_motto;
      View viewFortuneMotto = rootView.findViewById(id);
      if (viewFortuneMotto == null) {
        break missingId;
      }
      // The included fortune view is wrapped right after it is found, before the remaining lookups
      // run.
      ViewFortuneMottoBinding binding_viewFortuneMotto = ViewFortuneMottoBinding.bind(viewFortuneMotto);

      id = R.id.view_mask;
      View viewMask = rootView.findViewById(id);
      if (viewMask == null) {
        break missingId;
      }

      id = R.id.view_motto_news;
      View viewMottoNews = rootView.findViewById(id);
      if (viewMottoNews == null) {
        break missingId;
      }
      ViewMottoInfoBinding binding_viewMottoNews = ViewMottoInfoBinding.bind(viewMottoNews);

      id = R.id.view_weather_motto;
      MottoWeatherView viewWeatherMotto = rootView.findViewById(id);
      if (viewWeatherMotto == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded.
      return new ViewMainMottoBinding((RelativeLayout) rootView, flShare, ivBg, ivLove, ivShare,
          ivWallpaper, llDate, llLove, llWallpaper, llWidget, rlMotto, switchMode, tvDate,
          tvLovedAnimation, tvLoves, tvLunarDate, tvLunarYear, tvMotto, tvWallpaper, tvWeek,
          binding_viewFortuneMotto, viewMask, binding_viewMottoNews, viewWeatherMotto);
    }
    // Turns the numeric ID into its resource name so the exception message is readable. This local
    // may reuse the block label's name because Java keeps labels and variables in separate
    // namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
