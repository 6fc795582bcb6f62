/*
 * Binds the view_calendar_constellation_card layout: a LinearLayout root with sixteen typed fields
 * for a title, date, name, two icons, a summary, a "more" text, and score texts with their row
 * layouts for all, love, money and work. inflate hands the new tree to bind, which resolves
 * fifteen children by id and takes rootLayout from the root itself, throwing at the first missing
 * id.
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

public final class ViewCalendarConstellationCardBinding implements ViewBinding {
  /**
   * rootView and rootLayout always hold the same object, since bind passes the cast root for both.
   * getRoot and rootLayout are interchangeable.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allScore;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final ImageView changeIcon;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout allLayout;

  @NonNull
  public final LinearLayout loveLayout;

  @NonNull
  public final LinearLayout moneyLayout;

  /**
   * Not found by id: it is the layout's root, so changes made through it affect the whole card.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout workLayout;

  @NonNull
  public final TextView loveScore;

  @NonNull
  public final TextView moneyScore;

  @NonNull
  public final TextView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView workScore;

  private ViewCalendarConstellationCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allScore, @NonNull TextView cardTitle, @NonNull ImageView changeIcon,
      @NonNull TextView date, @NonNull ImageView icon, @NonNull LinearLayout allLayout,
      @NonNull LinearLayout loveLayout, @NonNull LinearLayout moneyLayout,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout workLayout,
      @NonNull TextView loveScore, @NonNull TextView moneyScore,
      @NonNull TextView more, @NonNull TextView name, @NonNull TextView summary,
      @NonNull TextView workScore) {
    this.rootView = rootView;
    this.allScore = allScore;
    this.cardTitle = cardTitle;
    this.changeIcon = changeIcon;
    this.date = date;
    this.icon = icon;
    this.allLayout = allLayout;
    this.loveLayout = loveLayout;
    this.moneyLayout = moneyLayout;
    this.rootLayout = rootLayout;
    this.workLayout = workLayout;
    this.loveScore = loveScore;
    this.moneyScore = moneyScore;
    this.more = more;
    this.name = name;
    this.summary = summary;
    this.workScore = workScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCalendarConstellationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarConstellationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the card's own root comes back for bind. The parent only lends
    // layout params, and attachToParent true needs it to be non-null.
    View root = inflater.inflate(R.layout.view_calendar_constellation_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarConstellationCardBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its id.
    int id;
    // Lookups take the icons first, then the row layouts, then the text views, in alphabetical
    // order of their ids. For example, with tv_date and ll_love both absent, ll_love is reported
    // because it is checked earlier.
    missingId: {
      ImageView changeIcon = rootView.findViewById(R.id.iv_change);
      if (changeIcon == null) {
        id = R.id.iv_change;
        break missingId;
      }
      ImageView icon = rootView.findViewById(R.id.iv_icon);
      if (icon == null) {
        id = R.id.iv_icon;
        break missingId;
      }
      LinearLayout allLayout = rootView.findViewById(R.id.ll_all);
      if (allLayout == null) {
        id = R.id.ll_all;
        break missingId;
      }
      LinearLayout loveLayout = rootView.findViewById(R.id.ll_love);
      if (loveLayout == null) {
        id = R.id.ll_love;
        break missingId;
      }
      LinearLayout moneyLayout = rootView.findViewById(R.id.ll_money);
      if (moneyLayout == null) {
        id = R.id.ll_money;
        break missingId;
      }
      // The cast sits between lookups. If the first five children resolve but the root is not a
      // LinearLayout, ClassCastException is thrown here before workLayout or any text view is
      // checked. If one of those five is missing, the NPE with its id is thrown first.
      LinearLayout rootLayout = (LinearLayout) rootView;
      LinearLayout workLayout = rootView.findViewById(R.id.ll_work);
      if (workLayout == null) {
        id = R.id.ll_work;
        break missingId;
      }
      TextView allScore = rootView.findViewById(R.id.tv_all_score);
      if (allScore == null) {
        id = R.id.tv_all_score;
        break missingId;
      }
      TextView cardTitle = rootView.findViewById(R.id.tv_card_title);
      if (cardTitle == null) {
        id = R.id.tv_card_title;
        break missingId;
      }
      TextView date = rootView.findViewById(R.id.tv_date);
      if (date == null) {
        id = R.id.tv_date;
        break missingId;
      }
      TextView loveScore = rootView.findViewById(R.id.tv_love_score);
      if (loveScore == null) {
        id = R.id.tv_love_score;
        break missingId;
      }
      TextView moneyScore = rootView.findViewById(R.id.tv_money_score);
      if (moneyScore == null) {
        id = R.id.tv_money_score;
        break missingId;
      }
      TextView more = rootView.findViewById(R.id.tv_more);
      if (more == null) {
        id = R.id.tv_more;
        break missingId;
      }
      TextView name = rootView.findViewById(R.id.tv_name);
      if (name == null) {
        id = R.id.tv_name;
        break missingId;
      }
      TextView summary = rootView.findViewById(R.id.tv_summary);
      if (summary == null) {
        id = R.id.tv_summary;
        break missingId;
      }
      TextView workScore = rootView.findViewById(R.id.tv_work_score);
      if (workScore == null) {
        id = R.id.tv_work_score;
        break missingId;
      }
      // rootLayout appears twice in the argument list, once as the root view and once as the
      // rootLayout field. The argument order follows field order, not lookup order.
      return new ViewCalendarConstellationCardBinding(rootLayout, allScore, cardTitle, changeIcon,
          date, icon, allLayout, loveLayout, moneyLayout, rootLayout, workLayout, loveScore,
          moneyScore, more, name, summary, workScore);
    }
    // getResourceName maps the id to its full package:type/name string, so the message names the
    // layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
