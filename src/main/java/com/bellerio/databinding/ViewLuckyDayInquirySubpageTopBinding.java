/*
 * Wraps the subpage top layout, whose root is a LinearLayout, and exposes no child views, only
 * typed access to that root. Both inflate overloads end in bind, which rejects a null root and
 * casts.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ViewLuckyDayInquirySubpageTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewLuckyDayInquirySubpageTopBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLuckyDayInquirySubpageTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLuckyDayInquirySubpageTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_lucky_day_inquiry_subpage_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLuckyDayInquirySubpageTopBinding bind(@NonNull View rootView) {
    // The explicit check fails with a NullPointerException naming the parameter. A non-null root
    // that is not a LinearLayout fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewLuckyDayInquirySubpageTopBinding((LinearLayout) rootView);
  }
}
