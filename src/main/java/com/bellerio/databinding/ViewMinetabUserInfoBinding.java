/*
 * Binds the mine-tab user-info layout, which is inflated directly into a parent supplied by the
 * caller instead of returning a root of its own. inflate attaches the layout to parent and then
 * binds parent itself. That is why there is a single inflate overload, why it needs a non-null
 * parent, and why getRoot returns a plain View, which is that parent. bind looks up fourteen views
 * (a button, three image views, four layouts and six text views) and throws with the name of the
 * first absent id.
 */
package com.bellerio.databinding;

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

import com.bellerio.R;

public final class ViewMinetabUserInfoBinding implements ViewBinding {
  /**
   * A plain View because the root is whatever view bind was given, which is the parent when the
   * binding comes from inflate; no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final ImageView messagesIcon;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final ImageView vipLabel;

  /**
   * Looked up from ll_minetab_header_login and cast to RelativeLayout, so the view with that id
   * must be a RelativeLayout, or bind throws a ClassCastException.
   */
  @NonNull
  public final RelativeLayout loginLayout;

  /**
   * Looked up from ll_minetab_header_logout and cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final LinearLayout levelLayout;

  @NonNull
  public final RelativeLayout messagesLayout;

  @NonNull
  public final TextView loginTips;

  @NonNull
  public final TextView levelTitle;

  @NonNull
  public final TextView loginPhone;

  @NonNull
  public final TextView messagesText;

  @NonNull
  public final TextView userLevel;

  @NonNull
  public final TextView nextLevel;

  private ViewMinetabUserInfoBinding(@NonNull View rootView, @NonNull Button loginButton,
      @NonNull ImageView messagesIcon, @NonNull ImageView settingsIcon, @NonNull ImageView vipLabel,
      @NonNull RelativeLayout loginLayout, @NonNull LinearLayout logoutLayout,
      @NonNull LinearLayout levelLayout, @NonNull RelativeLayout messagesLayout,
      @NonNull TextView loginTips, @NonNull TextView levelTitle, @NonNull TextView loginPhone,
      @NonNull TextView messagesText, @NonNull TextView userLevel, @NonNull TextView nextLevel) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.messagesIcon = messagesIcon;
    this.settingsIcon = settingsIcon;
    this.vipLabel = vipLabel;
    this.loginLayout = loginLayout;
    this.logoutLayout = logoutLayout;
    this.levelLayout = levelLayout;
    this.messagesLayout = messagesLayout;
    this.loginTips = loginTips;
    this.levelTitle = levelTitle;
    this.loginPhone = loginPhone;
    this.messagesText = messagesText;
    this.userLevel = userLevel;
    this.nextLevel = nextLevel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMinetabUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent with a NullPointerException naming it, because the layout cannot be
    // attached, or bound, without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent. The returned view is ignored, and
    // the lookups start from parent, so the ids are searched among all of parent's descendants,
    // not only in the inflated part.
    inflater.inflate(R.layout.view_minetab_user_info, parent);
    // Binding parent makes getRoot return the caller's own container.
    return bind(parent);
  }

  @NonNull
  public static ViewMinetabUserInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups follow the field order, so a layout lacking both the login button and the phone text
    // reports btn_minetab_header_logout_login.
    missingId: {
      id = R.id.btn_minetab_header_logout_login;
      Button loginButton = (Button) rootView.findViewById(id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.iv_minetab_header_messages;
      ImageView messagesIcon = (ImageView) rootView.findViewById(id);
      if (messagesIcon == null) {
        break missingId;
      }

      id = R.id.iv_minetab_header_settings;
      ImageView settingsIcon = (ImageView) rootView.findViewById(id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.iv_minetab_user_vip_label;
      ImageView vipLabel = (ImageView) rootView.findViewById(id);
      if (vipLabel == null) {
        break missingId;
      }

      id = R.id.ll_minetab_header_login;
      RelativeLayout loginLayout = (RelativeLayout) rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.ll_minetab_header_logout;
      LinearLayout logoutLayout = (LinearLayout) rootView.findViewById(id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.ll_minetab_user_level;
      LinearLayout levelLayout = (LinearLayout) rootView.findViewById(id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.rl_minetab_header_messages;
      RelativeLayout messagesLayout = (RelativeLayout) rootView.findViewById(id);
      if (messagesLayout == null) {
        break missingId;
      }

      id = R.id.tv_login_tips;
      TextView loginTips = (TextView) rootView.findViewById(id);
      if (loginTips == null) {
        break missingId;
      }

      id = R.id.tv_lv_title;
      TextView levelTitle = (TextView) rootView.findViewById(id);
      if (levelTitle == null) {
        break missingId;
      }

      id = R.id.tv_minetab_header_login_phone;
      TextView loginPhone = (TextView) rootView.findViewById(id);
      if (loginPhone == null) {
        break missingId;
      }

      id = R.id.tv_minetab_header_messages;
      TextView messagesText = (TextView) rootView.findViewById(id);
      if (messagesText == null) {
        break missingId;
      }

      id = R.id.tv_minetab_user_level;
      TextView userLevel = (TextView) rootView.findViewById(id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.tv_minetab_user_next_level;
      TextView nextLevel = (TextView) rootView.findViewById(id);
      if (nextLevel == null) {
        break missingId;
      }

      // rootView is passed on uncast, so any View can serve as root as long as the fourteen ids
      // are found beneath it.
      return new ViewMinetabUserInfoBinding(rootView, loginButton, messagesIcon, settingsIcon,
          vipLabel, loginLayout, logoutLayout, levelLayout, messagesLayout, loginTips, levelTitle,
          loginPhone, messagesText, userLevel, nextLevel);
    }
    // The id from the failed step becomes its full resource name, so the error names the absent
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
