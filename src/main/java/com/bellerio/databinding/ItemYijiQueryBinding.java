/*
 * Holds typed references to the views of the item_yiji_query layout: a LinearLayout root, one
 * ImageView, two LinearLayouts and twelve TextViews. The inflate overloads create the tree from
 * the layout resource and pass it to bind. bind looks up every child by id in a fixed order and
 * either builds an instance with all fifteen references or throws, naming the first id it could
 * not find. The fields are final and set once, so a binding points at the same views for its whole
 * life.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemYijiQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Private so that bind is the only way to build an instance, and bind calls it only after all
   * fifteen lookups have returned non-null views.
   */
  private ItemYijiQueryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCollect,
      @NonNull LinearLayout llCollect, @NonNull LinearLayout llContent,
      @NonNull TextView tvCollect, @NonNull TextView tvDateDay, @NonNull TextView tvDateWeek,
      @NonNull TextView tvDateYearMonth, @NonNull TextView tvFooter, @NonNull TextView tvGanzhi,
      @NonNull TextView tvLunarDate, @NonNull TextView tvShangji, @NonNull TextView tvShiershen,
      @NonNull TextView tvWhichDay, @NonNull TextView tvXingshen, @NonNull TextView tvXingxiu) {
    this.rootView = rootView;
    this.ivCollect = ivCollect;
    this.llCollect = llCollect;
    this.llContent = llContent;
    this.tvCollect = tvCollect;
    this.tvDateDay = tvDateDay;
    this.tvDateWeek = tvDateWeek;
    this.tvDateYearMonth = tvDateYearMonth;
    this.tvFooter = tvFooter;
    this.tvGanzhi = tvGanzhi;
    this.tvLunarDate = tvLunarDate;
    this.tvShangji = tvShangji;
    this.tvShiershen = tvShiershen;
    this.tvWhichDay = tvWhichDay;
    this.tvXingshen = tvXingshen;
    this.tvXingxiu = tvXingxiu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and does not attach, so the returned root has no parent and the caller
   * decides where it goes.
   */
  @NonNull
  public static ItemYijiQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemYijiQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so parent only lends layout parameters.
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_yiji_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemYijiQueryBinding bind(@NonNull View rootView) {
    // Set only on a failure path, right before each break, so whenever it is read after the block
    // it holds the id of the lookup that failed.
    int id;
    missingId: {
      // Lookups run in the order of the fields, and the first null stops the search. If tv_footer
      // and tv_xingxiu were both absent, only tv_footer would be reported. A view of the wrong
      // class makes its cast throw ClassCastException instead.
      ImageView ivCollect = (ImageView) rootView.findViewById(R.id.iv_collect);
      if (ivCollect == null) {
        id = R.id.iv_collect;
        break missingId;
      }

      LinearLayout llCollect = (LinearLayout) rootView.findViewById(R.id.ll_collect);
      if (llCollect == null) {
        id = R.id.ll_collect;
        break missingId;
      }

      LinearLayout llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
      if (llContent == null) {
        id = R.id.ll_content;
        break missingId;
      }

      TextView tvCollect = (TextView) rootView.findViewById(R.id.tv_collect);
      if (tvCollect == null) {
        id = R.id.tv_collect;
        break missingId;
      }

      TextView tvDateDay = (TextView) rootView.findViewById(R.id.tv_date_day);
      if (tvDateDay == null) {
        id = R.id.tv_date_day;
        break missingId;
      }

      TextView tvDateWeek = (TextView) rootView.findViewById(R.id.tv_date_week);
      if (tvDateWeek == null) {
        id = R.id.tv_date_week;
        break missingId;
      }

      TextView tvDateYearMonth = (TextView) rootView.findViewById(R.id.tv_date_year_month);
      if (tvDateYearMonth == null) {
        id = R.id.tv_date_year_month;
        break missingId;
      }

      TextView tvFooter = (TextView) rootView.findViewById(R.id.tv_footer);
      if (tvFooter == null) {
        id = R.id.tv_footer;
        break missingId;
      }

      TextView tvGanzhi = (TextView) rootView.findViewById(R.id.tv_ganzhi);
      if (tvGanzhi == null) {
        id = R.id.tv_ganzhi;
        break missingId;
      }

      TextView tvLunarDate = (TextView) rootView.findViewById(R.id.tv_lunar_date);
      if (tvLunarDate == null) {
        id = R.id.tv_lunar_date;
        break missingId;
      }

      TextView tvShangji = (TextView) rootView.findViewById(R.id.tv_shangji);
      if (tvShangji == null) {
        id = R.id.tv_shangji;
        break missingId;
      }

      TextView tvShiershen = (TextView) rootView.findViewById(R.id.tv_shiershen);
      if (tvShiershen == null) {
        id = R.id.tv_shiershen;
        break missingId;
      }

      TextView tvWhichDay = (TextView) rootView.findViewById(R.id.tv_which_day);
      if (tvWhichDay == null) {
        id = R.id.tv_which_day;
        break missingId;
      }

      TextView tvXingshen = (TextView) rootView.findViewById(R.id.tv_xingshen);
      if (tvXingshen == null) {
        id = R.id.tv_xingshen;
        break missingId;
      }

      TextView tvXingxiu = (TextView) rootView.findViewById(R.id.tv_xingxiu);
      if (tvXingxiu == null) {
        id = R.id.tv_xingxiu;
        break missingId;
      }

      // The root cast throws ClassCastException if the bound tree is not rooted in a LinearLayout.
      return new ItemYijiQueryBinding((LinearLayout) rootView, ivCollect, llCollect, llContent,
          tvCollect, tvDateDay, tvDateWeek, tvDateYearMonth, tvFooter, tvGanzhi, tvLunarDate,
          tvShangji, tvShiershen, tvWhichDay, tvXingshen, tvXingxiu);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
