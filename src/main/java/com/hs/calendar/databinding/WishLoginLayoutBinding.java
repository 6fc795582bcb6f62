/*
 * Binds wish_login_layout, a RelativeLayout root holding two TextViews that are found by id.
 * inflate creates the view tree and calls bind. bind resolves wish_login_btn and then
 * wish_login_desc, and throws a NullPointerException naming the first one that is missing. Only a
 * fully resolved tree yields an instance.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class WishLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView loginButton;

  @NonNull
  public final TextView loginDesc;

  private WishLoginLayoutBinding(@NonNull RelativeLayout root, @NonNull TextView loginButton,
      @NonNull TextView loginDesc) {
    this.root = root;
    this.loginButton = loginButton;
    this.loginDesc = loginDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WishLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it; otherwise
   * the parent only lends layout params.
   */
  @NonNull
  public static WishLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wish_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both ids are absent, only wish_login_btn is reported, because its lookup runs and breaks
   * first.
   */
  @NonNull
  public static WishLoginLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.wish_login_btn;
      TextView loginButton = rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.wish_login_desc;
      TextView loginDesc = rootView.findViewById(id);
      if (loginDesc == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after both lookups pass, so a wrong root type
      // surfaces as ClassCastException only when both children are present.
      return new WishLoginLayoutBinding((RelativeLayout) rootView, loginButton, loginDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
