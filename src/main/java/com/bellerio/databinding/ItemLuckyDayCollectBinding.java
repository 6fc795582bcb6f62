/*
 * Wraps the item_lucky_day_collect layout so callers reach its seventeen child views through final
 * fields instead of repeated lookups. Either inflate overload builds the view tree and passes it
 * to bind. bind looks up each child by id and calls the private constructor only after every
 * lookup has succeeded, so each instance holds a full set of non-null references. A layout that
 * lacks any listed id, or whose root is not a RelativeLayout, fails inside bind rather than later,
 * when a field is used.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemLuckyDayCollectBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the view handed to bind, not a child
   * found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Space header;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvDateDay;

  @NonNull
  public final TextView tvDateWeek;

  @NonNull
  public final TextView tvDateYearMonth;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvGanzhi;

  @NonNull
  public final TextView tvLeftTopLabel;

  @NonNull
  public final TextView tvLunarDate;

  @NonNull
  public final TextView tvShangji;

  @NonNull
  public final TextView tvShiershen;

  @NonNull
  public final TextView tvWhichDay;

  @NonNull
  public final TextView tvXingshen;

  @NonNull
  public final TextView tvXingxiu;

  /**
   * Private, so instances come only from bind after every argument has been checked for null. It
   * only stores references and does no lookups.
   */
  private ItemLuckyDayCollectBinding(@NonNull RelativeLayout rootView, @NonNull Space header,
      @NonNull ImageView ivCollect, @NonNull LinearLayout llCollect,
      @NonNull LinearLayout llContent, @NonNull TextView tvCollect, @NonNull TextView tvDateDay,
      @NonNull TextView tvDateWeek, @NonNull TextView tvDateYearMonth, @NonNull TextView tvFooter,
      @NonNull TextView tvGanzhi, @NonNull TextView tvLeftTopLabel, @NonNull TextView tvLunarDate,
      @NonNull TextView tvShangji, @NonNull TextView tvShiershen, @NonNull TextView tvWhichDay,
      @NonNull TextView tvXingshen, @NonNull TextView tvXingxiu) {
    this.rootView = rootView;
    this.header = header;
    this.ivCollect = ivCollect;
    this.llCollect = llCollect;
    this.llContent = llContent;
    this.tvCollect = tvCollect;
    this.tvDateDay = tvDateDay;
    this.tvDateWeek = tvDateWeek;
    this.tvDateYearMonth = tvDateYearMonth;
    this.tvFooter = tvFooter;
    this.tvGanzhi = tvGanzhi;
    this.tvLeftTopLabel = tvLeftTopLabel;
    this.tvLunarDate = tvLunarDate;
    this.tvShangji = tvShangji;
    this.tvShiershen = tvShiershen;
    this.tvWhichDay = tvWhichDay;
    this.tvXingshen = tvXingshen;
    this.tvXingxiu = tvXingxiu;
  }

  /**
   * Returns the same object on every call: the view that bind received, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without parent layout parameters, so the layout root's
   * own layout attributes are not applied, and the root stays detached.
   */
  @NonNull
  public static ItemLuckyDayCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToParent false and adds the root afterwards when asked. The
   * returned root is therefore the layout's own root, never the parent. Passing parent still lets
   * the root take layout parameters from it. parent must be non-null whenever attachToParent is
   * true, because addView is called on it.
   */
  @NonNull
  public static ItemLuckyDayCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_lucky_day_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order inside the labeled block, and the first null lookup
   * breaks out with id still holding the id that failed. Example: if the layout lacks
   * tv_date_week, the six lookups before it succeed, id becomes R.id.tv_date_week, and the
   * exception names that resource. A child of a different type than its field throws
   * ClassCastException at the assignment instead.
   */
  @NonNull
  public static ItemLuckyDayCollectBinding bind(@NonNull View rootView) {
    // Declared outside the block so the code after it can report which lookup failed.
    int id;
    missingId: {
      id = R.id.header;
      Space header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = rootView.findViewById(id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.ll_collect;
      LinearLayout llCollect = rootView.findViewById(id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      TextView tvCollect = rootView.findViewById(id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_date_day;
      TextView tvDateDay = rootView.findViewById(id);
      if (tvDateDay == null) {
        break missingId;
      }

      id = R.id.tv_date_week;
      TextView tvDateWeek = rootView.findViewById(id);
      if (tvDateWeek == null) {
        break missingId;
      }

      id = R.id.tv_date_year_month;
      TextView tvDateYearMonth = rootView.findViewById(id);
      if (tvDateYearMonth == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      TextView tvFooter = rootView.findViewById(id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tv_ganzhi;
      TextView tvGanzhi = rootView.findViewById(id);
      if (tvGanzhi == null) {
        break missingId;
      }

      id = R.id.tv_left_top_label;
      TextView tvLeftTopLabel = rootView.findViewById(id);
      if (tvLeftTopLabel == null) {
        break missingId;
      }

      id = R.id.tv_lunar_date;
      TextView tvLunarDate = rootView.findViewById(id);
      if (tvLunarDate == null) {
        break missingId;
      }

      id = R.id.tv_shangji;
      TextView tvShangji = rootView.findViewById(id);
      if (tvShangji == null) {
        break missingId;
      }

      id = R.id.tv_shiershen;
      TextView tvShiershen = rootView.findViewById(id);
      if (tvShiershen == null) {
        break missingId;
      }

      id = R.id.tv_which_day;
      TextView tvWhichDay = rootView.findViewById(id);
      if (tvWhichDay == null) {
        break missingId;
      }

      id = R.id.tv_xingshen;
      TextView tvXingshen = rootView.findViewById(id);
      if (tvXingshen == null) {
        break missingId;
      }

      id = R.id.tv_xingxiu;
      TextView tvXingxiu = rootView.findViewById(id);
      if (tvXingxiu == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, even when every child was found.
      return new ItemLuckyDayCollectBinding((RelativeLayout) rootView, header, ivCollect,
          llCollect, llContent, tvCollect, tvDateDay, tvDateWeek, tvDateYearMonth, tvFooter,
          tvGanzhi, tvLeftTopLabel, tvLunarDate, tvShangji, tvShiershen, tvWhichDay, tvXingshen,
          tvXingxiu);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
