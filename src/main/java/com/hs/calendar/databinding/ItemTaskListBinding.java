/*
 * Binds the item_task_list layout, whose LinearLayout root holds status, title and
 * title-description TextViews and a plain View used as a line. bind checks the four ids in the
 * order status, title, description, line. Any absent one ends binding with an exception naming it,
 * and only a complete set yields a binding.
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

public final class ItemTaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final TextView titleView;

  /**
   * Like the other children, it is set once in the constructor and is final, so it cannot be
   * swapped for another view after binding.
   */
  @NonNull
  public final TextView titleDescView;

  @NonNull
  public final View lineView;

  private ItemTaskListBinding(@NonNull LinearLayout rootView, @NonNull TextView statusView,
      @NonNull TextView titleView, @NonNull TextView titleDescView, @NonNull View lineView) {
    this.rootView = rootView;
    this.statusView = statusView;
    this.titleView = titleView;
    this.titleDescView = titleDescView;
    this.lineView = lineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Example: if tv_title is missing, id was last set to tv_title before the break, so the
    // message names tv_title even though tv_title_desc and vw_line were never checked.
    missingId: {
      id = R.id.tv_status;
      TextView statusView = rootView.findViewById(id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView titleDescView = rootView.findViewById(id);
      if (titleDescView == null) {
        break missingId;
      }

      id = R.id.vw_line;
      // Kept as a plain View, so this id may sit on any view type.
      View lineView = rootView.findViewById(id);
      if (lineView == null) {
        break missingId;
      }

      return new ItemTaskListBinding((LinearLayout) rootView, statusView, titleView, titleDescView,
          lineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
