/*
 * Binds the views of the activity_settings layout to typed fields on an object whose root is a
 * LinearLayout. inflate builds the tree and passes its root to bind. bind looks up 18 required
 * children by ID in a fixed order and throws, naming the first ID not found, if any is absent.
 * Otherwise it hands them all to the private constructor. The instance keeps those references and
 * nothing else, so its views stay tied to that one inflated tree.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.SwitchButton;
import com.hs.calendar.view.TabSelectorView;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its LinearLayout type matches the cast bind applies to the view
   * it receives.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final LinearLayout llNotiPermGuide;

  @NonNull
  public final RelativeLayout settingsAboutUsLayout;

  @NonNull
  public final RelativeLayout settingsBusinessCardLayout;

  @NonNull
  public final RelativeLayout settingsFeedbackLayout;

  @NonNull
  public final TextView settingsFestivalDetailView;

  /**
   * Three fields share the SwitchButton class (festival, fortune and recommend), so each is
   * distinguished only by the ID bind uses for it.
   */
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
   * The parameter order must match the argument list in bind. The several SwitchButton, TextView
   * and RelativeLayout parameters sit next to one another, so swapping two of the same type would
   * compile but bind the wrong views.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull LinearLayout llNotiPermGuide,
      @NonNull RelativeLayout settingsAboutUsLayout,
      @NonNull RelativeLayout settingsBusinessCardLayout,
      @NonNull RelativeLayout settingsFeedbackLayout,
      @NonNull TextView settingsFestivalDetailView,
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
   * Returns exactly the view bind was given, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the root element's
    // layout_* attributes take effect only once a parent supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent,
    // which is what bind must search and cast. A true attachToParent then needs a non-null parent,
    // or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id first. A break out of this block therefore leaves id naming
    // the view that was not found, and the return inside the block is the only way out when all
    // are present.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.ll_noti_perm_guide;
      LinearLayout llNotiPermGuide = rootView.findViewById(id);
      if (llNotiPermGuide == null) {
        break missingId;
      }

      id = R.id.settings_about_us_layout;
      RelativeLayout settingsAboutUsLayout = rootView.findViewById(id);
      if (settingsAboutUsLayout == null) {
        break missingId;
      }

      // The field settingsBusinessCardLayout is looked up under the ID spelled
      // settings_business_card_ayout. Any rename of that ID in the layout must change this line
      // too.
      id = R.id.settings_business_card_ayout;
      RelativeLayout settingsBusinessCardLayout = rootView.findViewById(id);
      if (settingsBusinessCardLayout == null) {
        break missingId;
      }

      id = R.id.settings_feedback_layout;
      RelativeLayout settingsFeedbackLayout = rootView.findViewById(id);
      if (settingsFeedbackLayout == null) {
        break missingId;
      }

      id = R.id.settings_festival_detail_view;
      TextView settingsFestivalDetailView = rootView.findViewById(id);
      if (settingsFestivalDetailView == null) {
        break missingId;
      }

      id = R.id.settings_festival_switch_button;
      SwitchButton settingsFestivalSwitchButton = rootView.findViewById(id);
      if (settingsFestivalSwitchButton == null) {
        break missingId;
      }

      id = R.id.settings_fortune_detail_view;
      TextView settingsFortuneDetailView = rootView.findViewById(id);
      if (settingsFortuneDetailView == null) {
        break missingId;
      }

      id = R.id.settings_fortune_switch_button;
      SwitchButton settingsFortuneSwitchButton = rootView.findViewById(id);
      if (settingsFortuneSwitchButton == null) {
        break missingId;
      }

      id = R.id.settings_logout;
      TextView settingsLogout = rootView.findViewById(id);
      if (settingsLogout == null) {
        break missingId;
      }

      id = R.id.settings_logout_layout;
      LinearLayout settingsLogoutLayout = rootView.findViewById(id);
      if (settingsLogoutLayout == null) {
        break missingId;
      }

      id = R.id.settings_recommend_switch_button;
      SwitchButton settingsRecommendSwitchButton = rootView.findViewById(id);
      if (settingsRecommendSwitchButton == null) {
        break missingId;
      }

      id = R.id.settings_week_start_detail_view;
      TextView settingsWeekStartDetailView = rootView.findViewById(id);
      if (settingsWeekStartDetailView == null) {
        break missingId;
      }

      id = R.id.settings_week_start_layout;
      RelativeLayout settingsWeekStartLayout = rootView.findViewById(id);
      if (settingsWeekStartLayout == null) {
        break missingId;
      }

      id = R.id.settings_week_start_tab_selector;
      // The inferred type TabSelectorView means a view with this ID of another class throws a
      // ClassCastException at this assignment, before the null check runs.
      TabSelectorView settingsWeekStartTabSelector = rootView.findViewById(id);
      if (settingsWeekStartTabSelector == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.tv_open_noti_perm_action;
      TextView tvOpenNotiPermAction = rootView.findViewById(id);
      if (tvOpenNotiPermAction == null) {
        break missingId;
      }

      id = R.id.tv_recommend_switch_desc;
      TextView tvRecommendSwitchDesc = rootView.findViewById(id);
      if (tvRecommendSwitchDesc == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout throws a ClassCastException if bind is called on a view
      // whose class is not LinearLayout, even when every child was found.
      return new ActivitySettingsBinding((LinearLayout) rootView, activityTitleBar, llNotiPermGuide,
          settingsAboutUsLayout, settingsBusinessCardLayout, settingsFeedbackLayout,
          settingsFestivalDetailView, settingsFestivalSwitchButton, settingsFortuneDetailView,
          settingsFortuneSwitchButton, settingsLogout, settingsLogoutLayout,
          settingsRecommendSwitchButton, settingsWeekStartDetailView, settingsWeekStartLayout,
          settingsWeekStartTabSelector, titleBack, tvOpenNotiPermAction, tvRecommendSwitchDesc);
    }
    // getResourceName yields a name such as package:id/ll_noti_perm_guide when ll_noti_perm_guide
    // is the first ID not found. Later IDs are never checked, so only that one name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
