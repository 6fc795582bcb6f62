/*
 * Wraps the item_task_list layout: a LinearLayout root holding three TextViews and a plain divider
 * View. Each inflate overload passes the new tree to bind. bind resolves the four children by id
 * and builds the binding only when all are present, so every field is non-null.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemTaskListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleDesc;

  /**
   * Typed as plain View, so any view class under vw_line passes the type check. Callers get only
   * View methods on it, such as setting visibility.
   */
  @NonNull
  public final View line;

  private ItemTaskListBinding(@NonNull LinearLayout rootView, @NonNull TextView status,
      @NonNull TextView title, @NonNull TextView titleDesc, @NonNull View line) {
    this.rootView = rootView;
    this.status = status;
    this.title = title;
    this.titleDesc = titleDesc;
    this.line = line;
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

  /**
   * Always inflates detached and adds the root itself when attachToParent is true, which then
   * needs a non-null parent.
   */
  @NonNull
  public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_task_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up tv_status, tv_title, tv_title_desc and vw_line in that order. Example: a layout
   * lacking tv_title_desc passes the first two checks, id becomes R.id.tv_title_desc, and the
   * exception names that resource.
   */
  @NonNull
  public static ItemTaskListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title_desc;
      TextView titleDesc = rootView.findViewById(id);
      if (titleDesc == null) {
        break missingId;
      }

      id = R.id.vw_line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout,
      // even after all four lookups succeed.
      return new ItemTaskListBinding((LinearLayout) rootView, status, title, titleDesc, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
