/*
 * Gives typed access to the three required child views of the calendar_tab_notice_card_layout
 * layout and to its root. The inflate methods build the tree and delegate to bind. bind looks up
 * each ID and either returns a complete binding or throws an exception naming the first missing
 * ID.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class CalendarTabNoticeCardLayoutBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout for this field, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardTitleMoreView;

  @NonNull
  public final LinearLayout llNoticeContent;

  @NonNull
  public final TextView noticeCardTitleView;

  private CalendarTabNoticeCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardTitleMoreView, @NonNull LinearLayout llNoticeContent,
      @NonNull TextView noticeCardTitleView) {
    this.rootView = rootView;
    this.cardTitleMoreView = cardTitleMoreView;
    this.llNoticeContent = llNoticeContent;
    this.noticeCardTitleView = noticeCardTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTabNoticeCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTabNoticeCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the card's own root. When attachToParent is true,
    // that root is then added as the parent's last child.
    View root = inflater.inflate(R.layout.calendar_tab_notice_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTabNoticeCardLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // On a break, control goes to the getResourceName call, with id naming the lookup that failed.
    missingId: {
      id = R.id.card_title_more_view;
      TextView cardTitleMoreView = rootView.findViewById(id);
      if (cardTitleMoreView == null) {
        break missingId;
      }

      id = R.id.ll_notice_content;
      LinearLayout llNoticeContent = rootView.findViewById(id);
      if (llNoticeContent == null) {
        break missingId;
      }

      // The constant keeps the capital V of the layout's ID, so renaming the ID in the layout also
      // changes the R.id field that this line uses.
      id = R.id.notice_card_title_View;
      TextView noticeCardTitleView = rootView.findViewById(id);
      if (noticeCardTitleView == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed, so a root of another type fails here
      // with ClassCastException.
      return new CalendarTabNoticeCardLayoutBinding((LinearLayout) rootView, cardTitleMoreView,
          llNoticeContent, noticeCardTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
