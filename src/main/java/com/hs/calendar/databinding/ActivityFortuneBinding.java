/*
 * Gives typed access to the activity_fortune layout: a FrameLayout, a back image, a title bar and
 * a subscribe text, under a LinearLayout root. inflate feeds the new root to bind. bind checks the
 * four ids in a fixed order and either builds the immutable binding or throws for the first id it
 * cannot find.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityFortuneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentTabFortune;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView tvSubscribeFortune;

  /**
   * Private; bind calls it only after confirming that all four views exist.
   */
  private ActivityFortuneBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentTabFortune, @NonNull ImageView ivBack,
      @NonNull RelativeLayout titleBar, @NonNull TextView tvSubscribeFortune) {
    this.rootView = rootView;
    this.fragmentTabFortune = fragmentTabFortune;
    this.ivBack = ivBack;
    this.titleBar = titleBar;
    this.tvSubscribeFortune = tvSubscribeFortune;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false), with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; when attachToParent is true it must be
    // non-null, because it is then used for addView.
    View root = inflater.inflate(R.layout.activity_fortune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFortuneBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // Unlike the other title bars, this layout's bar is found under title_bar; if
    // fragment_tab_fortune is missing, the error names it even when later ids are also absent,
    // because it is checked first.
    missingId: {
      id = R.id.fragment_tab_fortune;
      FrameLayout fragmentTabFortune = rootView.findViewById(id);
      if (fragmentTabFortune == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_subscribe_fortune;
      TextView tvSubscribeFortune = rootView.findViewById(id);
      if (tvSubscribeFortune == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or ClassCastException is thrown after all
      // four lookups succeed.
      return new ActivityFortuneBinding((LinearLayout) rootView, fragmentTabFortune, ivBack, titleBar,
          tvSubscribeFortune);
    }
    // The failing id becomes its full resource name so the NullPointerException message says which
    // view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
