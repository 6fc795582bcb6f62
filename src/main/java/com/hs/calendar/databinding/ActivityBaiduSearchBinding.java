/*
 * Binds every view the search screen's layout needs to typed final fields: the search bar, the
 * hot-word grid and its controls, the award area with five award slots, the scroll container and
 * the title bar. inflate inflates the layout and passes the root to bind. bind runs nineteen
 * lookups and builds the instance through the private constructor. Five of those lookups are
 * included layouts that each get their own ViewBaiduSearchAwardBinding. The first id that is not
 * found ends binding with an exception naming it, and no partial binding is ever returned.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.baidusearch.view.BaiduSearchBar;
import com.hs.calendar.view.MeasureGridView;

public final class ActivityBaiduSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView adImageView;

  @NonNull
  public final LinearLayout awardGuideLayout;

  @NonNull
  public final LinearLayout awardInfoLayout;

  @NonNull
  public final LinearLayout awardLayout;

  @NonNull
  public final ViewBaiduSearchAwardBinding awardNum1;

  @NonNull
  public final ViewBaiduSearchAwardBinding awardNum2;

  @NonNull
  public final ViewBaiduSearchAwardBinding awardNum3;

  @NonNull
  public final ViewBaiduSearchAwardBinding awardNum4;

  @NonNull
  public final ViewBaiduSearchAwardBinding awardNum5;

  @NonNull
  public final TextView awardNumText;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final MeasureGridView hotWordsGrid;

  @NonNull
  public final ImageView hotIcon;

  @NonNull
  public final TextView hotChangeButton;

  @NonNull
  public final LinearLayout hotWordLayout;

  @NonNull
  public final BaiduSearchBar searchBar;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order differs from the lookup order in bind, so the final call there must follow
   * this list. Several parameters share a type (five award bindings, four LinearLayouts, three
   * ImageViews, three TextViews), so two swapped arguments would still compile and would bind the
   * wrong view to a field.
   */
  private ActivityBaiduSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView adImageView, @NonNull LinearLayout awardGuideLayout,
      @NonNull LinearLayout awardInfoLayout, @NonNull LinearLayout awardLayout,
      @NonNull ViewBaiduSearchAwardBinding awardNum1,
      @NonNull ViewBaiduSearchAwardBinding awardNum2,
      @NonNull ViewBaiduSearchAwardBinding awardNum3,
      @NonNull ViewBaiduSearchAwardBinding awardNum4,
      @NonNull ViewBaiduSearchAwardBinding awardNum5, @NonNull TextView awardNumText,
      @NonNull ImageView backButton, @NonNull ScrollView contentScroll,
      @NonNull MeasureGridView hotWordsGrid, @NonNull ImageView hotIcon, @NonNull TextView hotChangeButton,
      @NonNull LinearLayout hotWordLayout, @NonNull BaiduSearchBar searchBar,
      @NonNull RelativeLayout titleBar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.adImageView = adImageView;
    this.awardGuideLayout = awardGuideLayout;
    this.awardInfoLayout = awardInfoLayout;
    this.awardLayout = awardLayout;
    this.awardNum1 = awardNum1;
    this.awardNum2 = awardNum2;
    this.awardNum3 = awardNum3;
    this.awardNum4 = awardNum4;
    this.awardNum5 = awardNum5;
    this.awardNumText = awardNumText;
    this.backButton = backButton;
    this.contentScroll = contentScroll;
    this.hotWordsGrid = hotWordsGrid;
    this.hotIcon = hotIcon;
    this.hotChangeButton = hotChangeButton;
    this.hotWordLayout = hotWordLayout;
    this.searchBar = searchBar;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaiduSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaiduSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching happens by hand below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_baidu_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaiduSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the id names, not in field order. When several ids
      // are missing, the one reported is the first in that order.
      id = R.id.gv_baidu_search_hot;
      MeasureGridView hotWordsGrid = (MeasureGridView) rootView.findViewById(id);
      if (hotWordsGrid == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_baidu_search_adver;
      ImageView adImageView = (ImageView) rootView.findViewById(id);
      if (adImageView == null) {
        break missingId;
      }

      id = R.id.iv_hot_icon;
      ImageView hotIcon = (ImageView) rootView.findViewById(id);
      if (hotIcon == null) {
        break missingId;
      }

      id = R.id.ll_baid_search_hot_word;
      LinearLayout hotWordLayout = (LinearLayout) rootView.findViewById(id);
      if (hotWordLayout == null) {
        break missingId;
      }

      id = R.id.ll_baidu_search_award;
      LinearLayout awardLayout = (LinearLayout) rootView.findViewById(id);
      if (awardLayout == null) {
        break missingId;
      }

      id = R.id.ll_baidu_search_award_guide;
      LinearLayout awardGuideLayout = (LinearLayout) rootView.findViewById(id);
      if (awardGuideLayout == null) {
        break missingId;
      }

      id = R.id.ll_baidu_search_award_info;
      LinearLayout awardInfoLayout = (LinearLayout) rootView.findViewById(id);
      if (awardInfoLayout == null) {
        break missingId;
      }

      id = R.id.ll_baidu_search_award_num_1;
      // The five award slots are each found as a plain View and bound separately. This gives five
      // independent bindings of the same included layout, told apart only by the ids _num_1 to
      // _num_5.
      View awardNum1 = rootView.findViewById(id);
      if (awardNum1 == null) {
        break missingId;
      }
      ViewBaiduSearchAwardBinding binding_awardNum1 = ViewBaiduSearchAwardBinding.bind(awardNum1);

      id = R.id.ll_baidu_search_award_num_2;
      View awardNum2 = rootView.findViewById(id);
      if (awardNum2 == null) {
        break missingId;
      }
      ViewBaiduSearchAwardBinding binding_awardNum2 = ViewBaiduSearchAwardBinding.bind(awardNum2);

      id = R.id.ll_baidu_search_award_num_3;
      View awardNum3 = rootView.findViewById(id);
      if (awardNum3 == null) {
        break missingId;
      }
      ViewBaiduSearchAwardBinding binding_awardNum3 = ViewBaiduSearchAwardBinding.bind(awardNum3);

      id = R.id.ll_baidu_search_award_num_4;
      View awardNum4 = rootView.findViewById(id);
      if (awardNum4 == null) {
        break missingId;
      }
      ViewBaiduSearchAwardBinding binding_awardNum4 = ViewBaiduSearchAwardBinding.bind(awardNum4);

      id = R.id.ll_baidu_search_award_num_5;
      View awardNum5 = rootView.findViewById(id);
      if (awardNum5 == null) {
        break missingId;
      }
      ViewBaiduSearchAwardBinding binding_awardNum5 = ViewBaiduSearchAwardBinding.bind(awardNum5);

      id = R.id.rl_title_bar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.sb_baidu_search_bar;
      // The view with this id must be a BaiduSearchBar instance, or the cast throws
      // ClassCastException before the null check is reached.
      BaiduSearchBar searchBar = (BaiduSearchBar) rootView.findViewById(id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.sv_baidu_search_content;
      ScrollView contentScroll = (ScrollView) rootView.findViewById(id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.tv_baidu_search_award_num;
      TextView awardNumText = (TextView) rootView.findViewById(id);
      if (awardNumText == null) {
        break missingId;
      }

      id = R.id.tv_hot_change_btn;
      TextView hotChangeButton = (TextView) rootView.findViewById(id);
      if (hotChangeButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found their view. The root itself must be a
      // LinearLayout for the cast to succeed.
      return new ActivityBaiduSearchBinding((LinearLayout) rootView, adImageView, awardGuideLayout,
          awardInfoLayout, awardLayout, binding_awardNum1, binding_awardNum2, binding_awardNum3,
          binding_awardNum4, binding_awardNum5, awardNumText, backButton, contentScroll,
          hotWordsGrid, hotIcon, hotChangeButton, hotWordLayout, searchBar, titleBar, titleText);
    }
    // Example: if every view is present except tv_hot_change_btn, the seventeen earlier lookups
    // and the five nested award binds have already run, the tv_title lookup never runs, and id
    // still holds the hot-change button's id here, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
