/*
 * Binds a RelativeLayout-rooted layout whose four id-bearing children include a ViewPager2. Both
 * inflate overloads inflate the layout without attaching it and pass the root to `bind`. `bind`
 * looks the children up by id in a fixed order. It builds the binding only when all four are
 * present, and otherwise throws a NullPointerException naming the first missing id.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hs.calendar.R;

public final class LayoutMainMottoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout limitLeft;

  @NonNull
  public final FrameLayout limitRight;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutMainMottoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout limitLeft, @NonNull FrameLayout limitRight,
      @NonNull LinearLayout backLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.limitLeft = limitLeft;
    this.limitRight = limitRight;
    this.backLayout = backLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainMottoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainMottoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root; parent, if given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.layout_main_motto, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainMottoBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup. If ll_back_main is absent while both limits resolved, it
    // holds R.id.ll_back_main at the break.
    int id;
    missingId: {
      id = R.id.limit_left;
      FrameLayout limitLeft = rootView.findViewById(id);
      if (limitLeft == null) {
        break missingId;
      }

      id = R.id.limit_right;
      FrameLayout limitRight = rootView.findViewById(id);
      if (limitRight == null) {
        break missingId;
      }

      id = R.id.ll_back_main;
      LinearLayout backLayout = rootView.findViewById(id);
      if (backLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // ViewPager2 comes from androidx, so the layout must declare that class under this id for
      // the assignment to type-check at runtime.
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting fails with ClassCastException if the root is not a RelativeLayout.
      return new LayoutMainMottoBinding((RelativeLayout) rootView, limitLeft, limitRight,
          backLayout, viewPager);
    }
    // Only reached through a break, so id names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
