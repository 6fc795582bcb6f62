/*
 * Collects the thirteen required child views of the activity_open_related_fortune layout into one
 * object with a final field each; among them are an EditText, a TabSelectorView and several
 * TextViews. inflate creates the tree from the layout resource, optionally adds it to a parent,
 * and calls bind. bind finds every view by id inside the given root and stops with a
 * NullPointerException naming the first id it cannot find. Otherwise it passes them all to the
 * private constructor. The root is typed as LinearLayout, and the fields never change after
 * construction.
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
import com.hs.calendar.view.TabSelectorView;

public final class ActivityOpenRelatedFortuneBinding implements ViewBinding {
  /**
   * Only reachable through getRoot; it is the very view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivRelatedUserAvatar;

  @NonNull
  public final LinearLayout llGuidContent;

  @NonNull
  public final LinearLayout llRelatedTip;

  @NonNull
  public final LinearLayout relatedUserFillInfoHintLayout;

  @NonNull
  public final TextView relatedUserInformationBirthdayChoose;

  @NonNull
  public final TabSelectorView relatedUserInformationGenderSelector;

  @NonNull
  public final EditText relatedUserInformationNameEditView;

  @NonNull
  public final TextView relatedUserInformationSaveView;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateTextView;

  @NonNull
  public final TextView userInformationNameTextView;

  /**
   * Callers cannot reach this constructor; bind is the only caller and passes it views it has
   * already checked for null.
   */
  private ActivityOpenRelatedFortuneBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView ivArrowRight,
      @NonNull ImageView ivRelatedUserAvatar, @NonNull LinearLayout llGuidContent,
      @NonNull LinearLayout llRelatedTip, @NonNull LinearLayout relatedUserFillInfoHintLayout,
      @NonNull TextView relatedUserInformationBirthdayChoose,
      @NonNull TabSelectorView relatedUserInformationGenderSelector,
      @NonNull EditText relatedUserInformationNameEditView,
      @NonNull TextView relatedUserInformationSaveView, @NonNull ImageView titleBack,
      @NonNull TextView titleDateTextView, @NonNull TextView userInformationNameTextView) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.ivArrowRight = ivArrowRight;
    this.ivRelatedUserAvatar = ivRelatedUserAvatar;
    this.llGuidContent = llGuidContent;
    this.llRelatedTip = llRelatedTip;
    this.relatedUserFillInfoHintLayout = relatedUserFillInfoHintLayout;
    this.relatedUserInformationBirthdayChoose = relatedUserInformationBirthdayChoose;
    this.relatedUserInformationGenderSelector = relatedUserInformationGenderSelector;
    this.relatedUserInformationNameEditView = relatedUserInformationNameEditView;
    this.relatedUserInformationSaveView = relatedUserInformationSaveView;
    this.titleBack = titleBack;
    this.titleDateTextView = titleDateTextView;
    this.userInformationNameTextView = userInformationNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOpenRelatedFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout_ attributes from the XML have no
    // container to be resolved against and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOpenRelatedFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled here rather than by the inflater, which always receives false. The
    // parent, when given, still supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_open_related_fortune, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOpenRelatedFortuneBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so when the block is left by a break it identifies the lookup
    // that failed.
    int id;
    // Thirteen lookups run in written order, and the first null exits the block, so later views
    // are never searched. If user_information_name_text_view, the last one, were absent, all
    // twelve earlier checks would pass and the exception would name only that id.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = (RelativeLayout) rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_arrow_right;
      ImageView ivArrowRight = (ImageView) rootView.findViewById(id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_related_user_avatar;
      ImageView ivRelatedUserAvatar = (ImageView) rootView.findViewById(id);
      if (ivRelatedUserAvatar == null) {
        break missingId;
      }

      id = R.id.ll_guid_content;
      LinearLayout llGuidContent = (LinearLayout) rootView.findViewById(id);
      if (llGuidContent == null) {
        break missingId;
      }

      id = R.id.ll_related_tip;
      LinearLayout llRelatedTip = (LinearLayout) rootView.findViewById(id);
      if (llRelatedTip == null) {
        break missingId;
      }

      id = R.id.related_user_fill_info_hint_layout;
      LinearLayout relatedUserFillInfoHintLayout = (LinearLayout) rootView.findViewById(id);
      if (relatedUserFillInfoHintLayout == null) {
        break missingId;
      }

      id = R.id.related_user_information_birthday_choose;
      TextView relatedUserInformationBirthdayChoose = (TextView) rootView.findViewById(id);
      if (relatedUserInformationBirthdayChoose == null) {
        break missingId;
      }

      id = R.id.related_user_information_gender_selector;
      // A view with this id that is not a TabSelectorView makes the cast throw ClassCastException
      // before the null check is reached.
      TabSelectorView relatedUserInformationGenderSelector = (TabSelectorView) rootView.findViewById(id);
      if (relatedUserInformationGenderSelector == null) {
        break missingId;
      }

      id = R.id.related_user_information_name_edit_view;
      EditText relatedUserInformationNameEditView = (EditText) rootView.findViewById(id);
      if (relatedUserInformationNameEditView == null) {
        break missingId;
      }

      id = R.id.related_user_information_save_view;
      TextView relatedUserInformationSaveView = (TextView) rootView.findViewById(id);
      if (relatedUserInformationSaveView == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = (ImageView) rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_date_text_view;
      TextView titleDateTextView = (TextView) rootView.findViewById(id);
      if (titleDateTextView == null) {
        break missingId;
      }

      id = R.id.user_information_name_text_view;
      TextView userInformationNameTextView = (TextView) rootView.findViewById(id);
      if (userInformationNameTextView == null) {
        break missingId;
      }

      // Executes only after all thirteen views were found; the root cast needs the layout's root
      // to be a LinearLayout.
      return new ActivityOpenRelatedFortuneBinding((LinearLayout) rootView, activityTitleBar,
          ivArrowRight, ivRelatedUserAvatar, llGuidContent, llRelatedTip,
          relatedUserFillInfoHintLayout, relatedUserInformationBirthdayChoose,
          relatedUserInformationGenderSelector, relatedUserInformationNameEditView,
          relatedUserInformationSaveView, titleBack, titleDateTextView, userInformationNameTextView);
    }
    // getResourceName yields the id's full resource name for the message. It would itself throw
    // Resources.NotFoundException if the id were unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
