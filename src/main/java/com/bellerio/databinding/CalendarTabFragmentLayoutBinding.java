/*
 * Binds the calendar tab's layout, whose root is a CalendarPullLayout, to typed fields. inflate
 * turns the layout resource into a view tree, then bind walks 25 required ids in a fixed order,
 * and the private constructor copies the results into final fields. The root is held twice, as
 * rootView and as calendarRefreshView, both set from a cast of the same root. Each lookup calls
 * findViewById on the root, so the ids may sit at any depth under it. If an id is absent, bind
 * stops at the first gap and throws a NullPointerException naming that id, so callers get either a
 * fully bound object or an exception.
 */
package com.bellerio.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.home.calendar.view.CalendarRecyclerView;
import com.bellerio.home.calendar.view.pull.CalendarPullLayout;
import com.bellerio.view.AdSideIconView;
import com.bellerio.view.AdTitleIconView;
import com.bellerio.view.FloatingAdLayout;
import com.bellerio.view.MaskableImageView;
import com.bellerio.view.WeekHeaderView;
import com.bellerio.widget.motto.MottoLayout;

public final class CalendarTabFragmentLayoutBinding implements ViewBinding {
  /**
   * The pull layout at the top of the inflated tree, returned by getRoot. bind casts the root to
   * this type twice, so a layout with a different root type throws ClassCastException.
   */
  @NonNull
  private final CalendarPullLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final TextView backCalendarButton;

  @NonNull
  public final AdSideIconView calendarMainFloatView;

  @NonNull
  public final LinearLayout calendarMainWeekHeaderLayout;

  @NonNull
  public final WeekHeaderView calendarMainWeekHeaderView;

  /**
   * Not looked up by id. bind fills it from the root cast, so it is the same instance as rootView.
   */
  @NonNull
  public final CalendarPullLayout calendarRefreshView;

  @NonNull
  public final RelativeLayout calendarTitleBarNews;

  @NonNull
  public final FrameLayout calendarTitleContainer;

  @NonNull
  public final FrameLayout calendarXqContainer;

  @NonNull
  public final FloatingAdLayout floatingBanner;

  @NonNull
  public final ImageView ivHomeMenu;

  @NonNull
  public final ImageView ivTitleBackToday;

  @NonNull
  public final MaskableImageView ivTitleDate;

  @NonNull
  public final RelativeLayout layoutCalendarMain;

  @NonNull
  public final LinearLayout llTitleDate;

  @NonNull
  public final MottoLayout mottoLayout;

  @NonNull
  public final FrameLayout recyclerContainer;

  @NonNull
  public final RelativeLayout rlTabCalendarAppropriateLayout;

  /**
   * Typed as CalendarRecyclerView, so the view under rv_tab_calendar_main must be that class,
   * while its sibling rvTabCalendarAppropriate only needs to be a RecyclerView.
   */
  @NonNull
  public final CalendarRecyclerView rvTabCalendarMain;

  /**
   * Bound to the view whose id is sv_tab_calendar_appropriate, not an rv_ id. Because the declared
   * type is RecyclerView, the layout must put a RecyclerView or a subclass under that id.
   */
  @NonNull
  public final RecyclerView rvTabCalendarAppropriate;

  @NonNull
  public final TextView titleDateTv;

  @NonNull
  public final AdTitleIconView titleIconAdView;

  @NonNull
  public final TextView titleWeekTv;

  @NonNull
  public final TextView tvTitleDate;

  /**
   * Plain View fields carry no widget type, so any View class under these ids satisfies bind.
   */
  @NonNull
  public final View vCalendarTabBottomDivider;

  @NonNull
  public final View vCalendarTabShareBg;

  /**
   * Private and called only from bind. The parameter refreshView is stored in calendarRefreshView,
   * while every other parameter keeps its field's name.
   */
  private CalendarTabFragmentLayoutBinding(@NonNull CalendarPullLayout rootView,
      @NonNull RelativeLayout activityTitleBar,
      @NonNull TextView backCalendarButton, @NonNull AdSideIconView calendarMainFloatView,
      @NonNull LinearLayout calendarMainWeekHeaderLayout,
      @NonNull WeekHeaderView calendarMainWeekHeaderView, @NonNull CalendarPullLayout refreshView,
      @NonNull RelativeLayout calendarTitleBarNews, @NonNull FrameLayout calendarTitleContainer,
      @NonNull FrameLayout calendarXqContainer, @NonNull FloatingAdLayout floatingBanner,
      @NonNull ImageView ivHomeMenu,
      @NonNull ImageView ivTitleBackToday, @NonNull MaskableImageView ivTitleDate,
      @NonNull RelativeLayout layoutCalendarMain,
      @NonNull LinearLayout llTitleDate, @NonNull MottoLayout mottoLayout,
      @NonNull FrameLayout recyclerContainer,
      @NonNull RelativeLayout rlTabCalendarAppropriateLayout,
      @NonNull CalendarRecyclerView rvTabCalendarMain,
      @NonNull RecyclerView rvTabCalendarAppropriate,
      @NonNull TextView titleDateTv, @NonNull AdTitleIconView titleIconAdView,
      @NonNull TextView titleWeekTv, @NonNull TextView tvTitleDate,
      @NonNull View vCalendarTabBottomDivider, @NonNull View vCalendarTabShareBg) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.backCalendarButton = backCalendarButton;
    this.calendarMainFloatView = calendarMainFloatView;
    this.calendarMainWeekHeaderLayout = calendarMainWeekHeaderLayout;
    this.calendarMainWeekHeaderView = calendarMainWeekHeaderView;
    this.calendarRefreshView = refreshView;
    this.calendarTitleBarNews = calendarTitleBarNews;
    this.calendarTitleContainer = calendarTitleContainer;
    this.calendarXqContainer = calendarXqContainer;
    this.floatingBanner = floatingBanner;
    this.ivHomeMenu = ivHomeMenu;
    this.ivTitleBackToday = ivTitleBackToday;
    this.ivTitleDate = ivTitleDate;
    this.layoutCalendarMain = layoutCalendarMain;
    this.llTitleDate = llTitleDate;
    this.mottoLayout = mottoLayout;
    this.recyclerContainer = recyclerContainer;
    this.rlTabCalendarAppropriateLayout = rlTabCalendarAppropriateLayout;
    this.rvTabCalendarMain = rvTabCalendarMain;
    this.rvTabCalendarAppropriate = rvTabCalendarAppropriate;
    this.titleDateTv = titleDateTv;
    this.titleIconAdView = titleIconAdView;
    this.titleWeekTv = titleWeekTv;
    this.tvTitleDate = tvTitleDate;
    this.vCalendarTabBottomDivider = vCalendarTabBottomDivider;
    this.vCalendarTabShareBg = vCalendarTabShareBg;
  }

  /**
   * Returns the same instance as calendarRefreshView.
   */
  @Override
  @NonNull
  public CalendarPullLayout getRoot() {
    return rootView;
  }

  /**
   * Form with no parent: the root is created without container LayoutParams and is attached
   * nowhere, so the caller must attach it.
   */
  @NonNull
  public static CalendarTabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent goes to the inflater only so it can build LayoutParams. Attaching is left to the
    // explicit addView so that bind always receives the layout's own root; with attachToRoot set
    // to true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.calendar_tab_fragment_layout, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTabFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends in the throw below.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call straight to the
    // error path, with id left at the value that failed.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.back_calendar_button;
      TextView backCalendarButton = rootView.findViewById(id);
      if (backCalendarButton == null) {
        break missingId;
      }

      id = R.id.calendar_main_float_view;
      // For custom view types, the assignment casts whatever findViewById returns. A view of
      // another class under this id throws ClassCastException instead of taking the missing-id
      // path.
      AdSideIconView calendarMainFloatView = rootView.findViewById(id);
      if (calendarMainFloatView == null) {
        break missingId;
      }

      id = R.id.calendar_main_week_header_layout;
      LinearLayout calendarMainWeekHeaderLayout = rootView.findViewById(id);
      if (calendarMainWeekHeaderLayout == null) {
        break missingId;
      }

      id = R.id.calendar_main_week_header_view;
      WeekHeaderView calendarMainWeekHeaderView = rootView.findViewById(id);
      if (calendarMainWeekHeaderView == null) {
        break missingId;
      }

      // The root is reused here rather than looked up, so this step cannot fail and does not
      // change id. A failure at the next lookup reports calendar_title_bar_news.
      CalendarPullLayout refreshView = (CalendarPullLayout) rootView;

      id = R.id.calendar_title_bar_news;
      RelativeLayout calendarTitleBarNews = rootView.findViewById(id);
      if (calendarTitleBarNews == null) {
        break missingId;
      }

      id = R.id.calendar_title_container;
      FrameLayout calendarTitleContainer = rootView.findViewById(id);
      if (calendarTitleContainer == null) {
        break missingId;
      }

      id = R.id.calendar_xq_container;
      FrameLayout calendarXqContainer = rootView.findViewById(id);
      if (calendarXqContainer == null) {
        break missingId;
      }

      id = R.id.floating_banner;
      FloatingAdLayout floatingBanner = rootView.findViewById(id);
      if (floatingBanner == null) {
        break missingId;
      }

      id = R.id.iv_home_menu;
      ImageView ivHomeMenu = rootView.findViewById(id);
      if (ivHomeMenu == null) {
        break missingId;
      }

      id = R.id.iv_title_back_today;
      ImageView ivTitleBackToday = rootView.findViewById(id);
      if (ivTitleBackToday == null) {
        break missingId;
      }

      id = R.id.iv_title_date;
      MaskableImageView ivTitleDate = rootView.findViewById(id);
      if (ivTitleDate == null) {
        break missingId;
      }

      id = R.id.layout_calendar_main;
      RelativeLayout layoutCalendarMain = rootView.findViewById(id);
      if (layoutCalendarMain == null) {
        break missingId;
      }

      id = R.id.ll_title_date;
      LinearLayout llTitleDate = rootView.findViewById(id);
      if (llTitleDate == null) {
        break missingId;
      }

      id = R.id.motto_layout;
      MottoLayout mottoLayout = rootView.findViewById(id);
      if (mottoLayout == null) {
        break missingId;
      }

      id = R.id.recycler_container;
      FrameLayout recyclerContainer = rootView.findViewById(id);
      if (recyclerContainer == null) {
        break missingId;
      }

      id = R.id.rl_tab_calendar_appropriate_layout;
      RelativeLayout rlTabCalendarAppropriateLayout = rootView.findViewById(id);
      if (rlTabCalendarAppropriateLayout == null) {
        break missingId;
      }

      id = R.id.rv_tab_calendar_main;
      CalendarRecyclerView rvTabCalendarMain = rootView.findViewById(id);
      if (rvTabCalendarMain == null) {
        break missingId;
      }

      // The id here is sv_tab_calendar_appropriate while the local and the field are named rv, so
      // a failure at this step reports the sv_ name.
      id = R.id.sv_tab_calendar_appropriate;
      RecyclerView rvTabCalendarAppropriate = rootView.findViewById(id);
      if (rvTabCalendarAppropriate == null) {
        break missingId;
      }

      id = R.id.title_date_tv;
      TextView titleDateTv = rootView.findViewById(id);
      if (titleDateTv == null) {
        break missingId;
      }

      id = R.id.title_icon_ad_view;
      AdTitleIconView titleIconAdView = rootView.findViewById(id);
      if (titleIconAdView == null) {
        break missingId;
      }

      id = R.id.title_week_tv;
      TextView titleWeekTv = rootView.findViewById(id);
      if (titleWeekTv == null) {
        break missingId;
      }

      id = R.id.tv_title_date;
      TextView tvTitleDate = rootView.findViewById(id);
      if (tvTitleDate == null) {
        break missingId;
      }

      // The last two lookups target plain Views, so only whether they exist is checked, not their
      // class.
      id = R.id.v_calendar_tab_bottom_divider;
      View vCalendarTabBottomDivider = rootView.findViewById(id);
      if (vCalendarTabBottomDivider == null) {
        break missingId;
      }

      id = R.id.v_calendar_tab_share_bg;
      View vCalendarTabShareBg = rootView.findViewById(id);
      if (vCalendarTabShareBg == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeed. This root cast matches the one that produced
      // refreshView. The arguments must stay in constructor order, because several neighbours
      // share a type and a swap would still compile.
      return new CalendarTabFragmentLayoutBinding((CalendarPullLayout) rootView, activityTitleBar,
          backCalendarButton, calendarMainFloatView, calendarMainWeekHeaderLayout,
          calendarMainWeekHeaderView, refreshView, calendarTitleBarNews,
          calendarTitleContainer, calendarXqContainer, floatingBanner, ivHomeMenu,
          ivTitleBackToday, ivTitleDate, layoutCalendarMain, llTitleDate, mottoLayout,
          recyclerContainer, rlTabCalendarAppropriateLayout, rvTabCalendarMain,
          rvTabCalendarAppropriate, titleDateTv, titleIconAdView, titleWeekTv, tvTitleDate,
          vCalendarTabBottomDivider, vCalendarTabShareBg);
    }
    // Example: if motto_layout is missing, the fourteen lookups before it succeed, id is
    // R.id.motto_layout, and the thrown message ends with a resource name of the form
    // package:id/motto_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
