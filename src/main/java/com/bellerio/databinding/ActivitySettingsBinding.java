/*
 * Gives typed access to the views of the activity_settings layout as final fields. These include
 * layouts, text views, a Space, three SwitchButton views and a TabSelectorView. The inflate
 * methods build the layout and pass its root to bind; bind can also be called on a tree that is
 * already inflated. bind looks up twenty child views by ID in a fixed order. It returns a fully
 * filled instance or throws an exception naming the first ID that was not found. Instances are
 * created only through bind, so callers can rely on every field being non-null.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.SwitchButton;
import com.bellerio.view.TabSelectorView;

/**
 * Each public field refers to the view with the matching ID inside the root's tree, so changing a
 * field's view changes what is on screen.
 */
public final class ActivitySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final LinearLayout llNotiPermGuide;

  @NonNull
  public final RelativeLayout rlAppWidget;

  @NonNull
  public final Space sAppWidget;

  @NonNull
  public final RelativeLayout settingsAboutUsLayout;

  @NonNull
  public final RelativeLayout settingsBusinessCardLayout;

  @NonNull
  public final RelativeLayout settingsFeedbackLayout;

  @NonNull
  public final TextView settingsFestivalDetailView;

  @NonNull
  public final SwitchButton settingsFestivalSwitchButton;

  @NonNull
  public final TextView settingsFortuneDetailView;

  @NonNull
  public final SwitchButton settingsFortuneSwitchButton;

  @NonNull
  public final TextView settingsLogout;

  @NonNull
  public final LinearLayout settingsLogoutLayout;

  @NonNull
  public final SwitchButton settingsRecommendSwitchButton;

  @NonNull
  public final TextView settingsWeekStartDetailView;

  @NonNull
  public final RelativeLayout settingsWeekStartLayout;

  @NonNull
  public final TabSelectorView settingsWeekStartTabSelector;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView tvOpenNotiPermAction;

  @NonNull
  public final TextView tvRecommendSwitchDesc;

  /**
   * Private and called only from bind, after all twenty lookups have passed their null checks, so
   * the NonNull annotations hold for every field.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull LinearLayout llNotiPermGuide,
      @NonNull RelativeLayout rlAppWidget, @NonNull Space sAppWidget,
      @NonNull RelativeLayout settingsAboutUsLayout,
      @NonNull RelativeLayout settingsBusinessCardLayout,
      @NonNull RelativeLayout settingsFeedbackLayout, @NonNull TextView settingsFestivalDetailView,
      @NonNull SwitchButton settingsFestivalSwitchButton,
      @NonNull TextView settingsFortuneDetailView,
      @NonNull SwitchButton settingsFortuneSwitchButton, @NonNull TextView settingsLogout,
      @NonNull LinearLayout settingsLogoutLayout,
      @NonNull SwitchButton settingsRecommendSwitchButton,
      @NonNull TextView settingsWeekStartDetailView,
      @NonNull RelativeLayout settingsWeekStartLayout,
      @NonNull TabSelectorView settingsWeekStartTabSelector, @NonNull ImageView titleBack,
      @NonNull TextView tvOpenNotiPermAction, @NonNull TextView tvRecommendSwitchDesc) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.llNotiPermGuide = llNotiPermGuide;
    this.rlAppWidget = rlAppWidget;
    this.sAppWidget = sAppWidget;
    this.settingsAboutUsLayout = settingsAboutUsLayout;
    this.settingsBusinessCardLayout = settingsBusinessCardLayout;
    this.settingsFeedbackLayout = settingsFeedbackLayout;
    this.settingsFestivalDetailView = settingsFestivalDetailView;
    this.settingsFestivalSwitchButton = settingsFestivalSwitchButton;
    this.settingsFortuneDetailView = settingsFortuneDetailView;
    this.settingsFortuneSwitchButton = settingsFortuneSwitchButton;
    this.settingsLogout = settingsLogout;
    this.settingsLogoutLayout = settingsLogoutLayout;
    this.settingsRecommendSwitchButton = settingsRecommendSwitchButton;
    this.settingsWeekStartDetailView = settingsWeekStartDetailView;
    this.settingsWeekStartLayout = settingsWeekStartLayout;
    this.settingsWeekStartTabSelector = settingsWeekStartTabSelector;
    this.titleBack = titleBack;
    this.tvOpenNotiPermAction = tvOpenNotiPermAction;
    this.tvRecommendSwitchDesc = tvRecommendSwitchDesc;
  }

  /**
   * Returns the LinearLayout root given to bind; callers use it as the content view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself. A parent, if one is given,
    // still sets the layout params.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // Attaching here instead of during inflation keeps the returned view as the layout root that
    // bind expects.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a root that is a LinearLayout and a tree containing every ID looked up below. Extra
   * views in the tree are ignored.
   */
  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a break it holds the ID that returned null.
    int id;
    // Lookups run in declaration order and the first null one breaks out. If both
    // tv_open_noti_perm_action and tv_recommend_switch_desc were missing, only
    // tv_open_noti_perm_action would be reported, because it is checked first.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(R.id.activity_title_bar);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_noti_perm_guide;
      LinearLayout llNotiPermGuide = rootView.findViewById(R.id.ll_noti_perm_guide);
      if (llNotiPermGuide == null) {
        break missingId;
      }

      id = R.id.rl_app_widget;
      RelativeLayout rlAppWidget = rootView.findViewById(R.id.rl_app_widget);
      if (rlAppWidget == null) {
        break missingId;
      }

      id = R.id.s_app_widget;
      Space sAppWidget = rootView.findViewById(R.id.s_app_widget);
      if (sAppWidget == null) {
        break missingId;
      }

      id = R.id.settings_about_us_layout;
      RelativeLayout settingsAboutUsLayout = rootView.findViewById(R.id.settings_about_us_layout);
      if (settingsAboutUsLayout == null) {
        break missingId;
      }

      id = R.id.settings_business_card_ayout;
      RelativeLayout settingsBusinessCardLayout = rootView.findViewById(R.id.settings_business_card_ayout);
      if (settingsBusinessCardLayout == null) {
        break missingId;
      }

      id = R.id.settings_feedback_layout;
      RelativeLayout settingsFeedbackLayout = rootView.findViewById(R.id.settings_feedback_layout);
      if (settingsFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.settings_festival_detail_view;
      TextView settingsFestivalDetailView = rootView.findViewById(R.id.settings_festival_detail_view);
      if (settingsFestivalDetailView == null) {
        break missingId;
      }

      // findViewById is generic, so the target type is inferred from this assignment. A view with
      // this ID that is not a SwitchButton fails with a ClassCastException here, not with the
      // missing-view exception.
      id = R.id.settings_festival_switch_button;
      SwitchButton settingsFestivalSwitchButton = rootView.findViewById(R.id.settings_festival_switch_button);
      if (settingsFestivalSwitchButton == null) {
        break missingId;
      }

      id = R.id.settings_fortune_detail_view;
      TextView settingsFortuneDetailView = rootView.findViewById(R.id.settings_fortune_detail_view);
      if (settingsFortuneDetailView == null) {
        break missingId;
      }

      id = R.id.settings_fortune_switch_button;
      SwitchButton settingsFortuneSwitchButton = rootView.findViewById(R.id.settings_fortune_switch_button);
      if (settingsFortuneSwitchButton == null) {
        break missingId;
      }

      id = R.id.settings_logout;
      TextView settingsLogout = rootView.findViewById(R.id.settings_logout);
      if (settingsLogout == null) {
        break missingId;
      }

      id = R.id.settings_logout_layout;
      LinearLayout settingsLogoutLayout = rootView.findViewById(R.id.settings_logout_layout);
      if (settingsLogoutLayout == null) {
        break missingId;
      }

      id = R.id.settings_recommend_switch_button;
      SwitchButton settingsRecommendSwitchButton = rootView.findViewById(R.id.settings_recommend_switch_button);
      if (settingsRecommendSwitchButton == null) {
        break missingId;
      }

      id = R.id.settings_week_start_detail_view;
      TextView settingsWeekStartDetailView = rootView.findViewById(R.id.settings_week_start_detail_view);
      if (settingsWeekStartDetailView == null) {
        break missingId;
      }

      id = R.id.settings_week_start_layout;
      RelativeLayout settingsWeekStartLayout = rootView.findViewById(R.id.settings_week_start_layout);
      if (settingsWeekStartLayout == null) {
        break missingId;
      }

      // The same inferred cast applies: the view with this ID must be a TabSelectorView.
      id = R.id.settings_week_start_tab_selector;
      TabSelectorView settingsWeekStartTabSelector = rootView.findViewById(R.id.settings_week_start_tab_selector);
      if (settingsWeekStartTabSelector == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(R.id.title_back);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.tv_open_noti_perm_action;
      TextView tvOpenNotiPermAction = rootView.findViewById(R.id.tv_open_noti_perm_action);
      if (tvOpenNotiPermAction == null) {
        break missingId;
      }

      id = R.id.tv_recommend_switch_desc;
      TextView tvRecommendSwitchDesc = rootView.findViewById(R.id.tv_recommend_switch_desc);
      if (tvRecommendSwitchDesc == null) {
        break missingId;
      }

      // Reached only when none of the twenty lookups returned null.
      return new ActivitySettingsBinding((LinearLayout) rootView, activityTitleBar, llNotiPermGuide,
          rlAppWidget, sAppWidget, settingsAboutUsLayout, settingsBusinessCardLayout,
          settingsFeedbackLayout, settingsFestivalDetailView, settingsFestivalSwitchButton,
          settingsFortuneDetailView, settingsFortuneSwitchButton, settingsLogout,
          settingsLogoutLayout, settingsRecommendSwitchButton, settingsWeekStartDetailView,
          settingsWeekStartLayout, settingsWeekStartTabSelector, titleBack, tvOpenNotiPermAction,
          tvRecommendSwitchDesc);
    }
    // The message carries the full resource name of the first missing ID, in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
