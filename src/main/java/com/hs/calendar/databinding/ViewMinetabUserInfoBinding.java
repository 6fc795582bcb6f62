/*
 * Binds the eleven views of the mine-tab user-info layout to typed fields so callers can use them
 * without their own lookups. inflate adds the layout's content straight into a caller-supplied
 * parent and then binds that parent, so the parent becomes the binding's root. bind looks up each
 * id in a fixed order and stops at the first one not found, throwing with that id's resource name.
 * The private constructor runs only when every lookup succeeds, so a built binding never holds a
 * null field.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewMinetabUserInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button logoutLoginButton;

  @NonNull
  public final ImageView messagesIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ImageView vipLabelIcon;

  @NonNull
  public final RelativeLayout loginLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final TextView editInfoText;

  @NonNull
  public final TextView loginTipsText;

  @NonNull
  public final TextView loginLevelText;

  @NonNull
  public final TextView loginPhoneText;

  @NonNull
  public final TextView messagesText;

  private ViewMinetabUserInfoBinding(@NonNull View rootView, @NonNull Button logoutLoginButton,
      @NonNull ImageView messagesIcon, @NonNull ImageView settingsIcon,
      @NonNull ImageView vipLabelIcon, @NonNull RelativeLayout loginLayout,
      @NonNull LinearLayout logoutLayout, @NonNull TextView editInfoText,
      @NonNull TextView loginTipsText, @NonNull TextView loginLevelText,
      @NonNull TextView loginPhoneText, @NonNull TextView messagesText) {
    this.rootView = rootView;
    this.logoutLoginButton = logoutLoginButton;
    this.messagesIcon = messagesIcon;
    this.settingsIcon = settingsIcon;
    this.vipLabelIcon = vipLabelIcon;
    this.loginLayout = loginLayout;
    this.logoutLayout = logoutLayout;
    this.editInfoText = editInfoText;
    this.loginTipsText = loginTipsText;
    this.loginLevelText = loginLevelText;
    this.loginPhoneText = loginPhoneText;
    this.messagesText = messagesText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is mandatory because the layout content goes into it directly, and no overload
   * inflates detached. The explicit check makes a null parent fail at once with the message
   * "parent", since the annotation alone does not stop a null at run time.
   */
  @NonNull
  public static ViewMinetabUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root with no attach flag attaches the inflated views to parent here, and the
    // returned view is not used.
    inflater.inflate(R.layout.view_minetab_user_info, parent);
    // Lookups then run over the whole parent subtree, not just the views inflated above.
    return bind(parent);
  }

  @NonNull
  public static ViewMinetabUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A break from this labeled block skips the constructor call and falls to the error path, with
    // id still holding the lookup that failed.
    missingId: {
      // Lookups run in this order, so when several views are missing the first one here is
      // reported. For example, if both the settings and messages icons are absent, the error names
      // the messages icon id.
      id = R.id.btn_minetab_header_logout_login;
      Button logoutLoginButton = rootView.findViewById(id);
      if (logoutLoginButton == null) {
        break missingId;
      }

      id = R.id.iv_minetab_header_messages;
      ImageView messagesIcon = rootView.findViewById(id);
      if (messagesIcon == null) {
        break missingId;
      }

      id = R.id.iv_minetab_header_settings;
      ImageView settingsIcon = rootView.findViewById(id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.iv_minetab_user_vip_label;
      ImageView vipLabelIcon = rootView.findViewById(id);
      if (vipLabelIcon == null) {
        break missingId;
      }

      id = R.id.ll_minetab_header_login;
      RelativeLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.ll_minetab_header_logout;
      LinearLayout logoutLayout = rootView.findViewById(id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.tv_edit_info;
      TextView editInfoText = rootView.findViewById(id);
      if (editInfoText == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView loginTipsText = rootView.findViewById(id);
      if (loginTipsText == null) {
        break missingId;
      }

      id = R.id.tv_minetab_header_login_level;
      TextView loginLevelText = rootView.findViewById(id);
      if (loginLevelText == null) {
        break missingId;
      }

      id = R.id.tv_minetab_header_login_phone;
      TextView loginPhoneText = rootView.findViewById(id);
      if (loginPhoneText == null) {
        break missingId;
      }

      id = R.id.tv_minetab_header_messages;
      TextView messagesText = rootView.findViewById(id);
      if (messagesText == null) {
        break missingId;
      }

      return new ViewMinetabUserInfoBinding(rootView, logoutLoginButton, messagesIcon, settingsIcon,
          vipLabelIcon, loginLayout, logoutLayout, editInfoText, loginTipsText, loginLevelText,
          loginPhoneText, messagesText);
    }
    // Turns the failed int id into its resource name, so the message names the view instead of
    // giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
