/*
 * Binds the include_user_head layout's head image, avatar and level-name text into one object.
 * inflate creates the tree under an optional parent and delegates to bind. bind looks each child
 * up by id and throws with the resource name of the first one absent. The root view serves as both
 * rootView and container.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.CircleImageView;
import com.hs.calendar.view.MaskableImageView;

public final class IncludeUserHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final CircleImageView headImageView;

  @NonNull
  public final MaskableImageView avatarImageView;

  @NonNull
  public final TextView levelNameText;

  private IncludeUserHeadBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull CircleImageView headImageView, @NonNull MaskableImageView avatarImageView,
      @NonNull TextView levelNameText) {
    this.rootView = rootView;
    this.container = container;
    this.headImageView = headImageView;
    this.avatarImageView = avatarImageView;
    this.levelNameText = levelNameText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build the root's layout params
    // from the parent without adding it. The add happens next, and only when requested.
    View root = inflater.inflate(R.layout.include_user_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserHeadBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails with ClassCastException before any
      // missing-child check runs. container and rootView end up as the same FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_person_head;
      CircleImageView headImageView = rootView.findViewById(id);
      if (headImageView == null) {
        break missingId;
      }

      // Lookups run in field order, so if this view and the level-name view are both missing, the
      // error names only this one.
      id = R.id.iv_user_avatar;
      MaskableImageView avatarImageView = rootView.findViewById(id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.tv_header_login_levelname;
      TextView levelNameText = rootView.findViewById(id);
      if (levelNameText == null) {
        break missingId;
      }

      return new IncludeUserHeadBinding((FrameLayout) rootView, container, headImageView,
          avatarImageView, levelNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
