/*
 * Binds the shareable calendar layout: a LinearLayout root holding a zodiac icon, four nested
 * LinearLayouts and eight TextViews for the date, week, year, day, lunar, words, yi and ji texts.
 * Callers either inflate, which builds the tree and may attach it, or bind an existing tree; both
 * paths end in bind, which looks up all thirteen children in a fixed order and throws on the first
 * one absent. Fields are final and set once, so the binding keeps the view references found at
 * bind time.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewCalendarShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView dateMonthDayText;

  @NonNull
  public final TextView dateWeekText;

  @NonNull
  public final TextView dateYearText;

  @NonNull
  public final TextView dayText;

  @NonNull
  public final TextView jiText;

  @NonNull
  public final LinearLayout lunarLayout;

  @NonNull
  public final TextView lunarText;

  @NonNull
  public final LinearLayout titleDateLayout;

  @NonNull
  public final TextView wordsText;

  @NonNull
  public final TextView yiText;

  @NonNull
  public final LinearLayout yijiLayout;

  @NonNull
  public final ImageView zodiacIcon;

  private ViewCalendarShareBinding(@NonNull LinearLayout root, @NonNull ImageView zodiacIcon,
      @NonNull LinearLayout dateLayout, @NonNull LinearLayout lunarLayout,
      @NonNull LinearLayout titleDateLayout, @NonNull LinearLayout yijiLayout,
      @NonNull TextView dateMonthDayText, @NonNull TextView dateWeekText,
      @NonNull TextView dateYearText, @NonNull TextView dayText, @NonNull TextView jiText,
      @NonNull TextView lunarText, @NonNull TextView wordsText, @NonNull TextView yiText) {
    this.root = root;
    this.zodiacIcon = zodiacIcon;
    this.dateLayout = dateLayout;
    this.lunarLayout = lunarLayout;
    this.titleDateLayout = titleDateLayout;
    this.yijiLayout = yijiLayout;
    this.dateMonthDayText = dateMonthDayText;
    this.dateWeekText = dateWeekText;
    this.dateYearText = dateYearText;
    this.dayText = dayText;
    this.jiText = jiText;
    this.lunarText = lunarText;
    this.wordsText = wordsText;
    this.yiText = yiText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewCalendarShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no parent-derived layout parameters and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView gives the same tree as attaching
    // directly, but keeps root pointing at the inflated view; attaching during inflate would
    // return the parent instead.
    View root = inflater.inflate(R.layout.view_calendar_share, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which therefore requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarShareBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so the error names the earliest missing id: a tree with
      // iv_zodiac but without ll_date reports ll_date even if tv_yi is missing as well.
      id = R.id.iv_zodiac;
      ImageView zodiacIcon = rootView.findViewById(id);
      if (zodiacIcon == null) {
        break missingId;
      }

      id = R.id.ll_date;
      // findViewById assigns through a generic cast, so if ll_date became a different view type in
      // the layout this line would throw ClassCastException rather than return null.
      LinearLayout dateLayout = rootView.findViewById(id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.ll_lunar;
      LinearLayout lunarLayout = rootView.findViewById(id);
      if (lunarLayout == null) {
        break missingId;
      }

      id = R.id.ll_title_date;
      LinearLayout titleDateLayout = rootView.findViewById(id);
      if (titleDateLayout == null) {
        break missingId;
      }

      id = R.id.ll_yiji;
      LinearLayout yijiLayout = rootView.findViewById(id);
      if (yijiLayout == null) {
        break missingId;
      }

      id = R.id.tv_date_month_day;
      TextView dateMonthDayText = rootView.findViewById(id);
      if (dateMonthDayText == null) {
        break missingId;
      }

      id = R.id.tv_date_week;
      TextView dateWeekText = rootView.findViewById(id);
      if (dateWeekText == null) {
        break missingId;
      }

      id = R.id.tv_date_year;
      TextView dateYearText = rootView.findViewById(id);
      if (dateYearText == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView dayText = rootView.findViewById(id);
      if (dayText == null) {
        break missingId;
      }

      id = R.id.tv_ji;
      TextView jiText = rootView.findViewById(id);
      if (jiText == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView lunarText = rootView.findViewById(id);
      if (lunarText == null) {
        break missingId;
      }

      id = R.id.tv_words;
      TextView wordsText = rootView.findViewById(id);
      if (wordsText == null) {
        break missingId;
      }

      id = R.id.tv_yi;
      TextView yiText = rootView.findViewById(id);
      if (yiText == null) {
        break missingId;
      }

      // The root cast comes only after every child is found, so a root that is not a LinearLayout
      // surfaces as ClassCastException only when all thirteen ids are present.
      return new ViewCalendarShareBinding((LinearLayout) rootView, zodiacIcon, dateLayout,
          lunarLayout, titleDateLayout, yijiLayout, dateMonthDayText, dateWeekText, dateYearText,
          dayText, jiText, lunarText, wordsText, yiText);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message shows a
    // readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
