/*
 * Binds the pop_up_custom_calendar_guide_mask resource, whose RelativeLayout root holds an
 * ImageView and a TextView found by id. The inflate overloads build the tree and rely on bind,
 * which checks the two children and reuses the root for the rlCalendarGuideTarget field.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class PopUpCustomCalendarGuideMaskBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCalendarGuideSettingsTarget;

  @NonNull
  public final RelativeLayout rlCalendarGuideTarget;

  @NonNull
  public final TextView tvCalendarGuideDesc;

  private PopUpCustomCalendarGuideMaskBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCalendarGuideSettingsTarget,
      @NonNull RelativeLayout rlCalendarGuideTarget, @NonNull TextView tvCalendarGuideDesc) {
    this.rootView = rootView;
    this.ivCalendarGuideSettingsTarget = ivCalendarGuideSettingsTarget;
    this.rlCalendarGuideTarget = rlCalendarGuideTarget;
    this.tvCalendarGuideDesc = tvCalendarGuideDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpCustomCalendarGuideMaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpCustomCalendarGuideMaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters, since attachToRoot is false. addView attaches instead
    // and fails with a NullPointerException on a null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_up_custom_calendar_guide_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpCustomCalendarGuideMaskBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before tv_calendar_guide_desc, so if both are absent only this id is reported.
      ImageView ivCalendarGuideSettingsTarget = (ImageView) rootView.findViewById(R.id.iv_calendar_guide_settings_target);
      if (ivCalendarGuideSettingsTarget == null) {
        id = R.id.iv_calendar_guide_settings_target;
        break missingId;
      }

      // The root is reused without a lookup, so this step cannot fail and rlCalendarGuideTarget is
      // the same object getRoot returns. The cast throws ClassCastException for a root of another
      // class.
      RelativeLayout rlCalendarGuideTarget = (RelativeLayout) rootView;

      TextView tvCalendarGuideDesc = (TextView) rootView.findViewById(R.id.tv_calendar_guide_desc);
      if (tvCalendarGuideDesc == null) {
        id = R.id.tv_calendar_guide_desc;
        break missingId;
      }

      return new PopUpCustomCalendarGuideMaskBinding((RelativeLayout) rootView,
          ivCalendarGuideSettingsTarget, rlCalendarGuideTarget, tvCalendarGuideDesc);
    }
    // Reached only through a break; converts the stored id to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
