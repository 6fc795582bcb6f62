/*
 * Binds the views of the all-festivals screen layout to typed final fields. inflate inflates the
 * layout and passes the root to bind. bind looks up, in order, the title bar, the pinned-header
 * list, the loading view (wrapped in ViewDataLoadingRedBinding), the back button and the title
 * text. The first one not found stops binding with an exception naming its id.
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

public final class ActivityAllFestivalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final PinnedHeaderListView lvAllFestivals;

  @NonNull
  public final ViewDataLoadingRedBinding llLoadingLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Private; only bind calls it, once all five lookups have succeeded.
   */
  private ActivityAllFestivalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull PinnedHeaderListView lvAllFestivals,
      @NonNull ViewDataLoadingRedBinding llLoadingLayout, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.lvAllFestivals = lvAllFestivals;
    this.llLoadingLayout = llLoadingLayout;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllFestivalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllFestivalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching is done by hand, so a
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_all_festival, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllFestivalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.all_festivals_list_view;
      PinnedHeaderListView lvAllFestivals = (PinnedHeaderListView) rootView.findViewById(id);
      if (lvAllFestivals == null) {
        break missingId;
      }

      id = R.id.all_festivals_loading_view;
      // The loading layout is found as a plain View and then bound by its own binding class, which
      // resolves that subtree's children. Any exception raised inside that nested bind propagates
      // out of this method as is, rather than through the missing-id path here.
      View llLoadingLayout = rootView.findViewById(id);
      if (llLoadingLayout == null) {
        break missingId;
      }
      ViewDataLoadingRedBinding binding_llLoadingLayout = ViewDataLoadingRedBinding.bind(llLoadingLayout);

      id = R.id.title_back;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_main;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout.
      return new ActivityAllFestivalBinding((LinearLayout) rootView, backButton, lvAllFestivals,
          binding_llLoadingLayout, titleBar, titleText);
    }
    // getResourceName turns the last id tried into its package:type/entry name, so the message
    // points at the exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
