/*
 * Binds the view_lucky_day_collect_popup_list layout, a FrameLayout root holding a single
 * RecyclerView. inflate and bind follow the same path as the other layout bindings. bind performs
 * one lookup and either returns the binding or throws a NullPointerException naming the rv ID.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ViewLuckyDayCollectPopupListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * The only child view; the adapter and layout manager are left to the holder of the binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ViewLuckyDayCollectPopupListBinding(@NonNull FrameLayout rootLayout,
      @NonNull RecyclerView recyclerView) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewLuckyDayCollectPopupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuckyDayCollectPopupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching goes through addView, so attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.view_lucky_day_collect_popup_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuckyDayCollectPopupListBinding bind(@NonNull View rootView) {
    // With one lookup, id can only be R.id.rv when the error path runs, so the exception always
    // names that view.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Expects the root to be a FrameLayout; another root type throws ClassCastException even
      // though the RecyclerView was found.
      return new ViewLuckyDayCollectPopupListBinding((FrameLayout) rootView, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
