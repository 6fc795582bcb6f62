/*
 * Gives typed access to the nine required views of the fragment_fortune layout, whose root is a
 * LinearLayout. These are a RelativeLayout title bar, a back ImageView, day, month, week and owner
 * TextViews, a switch LinearLayout, a FrameLayout and a plain shadow View. Both inflate overloads
 * end in bind, which resolves the IDs in a fixed order. It either returns one holder with every
 * field set or throws, naming the first ID it could not find. The holder keeps no other state, so
 * a new view tree needs a fresh bind.
 */
package com.bellerio.databinding;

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

import com.bellerio.R;

public final class FragmentFortuneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout switchOwnerLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView day;

  @NonNull
  public final TextView month;

  @NonNull
  public final TextView owner;

  @NonNull
  public final TextView week;

  /**
   * This field is typed as a plain View, so widget-specific calls need a cast.
   */
  @NonNull
  public final View shadow;

  private FragmentFortuneBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView backIcon,
      @NonNull LinearLayout switchOwnerLayout, @NonNull RelativeLayout titleBar,
      @NonNull TextView day, @NonNull TextView month, @NonNull TextView owner,
      @NonNull TextView week, @NonNull View shadow) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.backIcon = backIcon;
    this.switchOwnerLayout = switchOwnerLayout;
    this.titleBar = titleBar;
    this.day = day;
    this.month = month;
    this.owner = owner;
    this.week = week;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of the parent, which
    // is what bind needs; the root is added to the parent by hand only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_fortune, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFortuneBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // IDs are checked in this order; if both tv_day and tv_week were missing, the message would
      // name tv_day, because the block exits at the first failure.
      id = R.id.fl_fragment_container;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ll_switch_fortune_owner;
      LinearLayout switchOwnerLayout = rootView.findViewById(id);
      if (switchOwnerLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView day = rootView.findViewById(id);
      if (day == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView month = rootView.findViewById(id);
      if (month == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView owner = rootView.findViewById(id);
      if (owner == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      id = R.id.v_shadow;
      View shadow = rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to be a LinearLayout, and getRoot later
      // returns this same object.
      return new FragmentFortuneBinding((LinearLayout) rootView, fragmentContainer, backIcon,
          switchOwnerLayout, titleBar, day, month, owner, week, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
