/*
 * Holds references to the views of R.layout.ad_lock_activity under a LinearLayout root: two
 * FrameLayouts, a battery image and text with their row, a clock row and a lunar date text. The
 * static inflate methods create the tree and pass it to bind. bind checks the seven ids in a fixed
 * order and constructs the binding only when all are present; otherwise it throws a
 * NullPointerException naming the first absent one.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class AdLockActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout; it is the view bind received, cast to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flNews;

  @NonNull
  public final FrameLayout flUnlock;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final LinearLayout llBattery;

  @NonNull
  public final LinearLayout llClock;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvLunarDate;

  /**
   * Private, so instances exist only through bind, after every argument has been checked for null.
   */
  private AdLockActivityBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flNews,
      @NonNull FrameLayout flUnlock, @NonNull ImageView ivBattery, @NonNull LinearLayout llBattery,
      @NonNull LinearLayout llClock, @NonNull TextView tvBattery, @NonNull TextView tvLunarDate) {
    this.rootView = rootView;
    this.flNews = flNews;
    this.flUnlock = flUnlock;
    this.ivBattery = ivBattery;
    this.llBattery = llBattery;
    this.llClock = llClock;
    this.tvBattery = tvBattery;
    this.tvLunarDate = tvLunarDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with a null parent, so the result is detached and has no
   * parent-derived layout params.
   */
  @NonNull
  public static AdLockActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdLockActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Building with attachToRoot false and adding the view afterwards means the root is added at
    // most once. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.ad_lock_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdLockActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Lookups stop at the first miss. For example, with fl_news and fl_unlock present but
    // iv_battery absent, the third step breaks with id equal to R.id.iv_battery, and the later ids
    // are never searched.
    missingId: {
      id = R.id.fl_news;
      FrameLayout flNews = rootView.findViewById(id);
      if (flNews == null) {
        break missingId;
      }

      id = R.id.fl_unlock;
      FrameLayout flUnlock = rootView.findViewById(id);
      if (flUnlock == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = rootView.findViewById(id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.ll_battery;
      LinearLayout llBattery = rootView.findViewById(id);
      if (llBattery == null) {
        break missingId;
      }

      id = R.id.ll_clock;
      LinearLayout llClock = rootView.findViewById(id);
      if (llClock == null) {
        break missingId;
      }

      id = R.id.tv_battery;
      TextView tvBattery = rootView.findViewById(id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tv_lunar_date;
      TextView tvLunarDate = rootView.findViewById(id);
      if (tvLunarDate == null) {
        break missingId;
      }

      return new AdLockActivityBinding((LinearLayout) rootView, flNews, flUnlock, ivBattery,
          llBattery, llClock, tvBattery, tvLunarDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
