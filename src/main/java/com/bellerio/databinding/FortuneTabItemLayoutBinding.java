/*
 * Exposes the label and title TextViews of fortune_tab_item_layout through a holder rooted at a
 * FrameLayout. The inflate overloads create the view tree and delegate to bind. bind looks up both
 * children and builds the holder only when each is present, so the fields are never null.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class FortuneTabItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView title;

  private FortuneTabItemLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView label,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.label = label;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FortuneTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout attributes that need a parent's layout params are not applied to the
    // root, and the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FortuneTabItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fortune_tab_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FortuneTabItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The label is checked before the title, so if both are missing the exception names
      // tv_tab_label.
      id = R.id.tv_tab_label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.tv_tab_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FortuneTabItemLayoutBinding((FrameLayout) rootView, label, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
