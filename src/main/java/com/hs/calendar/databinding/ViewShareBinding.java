/*
 * Binds the share view, a LinearLayout root with a grid and a cancel text, to typed fields. The
 * inflate overloads build the view tree and pass it to bind. bind looks up each required child by
 * id in a fixed order and throws on the first one that is absent, so a returned binding always has
 * every field set.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView cancelView;

  @NonNull
  public final GridView gridView;

  private ViewShareBinding(@NonNull LinearLayout root, @NonNull TextView cancelView,
      @NonNull GridView gridView) {
    this.root = root;
    this.cancelView = cancelView;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout parameters; with attachToParent
    // true, addView attaches the view and a null parent fails there.
    View root = inflater.inflate(R.layout.view_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShareBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // The labeled block lets every failed lookup jump to one shared error path carrying its id;
    // only a complete set of views reaches the return.
    missingId: {
      GridView gridView = rootView.findViewById(R.id.gv_share);
      if (gridView == null) {
        id = R.id.gv_share;
        break missingId;
      }

      TextView cancelView = rootView.findViewById(R.id.share_dialog_cancel_view);
      if (cancelView == null) {
        id = R.id.share_dialog_cancel_view;
        break missingId;
      }

      return new ViewShareBinding((LinearLayout) rootView, cancelView, gridView);
    }
    // Turns the numeric id into its resource name so the message names the view, e.g. a tree
    // without gv_share reports that name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
