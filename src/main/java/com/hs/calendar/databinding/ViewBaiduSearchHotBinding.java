/*
 * Binds a layout whose root is itself a TextView, so the binding holds no child fields and getRoot
 * returns that text view.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewBaiduSearchHotBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewBaiduSearchHotBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaiduSearchHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaiduSearchHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the TextView itself is returned, which bind needs. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.view_baidu_search_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaiduSearchHotBinding bind(@NonNull View rootView) {
    // There are no child ids to check, so null is the only failure reported here. A root that is
    // not a TextView throws ClassCastException at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewBaiduSearchHotBinding((TextView) rootView);
  }
}
