/*
 * Binds the layout R.layout.activity_wx_entry, a RelativeLayout root holding a title bar, a back
 * image, a title text and a ProgressBar, to final fields. inflate builds the tree and calls bind.
 * bind looks up the four ids in order and either builds the binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityWxEntryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleMain;

  @NonNull
  public final ProgressBar wechatLoginProgress;

  /**
   * Called only from bind once all four views are found, so no field is null.
   */
  private ActivityWxEntryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView titleBack,
      @NonNull TextView titleMain, @NonNull ProgressBar wechatLoginProgress) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.titleBack = titleBack;
    this.titleMain = titleMain;
    this.wechatLoginProgress = wechatLoginProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWxEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWxEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. The explicit addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_wx_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWxEntryBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // If, say, title_main is missing, id already holds R.id.title_main when the break runs, so the
    // message names that view rather than one that was found.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_main;
      TextView titleMain = rootView.findViewById(id);
      if (titleMain == null) {
        break missingId;
      }

      id = R.id.wechat_login_progress;
      ProgressBar wechatLoginProgress = rootView.findViewById(id);
      if (wechatLoginProgress == null) {
        break missingId;
      }

      // The cast requires the inflated root itself to be a RelativeLayout; another root type fails
      // here with ClassCastException.
      return new ActivityWxEntryBinding((RelativeLayout) rootView, activityTitleBar, titleBack,
          titleMain, wechatLoginProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
