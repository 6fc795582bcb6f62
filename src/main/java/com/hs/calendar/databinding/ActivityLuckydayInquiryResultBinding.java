/*
 * Gives typed, non-null access to the views of the activity_luckyday_inquiry_result layout.
 * Callers either use inflate, which inflates the layout and hands the new root to bind, or call
 * bind on a root they already hold. bind looks up each required id under that root in a fixed
 * order and throws on the first one it cannot find. Only when every view is found does it build
 * the binding through the private constructor, so the root must be a LinearLayout and every field
 * is set once and never changes.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.ShapedImageView;
import com.hs.calendar.view.SwitchButton;

public final class ActivityLuckydayInquiryResultBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot; it is the same object bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field is final, and since only bind calls the constructor and bind rejects
   * every null lookup, none is null once a binding exists.
   */
  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final TextView goWishTv;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final LinearLayout llShareContent;

  @NonNull
  public final LinearLayout llWishEntry;

  @NonNull
  public final TextView luckyInquiryCurrentMonthMatch;

  @NonNull
  public final TextView luckyInquiryDate;

  @NonNull
  public final RelativeLayout luckyInquiryEmpty;

  @NonNull
  public final ImageView luckyInquiryEmptyIcon;

  @NonNull
  public final TextView luckyInquiryEmptyText;

  @NonNull
  public final ListView luckyInquiryListView;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleInquiryKey;

  @NonNull
  public final TextView tvLuckyKey;

  /**
   * SwitchButton and the ShapedImageView below are project view classes; the views under their ids
   * must be of those classes or bind fails with a cast error.
   */
  @NonNull
  public final SwitchButton weekendSwitch;

  @NonNull
  public final ShapedImageView wishIv;

  /**
   * Stores the arguments without checks. Several arguments share a type, so swapping two TextViews
   * still compiles but binds the wrong views; keep this list, the call in bind and the assignments
   * in the same order.
   */
  private ActivityLuckydayInquiryResultBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull TextView descTv,
      @NonNull TextView goWishTv, @NonNull ImageView ivShare, @NonNull LinearLayout llShareContent,
      @NonNull LinearLayout llWishEntry, @NonNull TextView luckyInquiryCurrentMonthMatch,
      @NonNull TextView luckyInquiryDate, @NonNull RelativeLayout luckyInquiryEmpty,
      @NonNull ImageView luckyInquiryEmptyIcon, @NonNull TextView luckyInquiryEmptyText,
      @NonNull ListView luckyInquiryListView, @NonNull ImageView titleBack,
      @NonNull TextView titleInquiryKey, @NonNull TextView tvLuckyKey,
      @NonNull SwitchButton weekendSwitch, @NonNull ShapedImageView wishIv) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.descTv = descTv;
    this.goWishTv = goWishTv;
    this.ivShare = ivShare;
    this.llShareContent = llShareContent;
    this.llWishEntry = llWishEntry;
    this.luckyInquiryCurrentMonthMatch = luckyInquiryCurrentMonthMatch;
    this.luckyInquiryDate = luckyInquiryDate;
    this.luckyInquiryEmpty = luckyInquiryEmpty;
    this.luckyInquiryEmptyIcon = luckyInquiryEmptyIcon;
    this.luckyInquiryEmptyText = luckyInquiryEmptyText;
    this.luckyInquiryListView = luckyInquiryListView;
    this.titleBack = titleBack;
    this.titleInquiryKey = titleInquiryKey;
    this.tvLuckyKey = tvLuckyKey;
    this.weekendSwitch = weekendSwitch;
    this.wishIv = wishIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes get no parent LayoutParams until the caller
   * adds the root somewhere, such as through setContentView.
   */
  @NonNull
  public static ActivityLuckydayInquiryResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckydayInquiryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only shapes the LayoutParams; attaching
    // is done by addView below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_luckyday_inquiry_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckydayInquiryResultBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every failed check breaks out of this labeled block and skips the return, so the code after
    // it runs only while id holds the first id that was not found.
    missingId: {
      id = R.id.activity_title_bar;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // local type, so a view of another class under this id throws ClassCastException instead of
      // reaching the null check.
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = rootView.findViewById(id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.go_wish_tv;
      TextView goWishTv = rootView.findViewById(id);
      if (goWishTv == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_share_content;
      LinearLayout llShareContent = rootView.findViewById(id);
      if (llShareContent == null) {
        break missingId;
      }

      id = R.id.ll_wish_entry;
      LinearLayout llWishEntry = rootView.findViewById(id);
      if (llWishEntry == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_current_month_match;
      TextView luckyInquiryCurrentMonthMatch = rootView.findViewById(id);
      if (luckyInquiryCurrentMonthMatch == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_date;
      TextView luckyInquiryDate = rootView.findViewById(id);
      if (luckyInquiryDate == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_empty;
      RelativeLayout luckyInquiryEmpty = rootView.findViewById(id);
      if (luckyInquiryEmpty == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_empty_icon;
      ImageView luckyInquiryEmptyIcon = rootView.findViewById(id);
      if (luckyInquiryEmptyIcon == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_empty_text;
      TextView luckyInquiryEmptyText = rootView.findViewById(id);
      if (luckyInquiryEmptyText == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_listview;
      ListView luckyInquiryListView = rootView.findViewById(id);
      if (luckyInquiryListView == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_inquiry_key;
      TextView titleInquiryKey = rootView.findViewById(id);
      if (titleInquiryKey == null) {
        break missingId;
      }

      id = R.id.tv_lucky_key;
      TextView tvLuckyKey = rootView.findViewById(id);
      if (tvLuckyKey == null) {
        break missingId;
      }

      id = R.id.weekend_switch;
      SwitchButton weekendSwitch = rootView.findViewById(id);
      if (weekendSwitch == null) {
        break missingId;
      }

      id = R.id.wish_iv;
      ShapedImageView wishIv = rootView.findViewById(id);
      if (wishIv == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityLuckydayInquiryResultBinding((LinearLayout) rootView, activityTitleBar,
          descTv, goWishTv, ivShare, llShareContent, llWishEntry, luckyInquiryCurrentMonthMatch,
          luckyInquiryDate, luckyInquiryEmpty, luckyInquiryEmptyIcon, luckyInquiryEmptyText,
          luckyInquiryListView, titleBack, titleInquiryKey, tvLuckyKey, weekendSwitch, wishIv);
    }
    // getResourceName gives the full package:type/entry form, so a missing desc_tv is reported
    // with a name ending in id/desc_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
