/*
 * Binds the include_fortune_user_info layout, a ConstraintLayout root with ten child views of
 * several types. inflate creates the tree and passes its root to bind, which finds each child by
 * ID in ID name order and throws at the first one missing. The binding is built only when all ten
 * are found, so every public field comes from one tree.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.CircleImageView;

public final class IncludeFortuneUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as CircleImageView, so the view under iv_fortune_user_avatar must be of that class for
   * the assignment in bind to succeed.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final ImageView avatarBg;

  @NonNull
  public final TextView birthday;

  @NonNull
  public final TextView editInfo;

  @NonNull
  public final TextView example;

  @NonNull
  public final LinearLayout headPicture;

  @NonNull
  public final ImageView relatedIcon;

  @NonNull
  public final TextView relatedNum;

  @NonNull
  public final TextView userName;

  /**
   * Declared as a plain View, so any widget class with ID userInfoDivideView passes bind.
   */
  @NonNull
  public final View userInfoDivideView;

  private IncludeFortuneUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull ImageView avatarBg, @NonNull TextView birthday,
      @NonNull TextView editInfo, @NonNull TextView example, @NonNull LinearLayout headPicture,
      @NonNull ImageView relatedIcon, @NonNull TextView relatedNum, @NonNull TextView userName,
      @NonNull View userInfoDivideView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.birthday = birthday;
    this.editInfo = editInfo;
    this.example = example;
    this.headPicture = headPicture;
    this.relatedIcon = relatedIcon;
    this.relatedNum = relatedNum;
    this.userName = userName;
    this.userInfoDivideView = userInfoDivideView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeFortuneUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeFortuneUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take parent-derived layout params while the call
    // still returns the root itself, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.include_fortune_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeFortuneUserInfoBinding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      // IDs are checked in name order, which mixes naming styles: birthdayTv, editInfoTv and
      // exampleTv come before the iv_, rl_ and tv_ IDs, and userInfoDivideView comes last; a
      // missing birthdayTv is reported ahead of any other.
      id = R.id.birthdayTv;
      TextView birthday = rootView.findViewById(id);
      if (birthday == null) {
        break missingId;
      }

      id = R.id.editInfoTv;
      TextView editInfo = rootView.findViewById(id);
      if (editInfo == null) {
        break missingId;
      }

      id = R.id.exampleTv;
      TextView example = rootView.findViewById(id);
      if (example == null) {
        break missingId;
      }

      id = R.id.iv_change_related;
      ImageView relatedIcon = rootView.findViewById(id);
      if (relatedIcon == null) {
        break missingId;
      }

      id = R.id.iv_fortune_user_avatar;
      CircleImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_fortune_user_avatar_bg;
      ImageView avatarBg = rootView.findViewById(id);
      if (avatarBg == null) {
        break missingId;
      }

      // rl_head_picture is read as a LinearLayout, so the layout must declare it with that class
      // or a subclass.
      id = R.id.rl_head_picture;
      LinearLayout headPicture = rootView.findViewById(id);
      if (headPicture == null) {
        break missingId;
      }

      id = R.id.tv_related_num;
      TextView relatedNum = rootView.findViewById(id);
      if (relatedNum == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userInfoDivideView;
      View userInfoDivideView = rootView.findViewById(id);
      if (userInfoDivideView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; arguments are listed in field order, which
      // differs from the lookup order.
      return new IncludeFortuneUserInfoBinding((ConstraintLayout) rootView, avatar, avatarBg,
          birthday, editInfo, example, headPicture, relatedIcon, relatedNum, userName,
          userInfoDivideView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
