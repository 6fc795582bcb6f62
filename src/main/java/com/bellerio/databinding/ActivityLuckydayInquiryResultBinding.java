/*
 * Gives typed access to the child views of the activity_luckyday_inquiry_result layout, whose root
 * must be a RelativeLayout, so callers read fields instead of searching the tree. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by ID
 * in alphabetical order of the ID names. It stops at the first one that is absent and throws with
 * that ID's resource name; otherwise it passes every view it found to the private constructor. The
 * constructor only stores the references, so a binding, once built, always points at the same
 * views.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.view.ShapedImageView;
import com.hs.calendar.view.SwitchButton;
import com.hs.calendar.view.TabSelectorView;
import com.bellerio.view.consecutivescrollview.ConsecutiveScrollerLayout;

public final class ActivityLuckydayInquiryResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout advancedInquiryActivityTitleBar;

  @NonNull
  public final LinearLayout advancedInquiryContentContainer;

  @NonNull
  public final ConsecutiveScrollerLayout advancedInquiryContentViewGroup;

  @NonNull
  public final LinearLayout advancedInquiryTitleContainer;

  @NonNull
  public final TextView advancedInquiryTitleText;

  @NonNull
  public final ImageView backToTopIcon;

  @NonNull
  public final ImageView backView;

  @NonNull
  public final LinearLayout beginDateLayout;

  @NonNull
  public final TextView beginDateText;

  @NonNull
  public final TextView beginHintText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final LinearLayout endDateLayout;

  @NonNull
  public final TextView endDateText;

  @NonNull
  public final TextView endHintText;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final TextView goWishText;

  @NonNull
  public final RelativeLayout luckyInquiryEmptyLayout;

  @NonNull
  public final ImageView luckyInquiryEmptyView;

  @NonNull
  public final TextView luckyInquiryEmptyViewNotice;

  @NonNull
  public final RecyclerView luckyInquiryListview;

  @NonNull
  public final LinearLayout manSideGenderContainer;

  @NonNull
  public final TextView manSideGenderHintText;

  @NonNull
  public final TabSelectorView manSideGenderSelecter;

  @NonNull
  public final RelativeLayout manSideLayout;

  @NonNull
  public final TextView manSideMinggongHintText;

  @NonNull
  public final TextView manSideMinggongText;

  @NonNull
  public final TextView manSideQianzaoHintText;

  @NonNull
  public final TextView manSideQianzaoText;

  @NonNull
  public final TextView manSideZodiacHintText;

  @NonNull
  public final TextView manSideZodiacText;

  @NonNull
  public final TextView manSideDateText;

  @NonNull
  public final TextView manSideHintText;

  @NonNull
  public final TextView searchKeyText;

  @NonNull
  public final ShapedImageView settingsEntry;

  @NonNull
  public final ImageView shareView;

  @NonNull
  public final LinearLayout shangjiLayout;

  @NonNull
  public final SwitchButton shangjiSwitch;

  @NonNull
  public final TextView shangjiText;

  @NonNull
  public final SwitchButton switchButton;

  @NonNull
  public final LinearLayout weekendSwitch;

  @NonNull
  public final SwitchButton weekendSwitchButton;

  @NonNull
  public final View weekendView;

  @NonNull
  public final TextView womanSideDateText;

  @NonNull
  public final TextView womanSideHintText;

  @NonNull
  public final TextView womanSideKunzaoHintText;

  @NonNull
  public final TextView womanSideKunzaoText;

  @NonNull
  public final TextView womanSideMinggongHintText;

  @NonNull
  public final TextView womanSideMinggongText;

  @NonNull
  public final TextView womanSideZodiacHintText;

  @NonNull
  public final TextView womanSideZodiacText;

  @NonNull
  public final RelativeLayout womanSideLayout;

  @NonNull
  public final TextView yijiInstructions;

  /**
   * The parameters follow bind's lookup order, not the field declaration order. bind passes them
   * by position. Many parameters share the type TextView, so swapping two of them, for example
   * beginDateText and beginHintText, would still compile but would bind each field to the other's
   * view. Any change to this list must match the argument list in bind.
   */
  private ActivityLuckydayInquiryResultBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout advancedInquiryActivityTitleBar,
      @NonNull ConsecutiveScrollerLayout advancedInquiryContentViewGroup,
      @NonNull TextView descText, @NonNull TextView goWishText,
      @NonNull ImageView backToTopIcon, @NonNull ImageView shareView,
      @NonNull LinearLayout advancedInquiryContentContainer,
      @NonNull LinearLayout advancedInquiryTitleContainer,
      @NonNull LinearLayout beginDateLayout, @NonNull LinearLayout endDateLayout,
      @NonNull LinearLayout filterContainer, @NonNull LinearLayout manSideGenderContainer,
      @NonNull LinearLayout shangjiLayout, @NonNull LinearLayout weekendSwitch,
      @NonNull RelativeLayout luckyInquiryEmptyLayout, @NonNull ImageView luckyInquiryEmptyView,
      @NonNull TextView luckyInquiryEmptyViewNotice, @NonNull RecyclerView luckyInquiryListview,
      @NonNull RelativeLayout manSideLayout, @NonNull RelativeLayout womanSideLayout,
      @NonNull SwitchButton switchButton, @NonNull SwitchButton shangjiSwitch,
      @NonNull SwitchButton weekendSwitchButton, @NonNull ImageView backView,
      @NonNull TextView searchKeyText, @NonNull TabSelectorView manSideGenderSelecter,
      @NonNull TextView advancedInquiryTitleText, @NonNull TextView shangjiText,
      @NonNull TextView beginDateText, @NonNull TextView beginHintText,
      @NonNull TextView endDateText, @NonNull TextView endHintText,
      @NonNull TextView manSideDateText, @NonNull TextView manSideGenderHintText,
      @NonNull TextView manSideHintText, @NonNull TextView manSideMinggongText,
      @NonNull TextView manSideMinggongHintText, @NonNull TextView manSideQianzaoText,
      @NonNull TextView manSideQianzaoHintText, @NonNull TextView manSideZodiacText,
      @NonNull TextView manSideZodiacHintText, @NonNull TextView womanSideDateText,
      @NonNull TextView womanSideHintText, @NonNull TextView womanSideKunzaoText,
      @NonNull TextView womanSideKunzaoHintText, @NonNull TextView womanSideMinggongText,
      @NonNull TextView womanSideMinggongHintText, @NonNull TextView womanSideZodiacText,
      @NonNull TextView womanSideZodiacHintText, @NonNull TextView yijiInstructions,
      @NonNull View weekendView, @NonNull ShapedImageView settingsEntry) {
    // Nothing here checks for null. The non-null guarantee comes from bind, which never reaches
    // this constructor while any lookup returned null.
    this.rootView = rootView;
    this.advancedInquiryActivityTitleBar = advancedInquiryActivityTitleBar;
    this.advancedInquiryContentContainer = advancedInquiryContentContainer;
    this.advancedInquiryContentViewGroup = advancedInquiryContentViewGroup;
    this.advancedInquiryTitleContainer = advancedInquiryTitleContainer;
    this.advancedInquiryTitleText = advancedInquiryTitleText;
    this.backToTopIcon = backToTopIcon;
    this.backView = backView;
    this.beginDateLayout = beginDateLayout;
    this.beginDateText = beginDateText;
    this.beginHintText = beginHintText;
    this.descText = descText;
    this.endDateLayout = endDateLayout;
    this.endDateText = endDateText;
    this.endHintText = endHintText;
    this.filterContainer = filterContainer;
    this.goWishText = goWishText;
    this.luckyInquiryEmptyLayout = luckyInquiryEmptyLayout;
    this.luckyInquiryEmptyView = luckyInquiryEmptyView;
    this.luckyInquiryEmptyViewNotice = luckyInquiryEmptyViewNotice;
    this.luckyInquiryListview = luckyInquiryListview;
    this.manSideGenderContainer = manSideGenderContainer;
    this.manSideGenderHintText = manSideGenderHintText;
    this.manSideGenderSelecter = manSideGenderSelecter;
    this.manSideLayout = manSideLayout;
    this.manSideMinggongHintText = manSideMinggongHintText;
    this.manSideMinggongText = manSideMinggongText;
    this.manSideQianzaoHintText = manSideQianzaoHintText;
    this.manSideQianzaoText = manSideQianzaoText;
    this.manSideZodiacHintText = manSideZodiacHintText;
    this.manSideZodiacText = manSideZodiacText;
    this.manSideDateText = manSideDateText;
    this.manSideHintText = manSideHintText;
    this.searchKeyText = searchKeyText;
    this.settingsEntry = settingsEntry;
    this.shareView = shareView;
    this.shangjiLayout = shangjiLayout;
    this.shangjiSwitch = shangjiSwitch;
    this.shangjiText = shangjiText;
    this.switchButton = switchButton;
    this.weekendSwitch = weekendSwitch;
    this.weekendSwitchButton = weekendSwitchButton;
    this.weekendView = weekendView;
    this.womanSideDateText = womanSideDateText;
    this.womanSideHintText = womanSideHintText;
    this.womanSideKunzaoHintText = womanSideKunzaoHintText;
    this.womanSideKunzaoText = womanSideKunzaoText;
    this.womanSideMinggongHintText = womanSideMinggongHintText;
    this.womanSideMinggongText = womanSideMinggongText;
    this.womanSideZodiacHintText = womanSideZodiacHintText;
    this.womanSideZodiacText = womanSideZodiacText;
    this.womanSideLayout = womanSideLayout;
    this.yijiInstructions = yijiInstructions;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that bind received, so adding it to a hierarchy shows every view these
    // fields refer to.
    return rootView;
  }

  @NonNull
  public static ActivityLuckydayInquiryResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root's
    // layout attributes. The caller then attaches the root itself, for example with
    // setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckydayInquiryResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root, but attachToRoot stays false
    // so the root itself comes back and can be given to bind. Attaching is done by hand below
    // instead.
    View root = inflater.inflate(R.layout.activity_luckyday_inquiry_result, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must not be null, or this line throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // The freshly inflated root always carries this layout, so bind fails here only if the layout
    // lacks one of the required IDs.
    return bind(root);
  }

  @NonNull
  public static ActivityLuckydayInquiryResultBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the error path after the block can still read the ID
    // that failed.
    int id;
    // Each step stores its ID in id before checking the result, and any null breaks out of the
    // block. Reaching the end of the block means every lookup succeeded and returns a binding, so
    // the code after the block runs only on failure.
    missingId: {
      id = R.id.activity_title_bar;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // ID. A view that has the ID but a different class throws ClassCastException at the cast,
      // not the missing-view exception.
      RelativeLayout advancedInquiryActivityTitleBar = (RelativeLayout) rootView.findViewById(id);
      if (advancedInquiryActivityTitleBar == null) {
        break missingId;
      }

      id = R.id.csl;
      // The lookups run in alphabetical order of the ID names. When several views are missing, the
      // one reported is the alphabetically first, for example csl before desc_tv.
      ConsecutiveScrollerLayout advancedInquiryContentViewGroup =
          (ConsecutiveScrollerLayout) rootView.findViewById(id);
      if (advancedInquiryContentViewGroup == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descText = (TextView) rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.go_wish_tv;
      TextView goWishText = (TextView) rootView.findViewById(id);
      if (goWishText == null) {
        break missingId;
      }

      id = R.id.iv_back_to_top;
      ImageView backToTopIcon = (ImageView) rootView.findViewById(id);
      if (backToTopIcon == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView shareView = (ImageView) rootView.findViewById(id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.ll_advanced_inquiry_content_container;
      LinearLayout advancedInquiryContentContainer = (LinearLayout) rootView.findViewById(id);
      if (advancedInquiryContentContainer == null) {
        break missingId;
      }

      id = R.id.ll_advanced_inquiry_title_container;
      LinearLayout advancedInquiryTitleContainer = (LinearLayout) rootView.findViewById(id);
      if (advancedInquiryTitleContainer == null) {
        break missingId;
      }

      id = R.id.ll_begin_date;
      LinearLayout beginDateLayout = (LinearLayout) rootView.findViewById(id);
      if (beginDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_end_date;
      LinearLayout endDateLayout = (LinearLayout) rootView.findViewById(id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_filter_container;
      LinearLayout filterContainer = (LinearLayout) rootView.findViewById(id);
      if (filterContainer == null) {
        break missingId;
      }

      id = R.id.ll_man_side_gender_container;
      LinearLayout manSideGenderContainer = (LinearLayout) rootView.findViewById(id);
      if (manSideGenderContainer == null) {
        break missingId;
      }

      id = R.id.ll_shangji;
      LinearLayout shangjiLayout = (LinearLayout) rootView.findViewById(id);
      if (shangjiLayout == null) {
        break missingId;
      }

      id = R.id.ll_wish_entry;
      // The field named weekendSwitch is filled from ll_wish_entry here.
      LinearLayout weekendSwitch = (LinearLayout) rootView.findViewById(id);
      if (weekendSwitch == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_empty;
      RelativeLayout luckyInquiryEmptyLayout = (RelativeLayout) rootView.findViewById(id);
      if (luckyInquiryEmptyLayout == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_empty_icon;
      ImageView luckyInquiryEmptyView = (ImageView) rootView.findViewById(id);
      if (luckyInquiryEmptyView == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_empty_text;
      TextView luckyInquiryEmptyViewNotice = (TextView) rootView.findViewById(id);
      if (luckyInquiryEmptyViewNotice == null) {
        break missingId;
      }

      id = R.id.lucky_inquiry_listview;
      RecyclerView luckyInquiryListview = (RecyclerView) rootView.findViewById(id);
      if (luckyInquiryListview == null) {
        break missingId;
      }

      id = R.id.rl_man_side;
      RelativeLayout manSideLayout = (RelativeLayout) rootView.findViewById(id);
      if (manSideLayout == null) {
        break missingId;
      }

      id = R.id.rl_woman_side;
      RelativeLayout womanSideLayout = (RelativeLayout) rootView.findViewById(id);
      if (womanSideLayout == null) {
        break missingId;
      }

      id = R.id.sb_advanced_inquiry;
      // The field named switchButton is filled from sb_advanced_inquiry.
      SwitchButton switchButton = (SwitchButton) rootView.findViewById(id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.sb_shangji;
      SwitchButton shangjiSwitch = (SwitchButton) rootView.findViewById(id);
      if (shangjiSwitch == null) {
        break missingId;
      }

      id = R.id.sb_weekend;
      SwitchButton weekendSwitchButton = (SwitchButton) rootView.findViewById(id);
      if (weekendSwitchButton == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView backView = (ImageView) rootView.findViewById(id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.title_inquiry_key;
      TextView searchKeyText = (TextView) rootView.findViewById(id);
      if (searchKeyText == null) {
        break missingId;
      }

      id = R.id.tsv_man_side_gender;
      // A view under this ID must be a TabSelectorView, or the cast throws.
      TabSelectorView manSideGenderSelecter = (TabSelectorView) rootView.findViewById(id);
      if (manSideGenderSelecter == null) {
        break missingId;
      }

      id = R.id.tv_advanced_inquiry;
      TextView advancedInquiryTitleText = (TextView) rootView.findViewById(id);
      if (advancedInquiryTitleText == null) {
        break missingId;
      }

      id = R.id.tv_advanced_inquiry_hint;
      // The field named shangjiText is filled from tv_advanced_inquiry_hint.
      TextView shangjiText = (TextView) rootView.findViewById(id);
      if (shangjiText == null) {
        break missingId;
      }

      id = R.id.tv_begin_date;
      TextView beginDateText = (TextView) rootView.findViewById(id);
      if (beginDateText == null) {
        break missingId;
      }

      id = R.id.tv_begin_hint;
      TextView beginHintText = (TextView) rootView.findViewById(id);
      if (beginHintText == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView endDateText = (TextView) rootView.findViewById(id);
      if (endDateText == null) {
        break missingId;
      }

      id = R.id.tv_end_hint;
      TextView endHintText = (TextView) rootView.findViewById(id);
      if (endHintText == null) {
        break missingId;
      }

      id = R.id.tv_man_side_date;
      TextView manSideDateText = (TextView) rootView.findViewById(id);
      if (manSideDateText == null) {
        break missingId;
      }

      id = R.id.tv_man_side_gender_hint;
      TextView manSideGenderHintText = (TextView) rootView.findViewById(id);
      if (manSideGenderHintText == null) {
        break missingId;
      }

      id = R.id.tv_man_side_hint;
      TextView manSideHintText = (TextView) rootView.findViewById(id);
      if (manSideHintText == null) {
        break missingId;
      }

      id = R.id.tv_man_side_minggong;
      TextView manSideMinggongText = (TextView) rootView.findViewById(id);
      if (manSideMinggongText == null) {
        break missingId;
      }

      id = R.id.tv_man_side_minggong_hint;
      TextView manSideMinggongHintText = (TextView) rootView.findViewById(id);
      if (manSideMinggongHintText == null) {
        break missingId;
      }

      id = R.id.tv_man_side_qianzao;
      TextView manSideQianzaoText = (TextView) rootView.findViewById(id);
      if (manSideQianzaoText == null) {
        break missingId;
      }

      id = R.id.tv_man_side_qianzao_hint;
      TextView manSideQianzaoHintText = (TextView) rootView.findViewById(id);
      if (manSideQianzaoHintText == null) {
        break missingId;
      }

      id = R.id.tv_man_side_zodiac;
      TextView manSideZodiacText = (TextView) rootView.findViewById(id);
      if (manSideZodiacText == null) {
        break missingId;
      }

      id = R.id.tv_man_side_zodiac_hint;
      TextView manSideZodiacHintText = (TextView) rootView.findViewById(id);
      if (manSideZodiacHintText == null) {
        break missingId;
      }

      id = R.id.tv_woman_side_date;
      TextView womanSideDateText = (TextView) rootView.findViewById(id);
      if (womanSideDateText == null) {
        break missingId;
      }

      id = R.id.tv_woman_side_hint;
      TextView womanSideHintText = (TextView) rootView.findViewById(id);
      if (womanSideHintText == null) {
        break missingId;
      }

      id = R.id.tv_woman_side_kunzao;
      TextView womanSideKunzaoText = (TextView) rootView.findViewById(id);
      if (womanSideKunzaoText == null) {
        break missingId;
      }

      id = R.id.tv_woman_side_kunzao_hint;
      TextView womanSideKunzaoHintText = (TextView) rootView.findViewById(id);
      if (womanSideKunzaoHintText == null) {
        break missingId;
      }

      id = R.id.tv_woman_side_minggong;
      TextView womanSideMinggongText = (TextView) rootView.findViewById(id);
      if (womanSideMinggongText == null) {
        break missingId;
      }

      id = R.id.tv_woman_side_minggong_hint;
      TextView womanSideMinggongHintText = (TextView) rootView.findViewById(id);
      if (womanSideMinggongHintText == null) {
        break missingId;
      }

      id = R.id.tv_woman_side_zodiac;
      TextView womanSideZodiacText = (TextView) rootView.findViewById(id);
      if (womanSideZodiacText == null) {
        break missingId;
      }

      id = R.id.tv_woman_side_zodiac_hint;
      TextView womanSideZodiacHintText = (TextView) rootView.findViewById(id);
      if (womanSideZodiacHintText == null) {
        break missingId;
      }

      id = R.id.tv_yiji_instruction;
      TextView yijiInstructions = (TextView) rootView.findViewById(id);
      if (yijiInstructions == null) {
        break missingId;
      }

      id = R.id.v_bottom_circle;
      // This lookup has no cast because the field is typed View, so only a missing ID can fail it.
      View weekendView = rootView.findViewById(id);
      if (weekendView == null) {
        break missingId;
      }

      id = R.id.wish_iv;
      // This is the last lookup. Reaching the return below requires that none of the lookups
      // before it returned null.
      ShapedImageView settingsEntry = (ShapedImageView) rootView.findViewById(id);
      if (settingsEntry == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a RelativeLayout. The arguments are
      // positional and must stay in the constructor's parameter order.
      return new ActivityLuckydayInquiryResultBinding((RelativeLayout) rootView,
          advancedInquiryActivityTitleBar, advancedInquiryContentViewGroup, descText, goWishText,
          backToTopIcon, shareView, advancedInquiryContentContainer, advancedInquiryTitleContainer,
          beginDateLayout, endDateLayout, filterContainer, manSideGenderContainer, shangjiLayout,
          weekendSwitch, luckyInquiryEmptyLayout, luckyInquiryEmptyView,
          luckyInquiryEmptyViewNotice, luckyInquiryListview, manSideLayout, womanSideLayout,
          switchButton, shangjiSwitch, weekendSwitchButton, backView, searchKeyText,
          manSideGenderSelecter, advancedInquiryTitleText, shangjiText, beginDateText,
          beginHintText, endDateText, endHintText, manSideDateText, manSideGenderHintText,
          manSideHintText, manSideMinggongText, manSideMinggongHintText, manSideQianzaoText,
          manSideQianzaoHintText, manSideZodiacText, manSideZodiacHintText, womanSideDateText,
          womanSideHintText, womanSideKunzaoText, womanSideKunzaoHintText, womanSideMinggongText,
          womanSideMinggongHintText, womanSideZodiacText, womanSideZodiacHintText,
          yijiInstructions, weekendView, settingsEntry);
    }
    // id still holds the ID whose lookup returned null. If tv_end_hint were missing, for example,
    // getResourceName would give a name of the form package:id/tv_end_hint.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException with the full resource name appended, so
    // the message names the exact ID that must be added to the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
