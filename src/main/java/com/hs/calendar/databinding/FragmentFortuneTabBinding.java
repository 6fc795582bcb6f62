/*
 * Binds the fragment_fortune_tab layout, whose root is a LinearLayout with one required
 * FrameLayout and one required RelativeLayout. Both inflate overloads inflate the layout detached
 * and pass the root to bind. bind looks up each child by ID and throws with the resource name of
 * the first one missing.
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

import com.hs.calendar.R;

public final class FragmentFortuneTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout holderFrame;

  @NonNull
  public final RelativeLayout netErrorLayout;

  private FragmentFortuneTabBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout holderFrame, @NonNull RelativeLayout netErrorLayout) {
    this.rootView = rootView;
    this.holderFrame = holderFrame;
    this.netErrorLayout = netErrorLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFortuneTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFortuneTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; attaching, if requested,
    // happens next and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_fortune_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFortuneTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ID uses underscores while the field is camel case, so this line is where the
      // two names are tied together.
      id = R.id.holder_frame;
      FrameLayout holderFrame = rootView.findViewById(id);
      if (holderFrame == null) {
        break missingId;
      }

      id = R.id.netErrorLayout;
      RelativeLayout netErrorLayout = rootView.findViewById(id);
      if (netErrorLayout == null) {
        break missingId;
      }

      // After both children are found, a root that is not a LinearLayout throws ClassCastException
      // here.
      return new FragmentFortuneTabBinding((LinearLayout) rootView, holderFrame, netErrorLayout);
    }
    // id still holds the ID of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
