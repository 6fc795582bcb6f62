/*
 * Binds the huangli_card_tool_item layout, a LinearLayout root holding a MaskableImageView icon
 * and a TextView title. inflate creates the tree and passes its root to bind, which resolves both
 * children by ID and builds the binding only when both exist.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MaskableImageView;

public final class HuangliCardToolItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaskableImageView, so the view found under iv_icon must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final MaskableImageView icon;

  @NonNull
  public final TextView title;

  private HuangliCardToolItemBinding(@NonNull LinearLayout rootView,
      @NonNull MaskableImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuangliCardToolItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuangliCardToolItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.huangli_card_tool_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuangliCardToolItemBinding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Checks run in ID name order, icon before title, so if both are missing the error names
      // iv_icon; id is overwritten before each lookup.
      id = R.id.iv_icon;
      MaskableImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      // Reached only when the icon was found.
      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new HuangliCardToolItemBinding((LinearLayout) rootView, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
