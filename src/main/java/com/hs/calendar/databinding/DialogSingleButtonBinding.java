/*
 * Binds the single-button popup. inflate turns dialog_single_button into a view tree, and bind
 * collects five required children by id, failing on the first one that is absent. The resulting
 * object holds those views and the LinearLayout root as final fields, so a caller inflates or
 * binds once and then works with the fields directly. Lookup order is close, confirm, description,
 * image, title, and it fixes which id is reported when several are missing.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MaskableImageView;

public final class DialogSingleButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as MaskableImageView, so bind accepts only a view of that class or a subclass under
   * popup_button_close; another class causes a ClassCastException.
   */
  @NonNull
  public final MaskableImageView popupButtonClose;

  @NonNull
  public final TextView popupButtonConfirm;

  @NonNull
  public final TextView popupContentDesc;

  @NonNull
  public final ImageView popupContentImage;

  @NonNull
  public final TextView popupTitleText;

  private DialogSingleButtonBinding(@NonNull LinearLayout rootView,
      @NonNull MaskableImageView popupButtonClose, @NonNull TextView popupButtonConfirm,
      @NonNull TextView popupContentDesc, @NonNull ImageView popupContentImage,
      @NonNull TextView popupTitleText) {
    this.rootView = rootView;
    this.popupButtonClose = popupButtonClose;
    this.popupButtonConfirm = popupButtonConfirm;
    this.popupContentDesc = popupContentDesc;
    this.popupContentImage = popupContentImage;
    this.popupTitleText = popupTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the returned root belongs to no container
    // until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and calling addView separately keeps root equal to the layout's own top
    // view, which the cast in bind relies on; inflating with attach true would return the parent
    // instead.
    View root = inflater.inflate(R.layout.dialog_single_button, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleButtonBinding bind(@NonNull View rootView) {
    // Each null check breaks out of the labelled block with id still set to the view just sought;
    // e.g. a layout lacking popup_content_image but holding the first three views reports
    // popup_content_image.
    int id;
    missingId: {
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

      id = R.id.popup_content_desc;
      TextView popupContentDesc = rootView.findViewById(id);
      if (popupContentDesc == null) {
        break missingId;
      }

      id = R.id.popup_content_image;
      ImageView popupContentImage = rootView.findViewById(id);
      if (popupContentImage == null) {
        break missingId;
      }

      id = R.id.popup_title_text;
      TextView popupTitleText = rootView.findViewById(id);
      if (popupTitleText == null) {
        break missingId;
      }

      // All five views were found; the root must be a LinearLayout for this cast.
      return new DialogSingleButtonBinding((LinearLayout) rootView, popupButtonClose,
          popupButtonConfirm, popupContentDesc, popupContentImage, popupTitleText);
    }
    // Runs only after a break, when id names a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
