/*
 * Binds the views of the all-events screen layout to typed fields, so callers reach them without
 * repeated lookups. Either inflate overload inflates the layout and hands the new root to bind.
 * bind finds each required child by id, wraps the included empty-state view in its own binding,
 * and builds the instance through the private constructor. The fields are final and set once, so a
 * binding always reflects the tree it was bound against. If any child is absent, binding stops
 * with an exception that names that id.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityAllEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View anchorView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ViewAllEventsEmptyDataBinding emptyView;

  @NonNull
  public final ListView eventsListView;

  @NonNull
  public final LinearLayout llOpenNotification;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null; that is
   * what lets every field be NonNull.
   */
  private ActivityAllEventsBinding(@NonNull LinearLayout rootView, @NonNull View anchorView,
      @NonNull ImageView addButton, @NonNull ImageView backButton,
      @NonNull ViewAllEventsEmptyDataBinding emptyView, @NonNull ListView eventsListView,
      @NonNull LinearLayout llOpenNotification, @NonNull RelativeLayout titleBar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.anchorView = anchorView;
    this.addButton = addButton;
    this.backButton = backButton;
    this.emptyView = emptyView;
    this.eventsListView = eventsListView;
    this.llOpenNotification = llOpenNotification;
    this.titleBar = titleBar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params for the root.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_all_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllEventsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.all_events_empty_view;
      // The included layout is found as a plain View and then handed to
      // ViewAllEventsEmptyDataBinding.bind, which does its own lookups within that subtree.
      View emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }
      ViewAllEventsEmptyDataBinding binding_emptyView = ViewAllEventsEmptyDataBinding.bind(emptyView);

      id = R.id.all_events_list_view;
      ListView eventsListView = (ListView) rootView.findViewById(id);
      if (eventsListView == null) {
        break missingId;
      }

      id = R.id.anchor_view;
      View anchorView = rootView.findViewById(id);
      if (anchorView == null) {
        break missingId;
      }

      id = R.id.ll_open_notification;
      LinearLayout llOpenNotification = (LinearLayout) rootView.findViewById(id);
      if (llOpenNotification == null) {
        break missingId;
      }

      id = R.id.title_add;
      ImageView addButton = (ImageView) rootView.findViewById(id);
      if (addButton == null) {
        break missingId;
      }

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

      // Reached only when all eight lookups found their view. The cast means bind expects the root
      // itself to be a LinearLayout and throws ClassCastException otherwise.
      return new ActivityAllEventsBinding((LinearLayout) rootView, anchorView, addButton,
          backButton, binding_emptyView, eventsListView, llOpenNotification, titleBar, titleText);
    }
    // Example: if the title bar and empty view are found but all_events_list_view is not, id still
    // holds the list view's id here. The message then ends with the resource name
    // id/all_events_list_view, and the remaining five lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
