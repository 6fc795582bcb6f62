/*
 * Binds the item_bless_incense_time views. inflate loads the layout and hands its root to bind,
 * which fetches the label TextView and the CheckedBoldTextView by id. It returns a binding that
 * holds them with the FrameLayout root. Lookups run in a fixed order, and the first one that
 * returns null stops the chain and becomes a NullPointerException naming that id.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.wish.view.CheckedBoldTextView;

public final class ItemBlessIncenseTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBlessGivenLabel;

  @NonNull
  public final CheckedBoldTextView wishAutoBurnItem;

  private ItemBlessIncenseTimeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvBlessGivenLabel, @NonNull CheckedBoldTextView wishAutoBurnItem) {
    this.rootView = rootView;
    this.tvBlessGivenLabel = tvBlessGivenLabel;
    this.wishAutoBurnItem = wishAutoBurnItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlessIncenseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlessIncenseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bless_incense_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlessIncenseTimeBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.tv_bless_given_label;
      TextView tvBlessGivenLabel = rootView.findViewById(id);
      if (tvBlessGivenLabel == null) {
        break missingId;
      }

      id = R.id.wish_auto_burn_item;
      CheckedBoldTextView wishAutoBurnItem = rootView.findViewById(id);
      if (wishAutoBurnItem == null) {
        break missingId;
      }

      // Both lookups passed, so each field is non-null; the root must be a FrameLayout or the cast
      // throws.
      return new ItemBlessIncenseTimeBinding((FrameLayout) rootView, tvBlessGivenLabel,
          wishAutoBurnItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if tv_bless_given_label exists but wish_auto_burn_item does not, id holds
    // R.id.wish_auto_burn_item and the message ends with its resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
