/*
 * Gives typed access to the include_user_head layout: the root FrameLayout plus a circular head
 * image, a maskable avatar image and a level-name text. Both inflate overloads build the view tree
 * and pass it to bind. bind can also be called on a tree that was inflated elsewhere. bind looks
 * up each child by id once, so later access is a plain field read. Instances are only built inside
 * bind, and only after every lookup has returned a view.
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
import com.bellerio.view.CircleImageView;
import com.bellerio.view.MaskableImageView;

public final class IncludeUserHeadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root itself instead of looking up
   * a child with an id.
   */
  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final CircleImageView personHead;

  @NonNull
  public final MaskableImageView userAvatar;

  @NonNull
  public final TextView levelName;

  private IncludeUserHeadBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layout,
      @NonNull CircleImageView personHead, @NonNull MaskableImageView userAvatar,
      @NonNull TextView levelName) {
    this.rootView = rootView;
    this.layout = layout;
    this.personHead = personHead;
    this.userAvatar = userAvatar;
    this.levelName = levelName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned View is the layout root itself.
    // Attaching is then done by hand, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_user_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserHeadBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // This cast throws ClassCastException if the view passed in is not a FrameLayout, and it
      // happens before any child lookup.
      FrameLayout layout = (FrameLayout) rootView;

      id = R.id.iv_person_head;
      CircleImageView personHead = rootView.findViewById(id);
      if (personHead == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      MaskableImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.tv_header_login_levelname;
      TextView levelName = rootView.findViewById(id);
      if (levelName == null) {
        break missingId;
      }

      return new IncludeUserHeadBinding((FrameLayout) rootView, layout, personHead, userAvatar,
          levelName);
    }
    // Only reached through a break. id still holds the id that failed, for example
    // R.id.iv_user_avatar when the avatar lookup returned null, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
