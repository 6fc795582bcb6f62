/*
 * Binds a CheckableLinearLayout root and two CheckedTextView children, a number and a value, from
 * a layout resource. Inflation passes the new tree to bind, which resolves both children by id and
 * throws with the resource name of the first one missing.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.CheckableLinearLayout;

public final class ViewBaiduSearchAwardBinding implements ViewBinding {
  @NonNull
  private final CheckableLinearLayout rootView;

  @NonNull
  public final CheckedTextView itemNum;

  @NonNull
  public final CheckedTextView itemValue;

  private ViewBaiduSearchAwardBinding(@NonNull CheckableLinearLayout rootView,
      @NonNull CheckedTextView itemNum, @NonNull CheckedTextView itemValue) {
    this.rootView = rootView;
    this.itemNum = itemNum;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public CheckableLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaiduSearchAwardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaiduSearchAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is this layout's root and not the parent.
    // The manual addView needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_baidu_search_award, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaiduSearchAwardBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its id.
    int id;
    missingId: {
      // The number is looked up first, so when neither child exists, only the number's id appears
      // in the exception.
      CheckedTextView itemNum = rootView.findViewById(R.id.tv_baidu_search_award_item_num);
      if (itemNum == null) {
        id = R.id.tv_baidu_search_award_item_num;
        break missingId;
      }
      CheckedTextView itemValue = rootView.findViewById(R.id.tv_baidu_search_award_item_value);
      if (itemValue == null) {
        id = R.id.tv_baidu_search_award_item_value;
        break missingId;
      }
      // The root is cast to the app's CheckableLinearLayout, so the layout's root element must be
      // that class or a subclass of it.
      return new ViewBaiduSearchAwardBinding((CheckableLinearLayout) rootView, itemNum, itemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
