/*
 * Binds the dialog_ad resource: a LinearLayout root holding a MobAdView, a title, a content
 * description, cancel and confirm TextViews, a MaskableImageView close button and a divider. The
 * inflate overloads build the hierarchy and pass its root to bind, which looks up the seven
 * children in a fixed order. It returns an instance only when all seven are present, and otherwise
 * throws with the first missing one's resource name. Fields are public and final, so callers wire
 * listeners and text directly on them.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.mobad.MobAdView;
import com.hs.calendar.view.MaskableImageView;

public final class DialogAdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MobAdView adMobView;

  @NonNull
  public final MaskableImageView closeButton;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Typed as plain View because bind never casts it, so any view class under popup_button_divider
   * is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView tvContentDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameter order matches the lookup order in bind and differs from the field declaration order,
   * so positional edits must be made in both places.
   */
  private DialogAdBinding(@NonNull LinearLayout rootView, @NonNull MobAdView adMobView,
      @NonNull TextView tvCancel, @NonNull MaskableImageView closeButton,
      @NonNull TextView tvConfirm, @NonNull View divider, @NonNull TextView tvContentDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adMobView = adMobView;
    this.tvCancel = tvCancel;
    this.closeButton = closeButton;
    this.tvConfirm = tvConfirm;
    this.divider = divider;
    this.tvContentDesc = tvContentDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters but is not attached here; the addView call below does
    // that only when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search, so on a break it names the view that was absent; with
    // ad_mob_view present and popup_button_cancel missing, the message names popup_button_cancel
    // and no later ids are looked up.
    missingId: {
      id = R.id.ad_mob_view;
      MobAdView adMobView = (MobAdView) rootView.findViewById(id);
      if (adMobView == null) {
        break missingId;
      }

      id = R.id.popup_button_cancel;
      TextView tvCancel = (TextView) rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.popup_button_close;
      MaskableImageView closeButton = (MaskableImageView) rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.popup_button_confirm;
      TextView tvConfirm = (TextView) rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.popup_button_divider;
      // No cast here, so this step can only fail by the view being absent, never by its class.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.popup_content_desc;
      TextView tvContentDesc = (TextView) rootView.findViewById(id);
      if (tvContentDesc == null) {
        break missingId;
      }

      id = R.id.popup_title_text;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs last, so a non-LinearLayout root throws ClassCastException only after
      // every child was found.
      return new DialogAdBinding((LinearLayout) rootView, adMobView, tvCancel, closeButton,
          tvConfirm, divider, tvContentDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
