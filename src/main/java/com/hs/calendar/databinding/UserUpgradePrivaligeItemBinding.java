/*
 * Wraps one item row from user_upgrade_privalige_item: a LinearLayout root holding an image view
 * and a name text view. inflate creates the tree and hands it to bind, which resolves both
 * children by id and fails fast, giving the resource name of the missing id.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class UserUpgradePrivaligeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView privilegeImage;

  @NonNull
  public final TextView privilegeName;

  private UserUpgradePrivaligeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView privilegeImage, @NonNull TextView privilegeName) {
    this.rootView = rootView;
    this.privilegeImage = privilegeImage;
    this.privilegeName = privilegeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserUpgradePrivaligeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserUpgradePrivaligeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the item root, not the parent, and a non-null
    // parent still sets its layout params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.user_upgrade_privalige_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserUpgradePrivaligeItemBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its id.
    int id;
    // Each break leaves with id set to the first unresolved child. The image is checked before the
    // name, so if both are absent, iv_privilege_img is the one reported.
    missingId: {
      ImageView privilegeImage = rootView.findViewById(R.id.iv_privilege_img);
      if (privilegeImage == null) {
        id = R.id.iv_privilege_img;
        break missingId;
      }
      TextView privilegeName = rootView.findViewById(R.id.tv_privilege_name);
      if (privilegeName == null) {
        id = R.id.tv_privilege_name;
        break missingId;
      }
      return new UserUpgradePrivaligeItemBinding((LinearLayout) rootView, privilegeImage,
          privilegeName);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
