/*
 * Binds the small two-action popup. inflate builds dialog_small, and bind walks six ids in a fixed
 * order. It builds the holder only when every view is found and otherwise throws a
 * NullPointerException that names the first absent id. Once built, the object exposes the cancel,
 * close, confirm, divider, description and title views as final fields next to its LinearLayout
 * root, so later code reaches them without further lookups.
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
import com.hs.calendar.view.MaskableImageView;

public final class DialogSmallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popupButtonCancel;

  @NonNull
  public final MaskableImageView popupButtonClose;

  @NonNull
  public final TextView popupButtonConfirm;

  /**
   * Kept as a plain View, so any view class carrying popup_button_divider satisfies bind; only its
   * absence is an error.
   */
  @NonNull
  public final View popupButtonDivider;

  @NonNull
  public final TextView popupContentDesc;

  @NonNull
  public final TextView popupTitleText;

  private DialogSmallBinding(@NonNull LinearLayout rootView, @NonNull TextView popupButtonCancel,
      @NonNull MaskableImageView popupButtonClose, @NonNull TextView popupButtonConfirm,
      @NonNull View popupButtonDivider, @NonNull TextView popupContentDesc,
      @NonNull TextView popupTitleText) {
    this.rootView = rootView;
    this.popupButtonCancel = popupButtonCancel;
    this.popupButtonClose = popupButtonClose;
    this.popupButtonConfirm = popupButtonConfirm;
    this.popupButtonDivider = popupButtonDivider;
    this.popupContentDesc = popupContentDesc;
    this.popupTitleText = popupTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmallBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from attaching; the attach step below is manual so that root
    // stays the dialog_small top view, which bind casts to LinearLayout.
    View root = inflater.inflate(R.layout.dialog_small, parent, false);
    // attachToParent true with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmallBinding bind(@NonNull View rootView) {
    // id records the lookup in progress; because the checks run cancel, close, confirm, divider,
    // description, title, a layout missing both the divider and the title reports only
    // popup_button_divider.
    int id;
    missingId: {
      id = R.id.popup_button_cancel;
      TextView popupButtonCancel = rootView.findViewById(id);
      if (popupButtonCancel == null) {
        break missingId;
      }

      id = R.id.popup_button_close;
      MaskableImageView popupButtonClose = rootView.findViewById(id);
      if (popupButtonClose == null) {
        break missingId;
      }

      id = R.id.popup_button_confirm;
      TextView popupButtonConfirm = rootView.findViewById(id);
      if (popupButtonConfirm == null) {
        break missingId;
      }

      id = R.id.popup_button_divider;
      View popupButtonDivider = rootView.findViewById(id);
      if (popupButtonDivider == null) {
        break missingId;
      }

      id = R.id.popup_content_desc;
      TextView popupContentDesc = rootView.findViewById(id);
      if (popupContentDesc == null) {
        break missingId;
      }

      id = R.id.popup_title_text;
      TextView popupTitleText = rootView.findViewById(id);
      if (popupTitleText == null) {
        break missingId;
      }

      // Built only after all six lookups succeed, so no field of the result is null.
      return new DialogSmallBinding((LinearLayout) rootView, popupButtonCancel, popupButtonClose,
          popupButtonConfirm, popupButtonDivider, popupContentDesc, popupTitleText);
    }
    // The id's full resource name, not its number, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
