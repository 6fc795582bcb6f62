/*
 * Gives typed access to the activity_festivals_in_day layout: title bar and back and title views,
 * a top extra text, an empty-state group (layout, image, text), a PinnedHeaderListView and a
 * QuickPositionSideBar, all under a LinearLayout root. Both inflate overloads end in bind, which
 * resolves the nine ids in a fixed order. It returns the immutable binding only if every view
 * exists, and otherwise throws for the first missing id.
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
import com.hs.calendar.view.QuickPositionSideBar;

public final class ActivityFestivalsInDayBinding implements ViewBinding {
  /**
   * Private, reachable only through getRoot, and the view that every field below was found from.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView festivalsInDayEmptyImage;

  @NonNull
  public final RelativeLayout festivalsInDayEmptyLayout;

  @NonNull
  public final TextView festivalsInDayEmptyText;

  /**
   * The list and the side bar are held as their own view classes, so callers can use those
   * classes' methods on them without casting.
   */
  @NonNull
  public final PinnedHeaderListView festivalsInDayListView;

  @NonNull
  public final QuickPositionSideBar festivalsInDaySideBar;

  @NonNull
  public final TextView festivalsInDayTopExtra;

  @NonNull
  public final ImageView festivalsInDayTopTitleBack;

  @NonNull
  public final TextView festivalsInDayTopTitleView;

  private ActivityFestivalsInDayBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView festivalsInDayEmptyImage,
      @NonNull RelativeLayout festivalsInDayEmptyLayout,
      @NonNull TextView festivalsInDayEmptyText,
      @NonNull PinnedHeaderListView festivalsInDayListView,
      @NonNull QuickPositionSideBar festivalsInDaySideBar,
      @NonNull TextView festivalsInDayTopExtra, @NonNull ImageView festivalsInDayTopTitleBack,
      @NonNull TextView festivalsInDayTopTitleView) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.festivalsInDayEmptyImage = festivalsInDayEmptyImage;
    this.festivalsInDayEmptyLayout = festivalsInDayEmptyLayout;
    this.festivalsInDayEmptyText = festivalsInDayEmptyText;
    this.festivalsInDayListView = festivalsInDayListView;
    this.festivalsInDaySideBar = festivalsInDaySideBar;
    this.festivalsInDayTopExtra = festivalsInDayTopExtra;
    this.festivalsInDayTopTitleBack = festivalsInDayTopTitleBack;
    this.festivalsInDayTopTitleView = festivalsInDayTopTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFestivalsInDayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout params come only from
    // the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFestivalsInDayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always passed as false so that the returned view is the layout root that
    // bind expects; the optional attach is done separately below.
    View root = inflater.inflate(R.layout.activity_festivals_in_day, parent, false);
    // addView on a null parent would throw, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFestivalsInDayBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // The lookups run in this fixed order, and each failure breaks out with id still set to the id
    // just tried, so only the first missing view is reported even if several are absent.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.festivals_in_day_empty_image;
      ImageView festivalsInDayEmptyImage = rootView.findViewById(id);
      if (festivalsInDayEmptyImage == null) {
        break missingId;
      }

      id = R.id.festivals_in_day_empty_layout;
      RelativeLayout festivalsInDayEmptyLayout = rootView.findViewById(id);
      if (festivalsInDayEmptyLayout == null) {
        break missingId;
      }

      id = R.id.festivals_in_day_empty_text;
      TextView festivalsInDayEmptyText = rootView.findViewById(id);
      if (festivalsInDayEmptyText == null) {
        break missingId;
      }

      id = R.id.festivals_in_day_list_view;
      // The cast to PinnedHeaderListView happens at this assignment; a plain ListView under this
      // id would throw ClassCastException instead of reaching the missing-view error.
      PinnedHeaderListView festivalsInDayListView = rootView.findViewById(id);
      if (festivalsInDayListView == null) {
        break missingId;
      }

      id = R.id.festivals_in_day_side_bar;
      QuickPositionSideBar festivalsInDaySideBar = rootView.findViewById(id);
      if (festivalsInDaySideBar == null) {
        break missingId;
      }

      id = R.id.festivals_in_day_top_extra;
      TextView festivalsInDayTopExtra = rootView.findViewById(id);
      if (festivalsInDayTopExtra == null) {
        break missingId;
      }

      id = R.id.festivals_in_day_top_title_back;
      ImageView festivalsInDayTopTitleBack = rootView.findViewById(id);
      if (festivalsInDayTopTitleBack == null) {
        break missingId;
      }

      id = R.id.festivals_in_day_top_title_view;
      TextView festivalsInDayTopTitleView = rootView.findViewById(id);
      if (festivalsInDayTopTitleView == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed; bind on a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivityFestivalsInDayBinding((LinearLayout) rootView, activityTitleBar,
          festivalsInDayEmptyImage, festivalsInDayEmptyLayout, festivalsInDayEmptyText,
          festivalsInDayListView, festivalsInDaySideBar, festivalsInDayTopExtra,
          festivalsInDayTopTitleBack, festivalsInDayTopTitleView);
    }
    // getResourceName gives the id's full name of the form package:id/entry, which becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
