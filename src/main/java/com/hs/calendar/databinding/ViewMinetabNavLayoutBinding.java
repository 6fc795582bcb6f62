/*
 * Wraps the view_minetab_nav_layout layout and exposes its single MeritAccountView child as a
 * typed field. inflate builds the tree and passes its root to bind. bind finds the child by ID,
 * and if it is absent, bind throws a NullPointerException naming merit_account_view rather than
 * returning a binding with a null field.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.task.view.MeritAccountView;

public final class ViewMinetabNavLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeritAccountView meritAccountView;

  private ViewMinetabNavLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MeritAccountView meritAccountView) {
    this.rootView = rootView;
    this.meritAccountView = meritAccountView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinetabNavLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static ViewMinetabNavLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_minetab_nav_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMinetabNavLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.merit_account_view;
      MeritAccountView meritAccountView = rootView.findViewById(id);
      if (meritAccountView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a LinearLayout; any other type throws
      // a ClassCastException here.
      return new ViewMinetabNavLayoutBinding((LinearLayout) rootView, meritAccountView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
