/*
 * Binds a compass label whose FrameLayout root holds an icon and a text. The inflate overloads
 * build the tree, optionally attach it, and hand it to bind, which checks the icon id before the
 * text id and throws a NullPointerException naming whichever is found missing first, so both
 * fields are non-null once a binding exists.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewCompassGodLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView godLabelIcon;

  @NonNull
  public final TextView godLabelText;

  private ViewCompassGodLabelBinding(@NonNull FrameLayout root, @NonNull ImageView godLabelIcon,
      @NonNull TextView godLabelText) {
    this.root = root;
    this.godLabelIcon = godLabelIcon;
    this.godLabelText = godLabelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewCompassGodLabelBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the label detached and without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCompassGodLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand below so that root stays the FrameLayout; attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_compass_god_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCompassGodLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // With both ids missing, the error names iv_god_label because it is checked first.
      id = R.id.iv_god_label;
      ImageView godLabelIcon = rootView.findViewById(id);
      if (godLabelIcon == null) {
        break missingId;
      }

      id = R.id.tv_god_label;
      TextView godLabelText = rootView.findViewById(id);
      if (godLabelText == null) {
        break missingId;
      }

      // The FrameLayout cast on the root comes after both lookups succeed.
      return new ViewCompassGodLabelBinding((FrameLayout) rootView, godLabelIcon, godLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
