/*
 * Wraps the views of the activity_user_information layout so callers reach each one through a
 * typed field instead of looking it up themselves. Both inflate overloads build the view tree and
 * then pass it to bind. bind finds every required child by ID, binds the two included sub-layouts
 * through their own binding classes, and only then calls the private constructor. As a result, a
 * binding either exists with every field set or is never created, because bind throws as soon as
 * one lookup comes back empty.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.CircleImageView;
import com.bellerio.view.TabSelectorView;

public final class ActivityUserInformationBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot. bind casts the passed view to LinearLayout, so
   * a layout whose outermost element is another type fails with ClassCastException before any
   * field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  /**
   * Stored as a binding object rather than a raw View. Callers reach the included layout's
   * children through this object's own fields.
   */
  @NonNull
  public final ViewOpenFortuneTipBinding fortuneEditInfoTipLayout;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final CircleImageView ivUserAvatar;

  @NonNull
  public final ImageView ivUserAvatarBg;

  @NonNull
  public final LinearLayout llGuidContent;

  @NonNull
  public final LinearLayout llInformationName;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateTextView;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView userInformationBirthdayChoose;

  @NonNull
  public final TextView userInformationBornTime;

  @NonNull
  public final LinearLayout userInformationBusinessCardBottom;

  /**
   * Like fortuneEditInfoTipLayout, this field holds a nested binding for an included layout, built
   * from the view found under user_information_business_card_top.
   */
  @NonNull
  public final ViewBusinessCardBinding userInformationBusinessCardTop;

  @NonNull
  public final TextView userInformationContactView;

  @NonNull
  public final TabSelectorView userInformationGenderSelector;

  @NonNull
  public final TextView userInformationMarriage;

  @NonNull
  public final EditText userInformationNameEditView;

  @NonNull
  public final TextView userInformationNameTextView;

  @NonNull
  public final TextView userInformationPfofession;

  @NonNull
  public final TextView userInformationSaveView;

  @NonNull
  public final TextView userInformationStartFortuneView;

  /**
   * Only assigns fields. All null and type checks have already happened in bind, so this
   * constructor has no failure path of its own.
   */
  private ActivityUserInformationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar,
      @NonNull ViewOpenFortuneTipBinding fortuneEditInfoTipLayout,
      @NonNull ImageView ivArrowRight, @NonNull CircleImageView ivUserAvatar,
      @NonNull ImageView ivUserAvatarBg, @NonNull LinearLayout llGuidContent,
      @NonNull LinearLayout llInformationName, @NonNull ImageView titleBack,
      @NonNull TextView titleDateTextView, @NonNull TextView tvStatus,
      @NonNull TextView userInformationBirthdayChoose, @NonNull TextView userInformationBornTime,
      @NonNull LinearLayout userInformationBusinessCardBottom,
      @NonNull ViewBusinessCardBinding userInformationBusinessCardTop,
      @NonNull TextView userInformationContactView,
      @NonNull TabSelectorView userInformationGenderSelector,
      @NonNull TextView userInformationMarriage, @NonNull EditText userInformationNameEditView,
      @NonNull TextView userInformationNameTextView, @NonNull TextView userInformationPfofession,
      @NonNull TextView userInformationSaveView,
      @NonNull TextView userInformationStartFortuneView) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.fortuneEditInfoTipLayout = fortuneEditInfoTipLayout;
    this.ivArrowRight = ivArrowRight;
    this.ivUserAvatar = ivUserAvatar;
    this.ivUserAvatarBg = ivUserAvatarBg;
    this.llGuidContent = llGuidContent;
    this.llInformationName = llInformationName;
    this.titleBack = titleBack;
    this.titleDateTextView = titleDateTextView;
    this.tvStatus = tvStatus;
    this.userInformationBirthdayChoose = userInformationBirthdayChoose;
    this.userInformationBornTime = userInformationBornTime;
    this.userInformationBusinessCardBottom = userInformationBusinessCardBottom;
    this.userInformationBusinessCardTop = userInformationBusinessCardTop;
    this.userInformationContactView = userInformationContactView;
    this.userInformationGenderSelector = userInformationGenderSelector;
    this.userInformationMarriage = userInformationMarriage;
    this.userInformationNameEditView = userInformationNameEditView;
    this.userInformationNameTextView = userInformationNameTextView;
    this.userInformationPfofession = userInformationPfofession;
    this.userInformationSaveView = userInformationSaveView;
    this.userInformationStartFortuneView = userInformationStartFortuneView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The root then gets no
    // layout params from a parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it. attachToRoot
    // is always false here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_user_information, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView, so callers
    // that attach must pass a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new binding already refers to views that sit under the parent when attaching was asked
    // for.
    return bind(root);
  }

  @NonNull
  public static ActivityUserInformationBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the value of the last lookup is still readable after a
    // break. That value is how the error message names the missing view.
    int id;
    // Each check breaks out of this block on a null lookup, and that skips the return. Reaching
    // the lines after the block therefore always means a required view was absent.
    missingId: {
      // id is set before each findViewById, so at any break it holds exactly the ID that failed.
      // Checks run in this fixed order, and only the first missing view is reported.
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.fortune_edit_info_tip_layout;
      View fortuneEditInfoTipLayout = rootView.findViewById(id);
      if (fortuneEditInfoTipLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never gets null. If a child inside the
      // included layout is missing, that nested bind throws its own exception, naming the inner ID
      // and not this one.
      ViewOpenFortuneTipBinding binding_fortuneEditInfoTipLayout = ViewOpenFortuneTipBinding.bind(fortuneEditInfoTipLayout);

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      CircleImageView ivUserAvatar = rootView.findViewById(id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_bg;
      ImageView ivUserAvatarBg = rootView.findViewById(id);
      if (ivUserAvatarBg == null) {
        break missingId;
      }

      id = R.id.ll_guid_content;
      LinearLayout llGuidContent = rootView.findViewById(id);
      if (llGuidContent == null) {
        break missingId;
      }

      id = R.id.ll_information_name;
      LinearLayout llInformationName = rootView.findViewById(id);
      if (llInformationName == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_date_text_view;
      TextView titleDateTextView = rootView.findViewById(id);
      if (titleDateTextView == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.user_information_birthday_choose;
      TextView userInformationBirthdayChoose = rootView.findViewById(id);
      if (userInformationBirthdayChoose == null) {
        break missingId;
      }

      id = R.id.user_information_born_time;
      TextView userInformationBornTime = rootView.findViewById(id);
      if (userInformationBornTime == null) {
        break missingId;
      }

      id = R.id.user_information_business_card_bottom;
      LinearLayout userInformationBusinessCardBottom = rootView.findViewById(id);
      if (userInformationBusinessCardBottom == null) {
        break missingId;
      }

      id = R.id.user_information_business_card_top;
      View userInformationBusinessCardTop = rootView.findViewById(id);
      if (userInformationBusinessCardTop == null) {
        break missingId;
      }
      // Same pattern as the tip layout: a missing included child surfaces from
      // ViewBusinessCardBinding.bind, not from this method.
      ViewBusinessCardBinding binding_userInformationBusinessCardTop = ViewBusinessCardBinding.bind(userInformationBusinessCardTop);

      id = R.id.user_information_contact_view;
      TextView userInformationContactView = rootView.findViewById(id);
      if (userInformationContactView == null) {
        break missingId;
      }

      id = R.id.user_information_gender_selector;
      TabSelectorView userInformationGenderSelector = rootView.findViewById(id);
      if (userInformationGenderSelector == null) {
        break missingId;
      }

      id = R.id.user_information_marriage;
      TextView userInformationMarriage = rootView.findViewById(id);
      if (userInformationMarriage == null) {
        break missingId;
      }

      id = R.id.user_information_name_edit_view;
      EditText userInformationNameEditView = rootView.findViewById(id);
      if (userInformationNameEditView == null) {
        break missingId;
      }

      id = R.id.user_information_name_text_view;
      TextView userInformationNameTextView = rootView.findViewById(id);
      if (userInformationNameTextView == null) {
        break missingId;
      }

      id = R.id.user_information_pfofession;
      TextView userInformationPfofession = rootView.findViewById(id);
      if (userInformationPfofession == null) {
        break missingId;
      }

      id = R.id.user_information_save_view;
      TextView userInformationSaveView = rootView.findViewById(id);
      if (userInformationSaveView == null) {
        break missingId;
      }

      id = R.id.user_information_start_fortune_view;
      TextView userInformationStartFortuneView = rootView.findViewById(id);
      if (userInformationStartFortuneView == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The LinearLayout cast is the last step that can
      // fail, and it throws ClassCastException rather than the missing-view exception.
      return new ActivityUserInformationBinding((LinearLayout) rootView, activityTitleBar,
          binding_fortuneEditInfoTipLayout, ivArrowRight, ivUserAvatar, ivUserAvatarBg,
          llGuidContent, llInformationName, titleBack, titleDateTextView, tvStatus,
          userInformationBirthdayChoose, userInformationBornTime, userInformationBusinessCardBottom,
          binding_userInformationBusinessCardTop, userInformationContactView,
          userInformationGenderSelector, userInformationMarriage, userInformationNameEditView,
          userInformationNameTextView, userInformationPfofession, userInformationSaveView,
          userInformationStartFortuneView);
    }
    // Turns the numeric ID left by the failed check into its resource name. For example, if
    // tv_status is absent, the message ends with that entry's full resource name instead of a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with NullPointerException. Callers that catch other exception types
    // will not intercept it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
