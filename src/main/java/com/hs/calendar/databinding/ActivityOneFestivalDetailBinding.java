/*
 * Wraps the activity_one_festival_detail layout, whose root is a LinearLayout, in an object with
 * one final field per required view. The views are a title bar, back image and title text, a
 * PinnedHeaderListView, a check-in year text, and an empty-state image, text and container. The
 * inflate overloads produce the view tree and delegate to bind, which also works on a tree
 * inflated elsewhere as long as it holds all eight ids. bind resolves the ids one by one and
 * throws on the first absent view, so a returned binding never holds a null field.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.PinnedHeaderListView;

public final class ActivityOneFestivalDetailBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout before storing it here, so binding a tree with a
   * different root type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView oneFestivalDetailEmptyImage;

  @NonNull
  public final RelativeLayout oneFestivalDetailEmptyLayout;

  @NonNull
  public final TextView oneFestivalDetailEmptyText;

  @NonNull
  public final PinnedHeaderListView oneFestivalDetailListView;

  @NonNull
  public final TextView oneFestivalDetailTopCheckInYear;

  @NonNull
  public final ImageView oneFestivalDetailTopTitleBack;

  @NonNull
  public final TextView oneFestivalDetailTopTitleView;

  private ActivityOneFestivalDetailBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView oneFestivalDetailEmptyImage,
      @NonNull RelativeLayout oneFestivalDetailEmptyLayout,
      @NonNull TextView oneFestivalDetailEmptyText,
      @NonNull PinnedHeaderListView oneFestivalDetailListView,
      @NonNull TextView oneFestivalDetailTopCheckInYear,
      @NonNull ImageView oneFestivalDetailTopTitleBack,
      @NonNull TextView oneFestivalDetailTopTitleView) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.oneFestivalDetailEmptyImage = oneFestivalDetailEmptyImage;
    this.oneFestivalDetailEmptyLayout = oneFestivalDetailEmptyLayout;
    this.oneFestivalDetailEmptyText = oneFestivalDetailEmptyText;
    this.oneFestivalDetailListView = oneFestivalDetailListView;
    this.oneFestivalDetailTopCheckInYear = oneFestivalDetailTopCheckInYear;
    this.oneFestivalDetailTopTitleBack = oneFestivalDetailTopTitleBack;
    this.oneFestivalDetailTopTitleView = oneFestivalDetailTopTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneFestivalDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent or attachment; the caller then places getRoot() in
    // the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneFestivalDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches. The root is added to parent below only when
    // attachToParent is set, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_one_festival_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneFestivalDetailBinding bind(@NonNull View rootView) {
    int id;
    // On any null lookup, the break skips the constructor call and falls to the throw below. With
    // every view present except one_festival_detail_list_view, the first four checks pass and id
    // is set to that list view's id. The break then fires before the check-in year, back and title
    // lookups run.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = (RelativeLayout) rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.one_festival_detail_empty_image;
      ImageView oneFestivalDetailEmptyImage = (ImageView) rootView.findViewById(id);
      if (oneFestivalDetailEmptyImage == null) {
        break missingId;
      }

      id = R.id.one_festival_detail_empty_layout;
      RelativeLayout oneFestivalDetailEmptyLayout = (RelativeLayout) rootView.findViewById(id);
      if (oneFestivalDetailEmptyLayout == null) {
        break missingId;
      }

      id = R.id.one_festival_detail_empty_text;
      TextView oneFestivalDetailEmptyText = (TextView) rootView.findViewById(id);
      if (oneFestivalDetailEmptyText == null) {
        break missingId;
      }

      id = R.id.one_festival_detail_list_view;
      // The cast to PinnedHeaderListView applies before the null test, so a view of another class
      // under this id fails with ClassCastException rather than the missing-view message.
      PinnedHeaderListView oneFestivalDetailListView = (PinnedHeaderListView) rootView.findViewById(id);
      if (oneFestivalDetailListView == null) {
        break missingId;
      }

      id = R.id.one_festival_detail_top_check_in_year;
      TextView oneFestivalDetailTopCheckInYear = (TextView) rootView.findViewById(id);
      if (oneFestivalDetailTopCheckInYear == null) {
        break missingId;
      }

      id = R.id.one_festival_detail_top_title_back;
      ImageView oneFestivalDetailTopTitleBack = (ImageView) rootView.findViewById(id);
      if (oneFestivalDetailTopTitleBack == null) {
        break missingId;
      }

      id = R.id.one_festival_detail_top_title_view;
      TextView oneFestivalDetailTopTitleView = (TextView) rootView.findViewById(id);
      if (oneFestivalDetailTopTitleView == null) {
        break missingId;
      }

      return new ActivityOneFestivalDetailBinding((LinearLayout) rootView, activityTitleBar,
          oneFestivalDetailEmptyImage, oneFestivalDetailEmptyLayout, oneFestivalDetailEmptyText,
          oneFestivalDetailListView, oneFestivalDetailTopCheckInYear, oneFestivalDetailTopTitleBack,
          oneFestivalDetailTopTitleView);
    }
    // Formats the failing id as its full resource name, so the message identifies which of the
    // eight views the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
