/*
 * Binds the fragment_minetab_layout view tree, exposing its icon view and list as final fields
 * under a FrameLayout root. Both inflate overloads inflate the layout, optionally add it to the
 * parent, and then call bind. bind looks up each required id in order and throws a
 * NullPointerException naming the first one it cannot find, so a constructed instance always has
 * both views.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class FragmentMinetabLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView customServiceIcon;

  @NonNull
  public final RecyclerView minetabList;

  /**
   * Parameter order matches the argument order used in bind; the fields are only assigned here.
   */
  private FragmentMinetabLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView customServiceIcon, @NonNull RecyclerView minetabList) {
    this.rootView = rootView;
    this.customServiceIcon = customServiceIcon;
    this.minetabList = minetabList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMinetabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinetabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater derive the root's layout params from it, while attach
    // is done explicitly below so it happens only once.
    View root = inflater.inflate(R.layout.fragment_minetab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinetabLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // If both views are missing, the message names iv_mine_tab_custom_service, because it is
    // checked before rv_minetab.
    missingId: {
      id = R.id.iv_mine_tab_custom_service;
      ImageView customServiceIcon = rootView.findViewById(id);
      if (customServiceIcon == null) {
        break missingId;
      }

      id = R.id.rv_minetab;
      RecyclerView minetabList = rootView.findViewById(id);
      if (minetabList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both lookups succeed, so a layout whose root is
      // another type fails here with ClassCastException.
      return new FragmentMinetabLayoutBinding((FrameLayout) rootView, customServiceIcon,
          minetabList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
