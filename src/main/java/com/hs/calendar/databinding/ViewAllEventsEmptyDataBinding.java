/*
 * Wraps the view_all_events_empty_data layout: a RelativeLayout root with a Button, a TextView and
 * an ImageView, each exposed as a public final field. Both inflate methods finish in bind, and the
 * private constructor is called only after all three lookups succeed, so every binding returned
 * holds all three children.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewAllEventsEmptyDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ImageView emptyImage;

  private ViewAllEventsEmptyDataBinding(@NonNull RelativeLayout rootView,
      @NonNull Button addButton, @NonNull TextView detailText, @NonNull ImageView emptyImage) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.detailText = detailText;
    this.emptyImage = emptyImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllEventsEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllEventsEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which is what bind must receive. The
    // parent, when given, only contributes layout params until the explicit addView, which
    // requires it to be non-null.
    View root = inflater.inflate(R.layout.view_all_events_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllEventsEmptyDataBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its id.
    int id;
    // Children are checked in the order button, detail text, image, and the first null ends the
    // block with its id. For example, a layout that lacks only the image reports
    // event_empty_data_image_view.
    missingId: {
      Button addButton = rootView.findViewById(R.id.event_empty_data_add_view);
      if (addButton == null) {
        id = R.id.event_empty_data_add_view;
        break missingId;
      }
      TextView detailText = rootView.findViewById(R.id.event_empty_data_detail_text_view);
      if (detailText == null) {
        id = R.id.event_empty_data_detail_text_view;
        break missingId;
      }
      ImageView emptyImage = rootView.findViewById(R.id.event_empty_data_image_view);
      if (emptyImage == null) {
        id = R.id.event_empty_data_image_view;
        break missingId;
      }
      // The RelativeLayout cast assumes the layout root is of that type. Any other root throws
      // ClassCastException here, after all three lookups have succeeded.
      return new ViewAllEventsEmptyDataBinding((RelativeLayout) rootView, addButton, detailText,
          emptyImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
