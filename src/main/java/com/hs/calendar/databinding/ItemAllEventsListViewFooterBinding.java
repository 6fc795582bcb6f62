/*
 * Binds the footer row of the all-events list, which holds a single history text under a
 * RelativeLayout root. inflate creates the footer and passes it to bind. bind returns a binding
 * only when the text is found by id, and throws with the id's resource name otherwise.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemAllEventsListViewFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView historyText;

  private ItemAllEventsListViewFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView historyText) {
    this.rootView = rootView;
    this.historyText = historyText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllEventsListViewFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllEventsListViewFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, because attaching is done separately
    // below. That split means a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_all_events_list_view_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllEventsListViewFooterBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // The only required child, so it is always the id named if bind fails.
      id = R.id.event_show_history_view;
      TextView historyText = rootView.findViewById(id);
      if (historyText == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other class throws ClassCastException here.
      return new ItemAllEventsListViewFooterBinding((RelativeLayout) rootView, historyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
