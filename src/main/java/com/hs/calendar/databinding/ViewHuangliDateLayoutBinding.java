/*
 * Wraps the view_huangli_date_layout layout, whose root is a LinearLayout, with references to the
 * ivTitleBackToday image view, the tvTitleDate text view and the root itself. The inflate methods
 * create the tree unattached and end in bind, which fails on the first required view it cannot
 * find.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewHuangliDateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTitleBackToday;

  /**
   * Same object as the root: bind fills it from rootView directly, so this field and getRoot()
   * always refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final TextView tvTitleDate;

  private ViewHuangliDateLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTitleBackToday, @NonNull LinearLayout titleLayout,
      @NonNull TextView tvTitleDate) {
    this.rootView = rootView;
    this.ivTitleBackToday = ivTitleBackToday;
    this.titleLayout = titleLayout;
    this.tvTitleDate = tvTitleDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHuangliDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHuangliDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout's own root; the parent, if any, only
    // sets layout parameters.
    View root = inflater.inflate(R.layout.view_huangli_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHuangliDateLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported below.
    int id;
    missingId: {
      id = R.id.iv_title_back_today;
      ImageView ivTitleBackToday = rootView.findViewById(id);
      if (ivTitleBackToday == null) {
        break missingId;
      }

      // This step has no lookup, so it can never break out of the block. A root that is not a
      // LinearLayout throws ClassCastException here, before tv_title_date is even checked.
      LinearLayout titleLayout = (LinearLayout) rootView;

      id = R.id.tv_title_date;
      TextView tvTitleDate = rootView.findViewById(id);
      if (tvTitleDate == null) {
        break missingId;
      }

      return new ViewHuangliDateLayoutBinding((LinearLayout) rootView, ivTitleBackToday,
          titleLayout, tvTitleDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
