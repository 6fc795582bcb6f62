/*
 * Binds the include_minetab_title layout to typed fields; its FrameLayout root also serves as
 * rlPersonalCenter. inflate creates the tree, and bind looks up five children by id in order,
 * throwing for the first that is absent. The root is taken as it is rather than searched for.
 * getRoot and rlPersonalCenter give the same view.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.CircleImageView;

public final class IncludeMinetabTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivMinetabFloatSettings;

  @NonNull
  public final ImageView ivMinetabHeaderMessages;

  @NonNull
  public final ImageView ivMinetabTitlePortrait;

  @NonNull
  public final CircleImageView ivPersonHead;

  /**
   * Same object as rootView, because bind assigns the root to it instead of looking it up by id.
   */
  @NonNull
  public final FrameLayout rlPersonalCenter;

  @NonNull
  public final TextView tvMinetabHeaderMessages;

  /**
   * bind passes the same reference as rootView and rlPersonalCenter, and both are kept.
   */
  private IncludeMinetabTitleBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivMinetabFloatSettings, @NonNull ImageView ivMinetabHeaderMessages,
      @NonNull ImageView ivMinetabTitlePortrait, @NonNull CircleImageView ivPersonHead,
      @NonNull FrameLayout rlPersonalCenter, @NonNull TextView tvMinetabHeaderMessages) {
    this.rootView = rootView;
    this.ivMinetabFloatSettings = ivMinetabFloatSettings;
    this.ivMinetabHeaderMessages = ivMinetabHeaderMessages;
    this.ivMinetabTitlePortrait = ivMinetabTitlePortrait;
    this.ivPersonHead = ivPersonHead;
    this.rlPersonalCenter = rlPersonalCenter;
    this.tvMinetabHeaderMessages = tvMinetabHeaderMessages;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMinetabTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMinetabTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params but the root is not attached here. The check below attaches it
    // and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.include_minetab_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMinetabTitleBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its id below.
    int id;
    // Checks run iv_minetab_float_settings, iv_minetab_header_messages, iv_minetab_title_portrait,
    // iv_person_head, then tv_minetab_header_messages. Each sets id first, so a break reports the
    // one that failed.
    missingId: {
      id = R.id.iv_minetab_float_settings;
      ImageView ivMinetabFloatSettings = rootView.findViewById(id);
      if (ivMinetabFloatSettings == null) {
        break missingId;
      }

      id = R.id.iv_minetab_header_messages;
      ImageView ivMinetabHeaderMessages = rootView.findViewById(id);
      if (ivMinetabHeaderMessages == null) {
        break missingId;
      }

      id = R.id.iv_minetab_title_portrait;
      ImageView ivMinetabTitlePortrait = rootView.findViewById(id);
      if (ivMinetabTitlePortrait == null) {
        break missingId;
      }

      id = R.id.iv_person_head;
      CircleImageView ivPersonHead = rootView.findViewById(id);
      if (ivPersonHead == null) {
        break missingId;
      }

      // No lookup and no break here, so id is left at iv_person_head, which was found. A root that
      // is not a FrameLayout throws ClassCastException here, before tv_minetab_header_messages is
      // searched for.
      FrameLayout rlPersonalCenter = (FrameLayout) rootView;

      id = R.id.tv_minetab_header_messages;
      TextView tvMinetabHeaderMessages = rootView.findViewById(id);
      if (tvMinetabHeaderMessages == null) {
        break missingId;
      }

      return new IncludeMinetabTitleBinding((FrameLayout) rootView, ivMinetabFloatSettings,
          ivMinetabHeaderMessages, ivMinetabTitlePortrait, ivPersonHead, rlPersonalCenter,
          tvMinetabHeaderMessages);
    }
    // Only a null lookup leads here, so the named id is always one of the five searched children,
    // never the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
