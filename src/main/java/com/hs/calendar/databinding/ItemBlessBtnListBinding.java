/*
 * Binds the views of the item_bless_btn_list layout to typed fields. Either inflate method loads
 * the layout and passes the root to bind, which looks up each required child by id. The binding is
 * built only if every lookup succeeds. Callers then reach the image and stroke-text children
 * through the public fields, and the LinearLayout root through getRoot.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.StrokeTextView;

public final class ItemBlessBtnListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBlessTabEntry;

  @NonNull
  public final StrokeTextView tvBlessTabEntry;

  private ItemBlessBtnListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBlessTabEntry, @NonNull StrokeTextView tvBlessTabEntry) {
    this.rootView = rootView;
    this.ivBlessTabEntry = ivBlessTabEntry;
    this.tvBlessTabEntry = tvBlessTabEntry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlessBtnListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlessBtnListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies layout
    // params. Attaching is done by hand below, so attachToParent true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_bless_btn_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlessBtnListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_bless_tab_entry;
      ImageView ivBlessTabEntry = rootView.findViewById(id);
      if (ivBlessTabEntry == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_entry;
      StrokeTextView tvBlessTabEntry = rootView.findViewById(id);
      if (tvBlessTabEntry == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemBlessBtnListBinding((LinearLayout) rootView, ivBlessTabEntry,
          tvBlessTabEntry);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
