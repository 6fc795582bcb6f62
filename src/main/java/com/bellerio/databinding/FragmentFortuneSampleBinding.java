/*
 * Wraps the view tree inflated from the fragment_fortune_sample layout and exposes each required
 * child view as a final field, so callers skip repeated lookups. Both inflate overloads end in
 * bind, which looks up every required id in a fixed order under the given root. It then hands the
 * results to the private constructor. If any lookup returns null, bind stops at that id and throws
 * a NullPointerException naming it, so an instance is only ever built with every view present. The
 * root must be a RelativeLayout, because bind casts it just before constructing.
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
import com.bellerio.home.ui.fragment.fortune.view.InterceptRelativeLayout;
import com.bellerio.view.consecutivescrollview.ConsecutiveScrollerLayout;

/**
 * Holds no state beyond the final view references set once by the constructor, so an instance
 * stays tied to the one view tree it was bound to.
 */
public final class FragmentFortuneSampleBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, typed as RelativeLayout so callers get the
   * concrete root type without casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is assigned once, and because bind rejects nulls before construction,
   * each refers to a view found under rootView.
   */
  @NonNull
  public final RelativeLayout adBottomLayout;

  @NonNull
  public final TextView adBottomDesc;

  @NonNull
  public final TextView adBottomDesc2;

  @NonNull
  public final TextView adBottomTitle;

  @NonNull
  public final RelativeLayout anchorLayout;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ConsecutiveScrollerLayout consecutiveScroller;

  /**
   * The date1..date7 layouts and texts come as seven numbered pairs looked up from ll_date_N and
   * tv_date_N, so code that addresses them by position must map N to the matching field by hand.
   */
  @NonNull
  public final LinearLayout date1Layout;

  @NonNull
  public final TextView date1Text;

  @NonNull
  public final LinearLayout date2Layout;

  @NonNull
  public final TextView date2Text;

  @NonNull
  public final LinearLayout date3Layout;

  @NonNull
  public final TextView date3Text;

  @NonNull
  public final LinearLayout date4Layout;

  @NonNull
  public final TextView date4Text;

  @NonNull
  public final LinearLayout date5Layout;

  @NonNull
  public final TextView date5Text;

  @NonNull
  public final LinearLayout date6Layout;

  @NonNull
  public final TextView date6Text;

  @NonNull
  public final LinearLayout date7Layout;

  @NonNull
  public final TextView date7Text;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final TextView dayText;

  /**
   * Typed as InterceptRelativeLayout, so the element with id irl must be that class or a subclass,
   * or bind fails while assigning the lookup result.
   */
  @NonNull
  public final InterceptRelativeLayout interceptLayout;

  @NonNull
  public final TextView monthText;

  @NonNull
  public final RecyclerView fortuneSampleList;

  @NonNull
  public final LinearLayout switchFortuneOwnerLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView weekText;

  /**
   * Declared as plain View, so any view class under v_shadow satisfies it.
   */
  @NonNull
  public final View shadowView;

  /**
   * The weekday1Text..weekday7Text fields follow the same numbering as the date pairs, looked up
   * from tv_weekday_1 through tv_weekday_7.
   */
  @NonNull
  public final TextView weekday1Text;

  @NonNull
  public final TextView weekday2Text;

  @NonNull
  public final TextView weekday3Text;

  @NonNull
  public final TextView weekday4Text;

  @NonNull
  public final TextView weekday5Text;

  @NonNull
  public final TextView weekday6Text;

  @NonNull
  public final TextView weekday7Text;

  /**
   * Parameters are grouped by view type and do not follow the field order, and bind must pass
   * arguments in exactly this order. Many neighbours share the TextView or LinearLayout type, so a
   * swapped argument still compiles and silently wires the wrong view to a field.
   */
  private FragmentFortuneSampleBinding(@NonNull RelativeLayout rootView,
      @NonNull ConsecutiveScrollerLayout consecutiveScroller,
      @NonNull InterceptRelativeLayout interceptLayout, @NonNull ImageView backImage,
      @NonNull LinearLayout date1Layout, @NonNull LinearLayout date2Layout,
      @NonNull LinearLayout date3Layout, @NonNull LinearLayout date4Layout,
      @NonNull LinearLayout date5Layout, @NonNull LinearLayout date6Layout,
      @NonNull LinearLayout date7Layout, @NonNull LinearLayout switchFortuneOwnerLayout,
      @NonNull RelativeLayout adBottomLayout, @NonNull RelativeLayout anchorLayout,
      @NonNull RelativeLayout dateLayout, @NonNull RecyclerView fortuneSampleList,
      @NonNull RelativeLayout titleBar, @NonNull TextView adBottomDesc,
      @NonNull TextView adBottomDesc2, @NonNull TextView adBottomTitle,
      @NonNull TextView date1Text, @NonNull TextView date2Text, @NonNull TextView date3Text,
      @NonNull TextView date4Text, @NonNull TextView date5Text, @NonNull TextView date6Text,
      @NonNull TextView date7Text, @NonNull TextView dayText, @NonNull TextView monthText,
      @NonNull TextView weekText, @NonNull TextView weekday1Text,
      @NonNull TextView weekday2Text, @NonNull TextView weekday3Text,
      @NonNull TextView weekday4Text, @NonNull TextView weekday5Text,
      @NonNull TextView weekday6Text, @NonNull TextView weekday7Text,
      @NonNull View shadowView) {
    // No null checks happen here; the constructor relies on bind having rejected every missing
    // view before calling it.
    this.rootView = rootView;
    this.adBottomLayout = adBottomLayout;
    this.adBottomDesc = adBottomDesc;
    this.adBottomDesc2 = adBottomDesc2;
    this.adBottomTitle = adBottomTitle;
    this.anchorLayout = anchorLayout;
    this.backImage = backImage;
    this.consecutiveScroller = consecutiveScroller;
    this.date1Layout = date1Layout;
    this.date1Text = date1Text;
    this.date2Layout = date2Layout;
    this.date2Text = date2Text;
    this.date3Layout = date3Layout;
    this.date3Text = date3Text;
    this.date4Layout = date4Layout;
    this.date4Text = date4Text;
    this.date5Layout = date5Layout;
    this.date5Text = date5Text;
    this.date6Layout = date6Layout;
    this.date6Text = date6Text;
    this.date7Layout = date7Layout;
    this.date7Text = date7Text;
    this.dateLayout = dateLayout;
    this.dayText = dayText;
    this.interceptLayout = interceptLayout;
    this.monthText = monthText;
    this.fortuneSampleList = fortuneSampleList;
    this.switchFortuneOwnerLayout = switchFortuneOwnerLayout;
    this.titleBar = titleBar;
    this.weekText = weekText;
    this.shadowView = shadowView;
    this.weekday1Text = weekday1Text;
    this.weekday2Text = weekday2Text;
    this.weekday3Text = weekday3Text;
    this.weekday4Text = weekday4Text;
    this.weekday5Text = weekday5Text;
    this.weekday6Text = weekday6Text;
    this.weekday7Text = weekday7Text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFortuneSampleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent, and the caller
    // must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFortuneSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root from the parent's
    // type. Attach stays false so the add happens explicitly below, once, before bind runs.
    View root = inflater.inflate(R.layout.fragment_fortune_sample, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFortuneSampleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below with id still
    // holding the failing id; only the return inside skips the throw. When several views are
    // missing, only the first in lookup order is reported. For example, with both tv_day and
    // tv_week absent the message names tv_day, because it is checked first.
    missingId: {
      id = R.id.csl;
      // findViewById is generic, so its result is cast to ConsecutiveScrollerLayout on assignment.
      // A view of another class under csl therefore throws ClassCastException here rather than
      // reaching the null check.
      ConsecutiveScrollerLayout consecutiveScroller = rootView.findViewById(id);
      if (consecutiveScroller == null) {
        break missingId;
      }

      id = R.id.irl;
      InterceptRelativeLayout interceptLayout = rootView.findViewById(id);
      if (interceptLayout == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ll_date_1;
      LinearLayout date1Layout = rootView.findViewById(id);
      if (date1Layout == null) {
        break missingId;
      }

      id = R.id.ll_date_2;
      LinearLayout date2Layout = rootView.findViewById(id);
      if (date2Layout == null) {
        break missingId;
      }

      id = R.id.ll_date_3;
      LinearLayout date3Layout = rootView.findViewById(id);
      if (date3Layout == null) {
        break missingId;
      }

      id = R.id.ll_date_4;
      LinearLayout date4Layout = rootView.findViewById(id);
      if (date4Layout == null) {
        break missingId;
      }

      id = R.id.ll_date_5;
      LinearLayout date5Layout = rootView.findViewById(id);
      if (date5Layout == null) {
        break missingId;
      }

      id = R.id.ll_date_6;
      LinearLayout date6Layout = rootView.findViewById(id);
      if (date6Layout == null) {
        break missingId;
      }

      id = R.id.ll_date_7;
      LinearLayout date7Layout = rootView.findViewById(id);
      if (date7Layout == null) {
        break missingId;
      }

      id = R.id.ll_switch_fortune_owner;
      LinearLayout switchFortuneOwnerLayout = rootView.findViewById(id);
      if (switchFortuneOwnerLayout == null) {
        break missingId;
      }

      id = R.id.rl_ad_bottom;
      RelativeLayout adBottomLayout = rootView.findViewById(id);
      if (adBottomLayout == null) {
        break missingId;
      }

      id = R.id.rl_anchor;
      RelativeLayout anchorLayout = rootView.findViewById(id);
      if (anchorLayout == null) {
        break missingId;
      }

      id = R.id.rl_date;
      RelativeLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.rv_fortune_sample;
      RecyclerView fortuneSampleList = rootView.findViewById(id);
      if (fortuneSampleList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_ad_bottom_desc;
      TextView adBottomDesc = rootView.findViewById(id);
      if (adBottomDesc == null) {
        break missingId;
      }

      id = R.id.tv_ad_bottom_desc2;
      TextView adBottomDesc2 = rootView.findViewById(id);
      if (adBottomDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_ad_bottom_title;
      TextView adBottomTitle = rootView.findViewById(id);
      if (adBottomTitle == null) {
        break missingId;
      }

      id = R.id.tv_date_1;
      TextView date1Text = rootView.findViewById(id);
      if (date1Text == null) {
        break missingId;
      }

      id = R.id.tv_date_2;
      TextView date2Text = rootView.findViewById(id);
      if (date2Text == null) {
        break missingId;
      }

      id = R.id.tv_date_3;
      TextView date3Text = rootView.findViewById(id);
      if (date3Text == null) {
        break missingId;
      }

      id = R.id.tv_date_4;
      TextView date4Text = rootView.findViewById(id);
      if (date4Text == null) {
        break missingId;
      }

      id = R.id.tv_date_5;
      TextView date5Text = rootView.findViewById(id);
      if (date5Text == null) {
        break missingId;
      }

      id = R.id.tv_date_6;
      TextView date6Text = rootView.findViewById(id);
      if (date6Text == null) {
        break missingId;
      }

      id = R.id.tv_date_7;
      TextView date7Text = rootView.findViewById(id);
      if (date7Text == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView monthText = rootView.findViewById(id);
      if (monthText == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView weekText = rootView.findViewById(id);
      if (weekText == null) {
        break missingId;
      }

      id = R.id.tv_weekday_1;
      TextView weekday1Text = rootView.findViewById(id);
      if (weekday1Text == null) {
        break missingId;
      }

      id = R.id.tv_weekday_2;
      TextView weekday2Text = rootView.findViewById(id);
      if (weekday2Text == null) {
        break missingId;
      }

      id = R.id.tv_weekday_3;
      TextView weekday3Text = rootView.findViewById(id);
      if (weekday3Text == null) {
        break missingId;
      }

      id = R.id.tv_weekday_4;
      TextView weekday4Text = rootView.findViewById(id);
      if (weekday4Text == null) {
        break missingId;
      }

      id = R.id.tv_weekday_5;
      TextView weekday5Text = rootView.findViewById(id);
      if (weekday5Text == null) {
        break missingId;
      }

      id = R.id.tv_weekday_6;
      TextView weekday6Text = rootView.findViewById(id);
      if (weekday6Text == null) {
        break missingId;
      }

      id = R.id.tv_weekday_7;
      TextView weekday7Text = rootView.findViewById(id);
      if (weekday7Text == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      // Looked up last and as plain View, so this lookup can only fail by returning null, never by
      // a cast.
      View shadowView = rootView.findViewById(id);
      if (shadowView == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout runs only after all lookups pass, so a wrong root
      // type shows up as ClassCastException even when every child exists. Arguments follow the
      // constructor's parameter order, not the field order.
      return new FragmentFortuneSampleBinding((RelativeLayout) rootView, consecutiveScroller,
          interceptLayout, backImage, date1Layout, date2Layout, date3Layout, date4Layout,
          date5Layout, date6Layout, date7Layout, switchFortuneOwnerLayout, adBottomLayout,
          anchorLayout, dateLayout, fortuneSampleList, titleBar, adBottomDesc, adBottomDesc2,
          adBottomTitle, date1Text, date2Text, date3Text, date4Text, date5Text, date6Text,
          date7Text, dayText, monthText, weekText, weekday1Text, weekday2Text, weekday3Text,
          weekday4Text, weekday5Text, weekday6Text, weekday7Text, shadowView);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so a missing
    // tv_day is reported with a name ending in id/tv_day instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name; callers that want to recover
    // must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
