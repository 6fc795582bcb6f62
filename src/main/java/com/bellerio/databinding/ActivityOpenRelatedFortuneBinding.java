/*
 * Gives typed access to the views of the activity_open_related_fortune layout, so callers read
 * fields instead of repeating lookups. An instance comes from an inflate method, which builds the
 * view tree and passes its root to bind, or from calling bind on a tree that is already inflated.
 * bind looks up thirteen child views by ID in a fixed order. It either returns an instance with
 * every field filled or throws an exception naming the first ID it could not find. Every field is
 * final and set once by the private constructor, so the references never change afterwards.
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

public final class ActivityOpenRelatedFortuneBinding implements ViewBinding {
  /**
   * The top-level view of the layout; bind casts its argument to LinearLayout, so any other root
   * type fails at that cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView ivFemale;

  @NonNull
  public final ImageView ivMale;

  @NonNull
  public final LinearLayout llFemale;

  @NonNull
  public final LinearLayout llGuidContent;

  @NonNull
  public final LinearLayout llMale;

  @NonNull
  public final TextView pickerRelatedUserBirthday;

  @NonNull
  public final EditText relatedUserInformationNameEditView;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateTextView;

  @NonNull
  public final TextView tvRelatedUserDelete;

  @NonNull
  public final TextView tvRelatedUserInfoSave;

  @NonNull
  public final TextView userInformationNameTextView;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already passed
   * its null check there.
   */
  private ActivityOpenRelatedFortuneBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView ivFemale,
      @NonNull ImageView ivMale, @NonNull LinearLayout llFemale,
      @NonNull LinearLayout llGuidContent, @NonNull LinearLayout llMale,
      @NonNull TextView pickerRelatedUserBirthday,
      @NonNull EditText relatedUserInformationNameEditView, @NonNull ImageView titleBack,
      @NonNull TextView titleDateTextView, @NonNull TextView tvRelatedUserDelete,
      @NonNull TextView tvRelatedUserInfoSave, @NonNull TextView userInformationNameTextView) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.ivFemale = ivFemale;
    this.ivMale = ivMale;
    this.llFemale = llFemale;
    this.llGuidContent = llGuidContent;
    this.llMale = llMale;
    this.pickerRelatedUserBirthday = pickerRelatedUserBirthday;
    this.relatedUserInformationNameEditView = relatedUserInformationNameEditView;
    this.titleBack = titleBack;
    this.titleDateTextView = titleDateTextView;
    this.tvRelatedUserDelete = tvRelatedUserDelete;
    this.tvRelatedUserInfoSave = tvRelatedUserInfoSave;
    this.userInformationNameTextView = userInformationNameTextView;
  }

  /**
   * Returns the same root that was passed to bind, for use as the activity's content view or for
   * adding to a parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for the case with no parent: the root is inflated without layout params from
   * a parent and is not attached anywhere.
   */
  @NonNull
  public static ActivityOpenRelatedFortuneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ActivityOpenRelatedFortuneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes LayoutInflater return the layout's own root rather than the parent,
    // which is the view bind needs; a non-null parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_open_related_fortune, parent, false);
    // Attaching after inflation gives the same result as inflating with attachToRoot true, while
    // the return value stays the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a LinearLayout and which contains all
   * thirteen IDs.
   */
  @NonNull
  public static ActivityOpenRelatedFortuneBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // The first null lookup leaves this labeled block. For example, if only iv_male is absent, the
    // first two lookups succeed, id is left at R.id.iv_male, and the code after the block reports
    // that ID.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(R.id.activity_title_bar);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_female;
      ImageView ivFemale = rootView.findViewById(R.id.iv_female);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_male;
      ImageView ivMale = rootView.findViewById(R.id.iv_male);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.ll_female;
      LinearLayout llFemale = rootView.findViewById(R.id.ll_female);
      if (llFemale == null) {
        break missingId;
      }

      id = R.id.ll_guid_content;
      LinearLayout llGuidContent = rootView.findViewById(R.id.ll_guid_content);
      if (llGuidContent == null) {
        break missingId;
      }

      id = R.id.ll_male;
      LinearLayout llMale = rootView.findViewById(R.id.ll_male);
      if (llMale == null) {
        break missingId;
      }

      id = R.id.picker_related_user_birthday;
      TextView pickerRelatedUserBirthday = rootView.findViewById(R.id.picker_related_user_birthday);
      if (pickerRelatedUserBirthday == null) {
        break missingId;
      }

      id = R.id.related_user_information_name_edit_view;
      EditText relatedUserInformationNameEditView = rootView.findViewById(R.id.related_user_information_name_edit_view);
      if (relatedUserInformationNameEditView == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(R.id.title_back);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_date_text_view;
      TextView titleDateTextView = rootView.findViewById(R.id.title_date_text_view);
      if (titleDateTextView == null) {
        break missingId;
      }

      id = R.id.tv_related_user_delete;
      TextView tvRelatedUserDelete = rootView.findViewById(R.id.tv_related_user_delete);
      if (tvRelatedUserDelete == null) {
        break missingId;
      }

      id = R.id.tv_related_user_info_save;
      TextView tvRelatedUserInfoSave = rootView.findViewById(R.id.tv_related_user_info_save);
      if (tvRelatedUserInfoSave == null) {
        break missingId;
      }

      id = R.id.user_information_name_text_view;
      TextView userInformationNameTextView = rootView.findViewById(R.id.user_information_name_text_view);
      if (userInformationNameTextView == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned non-null views.
      return new ActivityOpenRelatedFortuneBinding((LinearLayout) rootView, activityTitleBar,
          ivFemale, ivMale, llFemale, llGuidContent, llMale, pickerRelatedUserBirthday,
          relatedUserInformationNameEditView, titleBack, titleDateTextView, tvRelatedUserDelete,
          tvRelatedUserInfoSave, userInformationNameTextView);
    }
    // getResourceName gives the full package:type/entry form, so the message reads like "Missing
    // required view with ID: " followed by that name for the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
