/*
 * Binds the user information screen. inflate creates R.layout.activity_user_information and passes
 * its LinearLayout root to bind. bind looks up twenty views by id, in the same order as the
 * constructor parameters. They include a CircleImageView avatar, a TabSelectorView gender
 * selector, an EditText and a TextView for the name, and several TextViews. bind builds the
 * binding only after every lookup returns non-null. Otherwise it throws with the resource name of
 * the first missing view. Fields are final, so after bind the same views stay reachable for the
 * life of the instance.
 */
package com.hs.calendar.databinding;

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

import com.hs.calendar.R;
import com.hs.calendar.view.CircleImageView;
import com.hs.calendar.view.TabSelectorView;

public final class ActivityUserInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView arrowRight;

  /**
   * Typed as the custom CircleImageView, so the view at iv_user_avatar must be that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final ImageView userAvatarBg;

  /**
   * Looked up under R.id.ll_guid_content. Field names here drop the prefixes used in the ids (iv_,
   * ll_, tv_).
   */
  @NonNull
  public final LinearLayout guidContent;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateText;

  /**
   * Bound from R.id.tv_status.
   */
  @NonNull
  public final TextView statusText;

  @NonNull
  public final LinearLayout fillInfoHintLayout;

  @NonNull
  public final TextView userInformationBirthdayChoose;

  @NonNull
  public final TextView userInformationBornTime;

  @NonNull
  public final LinearLayout userInformationBusinessCardBottom;

  @NonNull
  public final TextView userInformationContactView;

  /**
   * A custom TabSelectorView from com.hs.calendar.view. The layout must declare that class at
   * user_information_gender_selector.
   */
  @NonNull
  public final TabSelectorView userInformationGenderSelector;

  @NonNull
  public final TextView userInformationMarriage;

  /**
   * The name has both an EditText and a separate TextView. bind requires both, so removing either
   * from the layout makes bind throw.
   */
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
   * Parameter order matches the field order and the lookup order in bind. Many parameters share
   * the TextView type, so swapped arguments still compile and silently bind the wrong view; keep
   * the three lists in step when editing.
   */
  private ActivityUserInformationBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView arrowRight,
      @NonNull CircleImageView userAvatar, @NonNull ImageView userAvatarBg,
      @NonNull LinearLayout guidContent, @NonNull ImageView titleBack,
      @NonNull TextView titleDateText, @NonNull TextView statusText,
      @NonNull LinearLayout fillInfoHintLayout, @NonNull TextView userInformationBirthdayChoose,
      @NonNull TextView userInformationBornTime,
      @NonNull LinearLayout userInformationBusinessCardBottom,
      @NonNull TextView userInformationContactView,
      @NonNull TabSelectorView userInformationGenderSelector,
      @NonNull TextView userInformationMarriage, @NonNull EditText userInformationNameEditView,
      @NonNull TextView userInformationNameTextView, @NonNull TextView userInformationPfofession,
      @NonNull TextView userInformationSaveView,
      @NonNull TextView userInformationStartFortuneView) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.arrowRight = arrowRight;
    this.userAvatar = userAvatar;
    this.userAvatarBg = userAvatarBg;
    this.guidContent = guidContent;
    this.titleBack = titleBack;
    this.titleDateText = titleDateText;
    this.statusText = statusText;
    this.fillInfoHintLayout = fillInfoHintLayout;
    this.userInformationBirthdayChoose = userInformationBirthdayChoose;
    this.userInformationBornTime = userInformationBornTime;
    this.userInformationBusinessCardBottom = userInformationBusinessCardBottom;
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
    // Equivalent to inflate(inflater, null, false): the root is detached and uses its layout's own
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is not left to the inflater. It is done by addView below, which throws if
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_user_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInformationBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Twenty lookups, stopping at the first failure. For example, if user_information_marriage
    // (the fifteenth) is missing, the first fourteen succeed, the last five are never looked up,
    // and the message names user_information_marriage.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView arrowRight = rootView.findViewById(id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      // The generic findViewById result is cast to CircleImageView on assignment, so a type
      // mismatch throws here before any null check.
      CircleImageView userAvatar = rootView.findViewById(id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_bg;
      ImageView userAvatarBg = rootView.findViewById(id);
      if (userAvatarBg == null) {
        break missingId;
      }

      id = R.id.ll_guid_content;
      LinearLayout guidContent = rootView.findViewById(id);
      if (guidContent == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      // The id is title_date_text_view while the field is titleDateText.
      id = R.id.title_date_text_view;
      TextView titleDateText = rootView.findViewById(id);
      if (titleDateText == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.user_fill_info_hint_layout;
      LinearLayout fillInfoHintLayout = rootView.findViewById(id);
      if (fillInfoHintLayout == null) {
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
      // Typed EditText. A plain TextView with this id would fail the cast on this assignment.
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

      // Only reached after all twenty non-null checks pass. The LinearLayout cast throws if the
      // root element has another type.
      return new ActivityUserInformationBinding((LinearLayout) rootView, activityTitleBar,
          arrowRight, userAvatar, userAvatarBg, guidContent, titleBack, titleDateText, statusText,
          fillInfoHintLayout, userInformationBirthdayChoose, userInformationBornTime,
          userInformationBusinessCardBottom, userInformationContactView, userInformationGenderSelector,
          userInformationMarriage, userInformationNameEditView, userInformationNameTextView,
          userInformationPfofession, userInformationSaveView, userInformationStartFortuneView);
    }
    // getResourceName maps the stored id back to its package:type/entry string.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers never get a partly bound object and cannot have
    // null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
