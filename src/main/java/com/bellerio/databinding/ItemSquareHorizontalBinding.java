/*
 * Wraps the item_square_horizontal layout: a LinearLayout root holding a MaskableImageView icon
 * and two TextViews. inflate passes the new tree to bind, which finds the children by id and only
 * then builds the binding. bind looks for the same three ids as ItemSquareVerticalBinding, so both
 * bindings expect those ids while inflating different layout resources.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.view.MaskableImageView;

public final class ItemSquareHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as com.hs.calendar.view.MaskableImageView, a different class from the com.bellerio.view
   * one used by ItemTaskCenterRewardViewBinding. The view in the layout must be of this type, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final MaskableImageView icon;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  private ItemSquareHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull MaskableImageView icon, @NonNull TextView desc, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSquareHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached and adds the root to parent only when attachToParent is true, which
   * then needs a non-null parent.
   */
  @NonNull
  public static ItemSquareHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_square_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the icon, then the description, then the title. Example: a layout missing only
   * tv_square_item_title clears the first two checks and throws with a message naming
   * tv_square_item_title.
   */
  @NonNull
  public static ItemSquareHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_square_item_icon;
      MaskableImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_square_item_desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_square_item_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new ItemSquareHorizontalBinding((LinearLayout) rootView, icon, desc, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
