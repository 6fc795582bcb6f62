/*
 * Binds the festival card header layout to its extra, lunar and name text views plus a
 * headerLayout field. inflate produces a detached root and attaches it on request. bind resolves
 * the three text views in order and fails with the first missing resource name. headerLayout is
 * not looked up by ID; it is the root itself.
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

public final class ViewFestivalDetailCardHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView extraView;

  @NonNull
  public final TextView lunarView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final LinearLayout headerLayout;

  private ViewFestivalDetailCardHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView extraView, @NonNull TextView lunarView, @NonNull TextView nameView,
      @NonNull LinearLayout headerLayout) {
    this.rootView = rootView;
    this.extraView = extraView;
    this.lunarView = lunarView;
    this.nameView = nameView;
    this.headerLayout = headerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFestivalDetailCardHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFestivalDetailCardHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false leaves parent for layout parameters only; addView then attaches the
    // same root when requested.
    View root = inflater.inflate(R.layout.view_festival_detail_card_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFestivalDetailCardHeaderBinding bind(@NonNull View rootView) {
    // Breaks out to report the first required view that is missing.
    int id;
    missingId: {
      // Checked in the order extra, lunar, name; if several are missing, only the first in that
      // order appears in the exception.
      id = R.id.festival_card_header_extra;
      TextView extraView = rootView.findViewById(id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.festival_card_header_lunar;
      TextView lunarView = rootView.findViewById(id);
      if (lunarView == null) {
        break missingId;
      }

      id = R.id.festival_card_header_name;
      TextView nameView = rootView.findViewById(id);
      if (nameView == null) {
        break missingId;
      }

      // headerLayout and getRoot() return the same object, so changes through either affect the
      // one root view. The cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout headerLayout = (LinearLayout) rootView;

      return new ViewFestivalDetailCardHeaderBinding((LinearLayout) rootView, extraView, lunarView,
          nameView, headerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
