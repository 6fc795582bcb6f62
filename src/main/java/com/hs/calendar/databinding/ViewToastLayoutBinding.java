/*
 * Binds the view_toast_layout layout. inflate builds the view tree from the resource and hands its
 * root to bind. bind looks up three child views by id and wraps them, with the RelativeLayout
 * root, in one immutable holder. Callers reach the children through the public final fields and
 * the root through getRoot. If any id is absent, bind throws instead of returning a partial
 * binding.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewToastLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llToast;

  @NonNull
  public final TextView tvMeritSuffix;

  @NonNull
  public final TextView tvToast;

  private ViewToastLayoutBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llToast,
      @NonNull TextView tvMeritSuffix, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.llToast = llToast;
    this.tvMeritSuffix = tvMeritSuffix;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root stays unattached and there is no parent from
    // which to build its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_toast_layout, parent, false);
    // Inflation passed false, so attaching happens here by hand; a true attachToParent therefore
    // needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewToastLayoutBinding bind(@NonNull View rootView) {
    // The id of the current lookup is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.ll_toast;
      LinearLayout llToast = rootView.findViewById(id);
      if (llToast == null) {
        break missingId;
      }

      id = R.id.tv_merit_suffix;
      TextView tvMeritSuffix = rootView.findViewById(id);
      if (tvMeritSuffix == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = rootView.findViewById(id);
      if (tvToast == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ViewToastLayoutBinding((RelativeLayout) rootView, llToast, tvMeritSuffix, tvToast);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
