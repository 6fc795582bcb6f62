/*
 * Wraps the calendar_tab_fragment_layout view tree in one object that exposes 22 views looked up
 * by ID, plus the root. Either inflate method builds the tree and passes its root to bind. bind
 * must find every listed ID before it returns, so a caller never holds a partly filled binding.
 * The root appears twice: once as the private rootView returned by getRoot, and once as the public
 * rootFrame field, and both are the same FrameLayout instance. Lookups run in a fixed order and
 * stop at the first missing ID, which becomes the exception message.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.home.calendar.view.CalendarRecyclerView;
import com.hs.calendar.view.MaskableImageView;
import com.hs.calendar.view.WeekHeaderView;
import com.hs.calendar.widget.motto.MottoLayout;

/**
 * Every public field is final and is set only by the private constructor, so the bound views stay
 * the same for the life of the binding.
 */
public final class CalendarTabFragmentLayoutBinding implements ViewBinding {
  /**
   * bind casts the view it is given to FrameLayout for this field, so the layout's top element
   * must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final TextView backCalendarButton;

  @NonNull
  public final LinearLayout calendarMainWeekHeaderLayout;

  @NonNull
  public final WeekHeaderView calendarMainWeekHeaderView;

  /**
   * Not looked up by ID. bind stores the root view itself here, so rootFrame and getRoot() return
   * the same object.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final RelativeLayout calendarTitleBarNews;

  @NonNull
  public final FrameLayout calendarTitleContainer;

  @NonNull
  public final ImageView ivCalendarTabShare;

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

  @NonNull
  public final CalendarRecyclerView rvTabCalendarMain;

  /**
   * Declared as a plain RecyclerView, unlike rvTabCalendarMain, which uses CalendarRecyclerView.
   * Callers get only the declared type unless they cast.
   */
  @NonNull
  public final RecyclerView svTabCalendarAppropriate;

  @NonNull
  public final TextView titleDateTv;

  @NonNull
  public final TextView titleWeekTv;

  @NonNull
  public final TextView tvTitleDate;

  /**
   * This field and the two View fields after it are typed as plain View, so only base View methods
   * can be reached without a cast.
   */
  @NonNull
  public final View vCalendarShareDivider;

  @NonNull
  public final View vCalendarTabBottomDivider;

  @NonNull
  public final View vCalendarTabShareBg;

  /**
   * Parameters follow field order, and bind passes its arguments in the same order. Adding a view
   * therefore means changing the field, this parameter list and the bind call together.
   */
  private CalendarTabFragmentLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull TextView backCalendarButton,
      @NonNull LinearLayout calendarMainWeekHeaderLayout,
      @NonNull WeekHeaderView calendarMainWeekHeaderView, @NonNull FrameLayout rootFrame,
      @NonNull RelativeLayout calendarTitleBarNews, @NonNull FrameLayout calendarTitleContainer,
      @NonNull ImageView ivCalendarTabShare, @NonNull ImageView ivTitleBackToday,
      @NonNull MaskableImageView ivTitleDate, @NonNull RelativeLayout layoutCalendarMain,
      @NonNull LinearLayout llTitleDate, @NonNull MottoLayout mottoLayout,
      @NonNull FrameLayout recyclerContainer,
      @NonNull RelativeLayout rlTabCalendarAppropriateLayout,
      @NonNull CalendarRecyclerView rvTabCalendarMain,
      @NonNull RecyclerView svTabCalendarAppropriate, @NonNull TextView titleDateTv,
      @NonNull TextView titleWeekTv, @NonNull TextView tvTitleDate,
      @NonNull View vCalendarShareDivider, @NonNull View vCalendarTabBottomDivider,
      @NonNull View vCalendarTabShareBg) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.backCalendarButton = backCalendarButton;
    this.calendarMainWeekHeaderLayout = calendarMainWeekHeaderLayout;
    this.calendarMainWeekHeaderView = calendarMainWeekHeaderView;
    this.rootFrame = rootFrame;
    this.calendarTitleBarNews = calendarTitleBarNews;
    this.calendarTitleContainer = calendarTitleContainer;
    this.ivCalendarTabShare = ivCalendarTabShare;
    this.ivTitleBackToday = ivTitleBackToday;
    this.ivTitleDate = ivTitleDate;
    this.layoutCalendarMain = layoutCalendarMain;
    this.llTitleDate = llTitleDate;
    this.mottoLayout = mottoLayout;
    this.recyclerContainer = recyclerContainer;
    this.rlTabCalendarAppropriateLayout = rlTabCalendarAppropriateLayout;
    this.rvTabCalendarMain = rvTabCalendarMain;
    this.svTabCalendarAppropriate = svTabCalendarAppropriate;
    this.titleDateTv = titleDateTv;
    this.titleWeekTv = titleWeekTv;
    this.tvTitleDate = tvTitleDate;
    this.vCalendarShareDivider = vCalendarShareDivider;
    this.vCalendarTabBottomDivider = vCalendarTabBottomDivider;
    this.vCalendarTabShareBg = vCalendarTabShareBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout instance that is stored in rootFrame.
    return rootView;
  }

  @NonNull
  public static CalendarTabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached, and its own layout_ attributes are not
    // turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTabFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's root, which bind requires. The
    // parent only supplies layout params, and attaching happens in the next step when asked for.
    View root = inflater.inflate(R.layout.calendar_tab_fragment_layout, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null for this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTabFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving this block through a break skips the return and reaches the throw below. At that
    // point id still holds the ID whose lookup returned null.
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

      id = R.id.calendar_main_week_header_layout;
      LinearLayout calendarMainWeekHeaderLayout = rootView.findViewById(id);
      if (calendarMainWeekHeaderLayout == null) {
        break missingId;
      }

      id = R.id.calendar_main_week_header_view;
      // findViewById's generic result is cast on assignment, so a view with this ID but of another
      // class throws ClassCastException instead of reaching the missing-ID path.
      WeekHeaderView calendarMainWeekHeaderView = rootView.findViewById(id);
      if (calendarMainWeekHeaderView == null) {
        break missingId;
      }

      // The root is cast after the first four lookups. A root that is not a FrameLayout therefore
      // fails with ClassCastException only when those four views exist.
      FrameLayout rootFrame = (FrameLayout) rootView;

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

      id = R.id.iv_calendar_tab_share;
      ImageView ivCalendarTabShare = rootView.findViewById(id);
      if (ivCalendarTabShare == null) {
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
      // findViewById searches the root and every descendant depth-first, so how deep a view sits
      // in the layout does not matter. If an ID repeats, the first match in traversal order is
      // bound.
      CalendarRecyclerView rvTabCalendarMain = rootView.findViewById(id);
      if (rvTabCalendarMain == null) {
        break missingId;
      }

      id = R.id.sv_tab_calendar_appropriate;
      RecyclerView svTabCalendarAppropriate = rootView.findViewById(id);
      if (svTabCalendarAppropriate == null) {
        break missingId;
      }

      id = R.id.title_date_tv;
      TextView titleDateTv = rootView.findViewById(id);
      if (titleDateTv == null) {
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

      id = R.id.v_calendar_share_divider;
      View vCalendarShareDivider = rootView.findViewById(id);
      if (vCalendarShareDivider == null) {
        break missingId;
      }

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

      // The root is cast again for the rootView parameter, and this value is the same object as
      // rootFrame.
      return new CalendarTabFragmentLayoutBinding((FrameLayout) rootView, activityTitleBar,
          backCalendarButton, calendarMainWeekHeaderLayout, calendarMainWeekHeaderView, rootFrame,
          calendarTitleBarNews, calendarTitleContainer, ivCalendarTabShare, ivTitleBackToday,
          ivTitleDate, layoutCalendarMain, llTitleDate, mottoLayout, recyclerContainer,
          rlTabCalendarAppropriateLayout, rvTabCalendarMain, svTabCalendarAppropriate, titleDateTv,
          titleWeekTv, tvTitleDate, vCalendarShareDivider, vCalendarTabBottomDivider,
          vCalendarTabShareBg);
    }
    // Example: if motto_layout is absent, the eleven lookups before it have all succeeded, and the
    // message ends with id/motto_layout in getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
