/*
 * Binds the twenty-four solar term screen. inflate creates
 * R.layout.activity_twenty_four_solar_term and gives its LinearLayout root to bind. bind finds a
 * RelativeLayout title bar, a back image, a title text and a PinnedHeaderListView by id. The list
 * is a custom view from com.hs.calendar.view, so the layout must declare that class. bind fails
 * fast with the missing id's name if any view is absent. Otherwise it returns an immutable holder.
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

public final class ActivityTwentyFourSolarTermBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleMain;

  /**
   * This field is looked up under R.id.twenty_four_st_list_view, so renaming the field does not
   * change which view is bound.
   */
  @NonNull
  public final PinnedHeaderListView solarTermListView;

  private ActivityTwentyFourSolarTermBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView titleBack,
      @NonNull TextView titleMain, @NonNull PinnedHeaderListView solarTermListView) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.titleBack = titleBack;
    this.titleMain = titleMain;
    this.solarTermListView = solarTermListView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTwentyFourSolarTermBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and uses its layout's own layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTwentyFourSolarTermBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_twenty_four_solar_term, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTwentyFourSolarTermBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups go title bar, back, title, list. The first null breaks with id still holding that
    // view's id, so the message names it.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_main;
      TextView titleMain = rootView.findViewById(id);
      if (titleMain == null) {
        break missingId;
      }

      id = R.id.twenty_four_st_list_view;
      // Assigning to PinnedHeaderListView casts the found view. A plain list or other class at
      // this id throws ClassCastException.
      PinnedHeaderListView solarTermListView = rootView.findViewById(id);
      if (solarTermListView == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails if the layout's top element is of another type.
      return new ActivityTwentyFourSolarTermBinding((LinearLayout) rootView, activityTitleBar,
          titleBack, titleMain, solarTermListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so the message identifies which required
    // view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
