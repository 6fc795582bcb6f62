/*
 * Binds the two-wheel picker dialog. inflate builds dialog_two_wheel_picker, and bind resolves six
 * required views, among them a content LinearLayout and two TinyNumberPicker wheels, stopping at
 * the first id that is absent. The holder is built only after every lookup succeeds and then just
 * hands out the stored views, with getRoot giving the LinearLayout root. A missing view surfaces
 * as a NullPointerException carrying the resource name of the first id that could not be found.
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
import com.hs.calendar.view.TinyNumberPicker;

public final class DialogTwoWheelPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popupButtonCancel;

  @NonNull
  public final TextView popupButtonConfirm;

  /**
   * A LinearLayout separate from the root; bind finds it by popup_content_layout, and the cast in
   * bind rejects any other class.
   */
  @NonNull
  public final LinearLayout popupContentLayout;

  /**
   * The two wheels come from separate ids, popup_content_wheel1 and popup_content_wheel2, and both
   * must be TinyNumberPicker instances.
   */
  @NonNull
  public final TinyNumberPicker popupContentWheel1;

  @NonNull
  public final TinyNumberPicker popupContentWheel2;

  @NonNull
  public final TextView popupTitleText;

  private DialogTwoWheelPickerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView popupButtonCancel, @NonNull TextView popupButtonConfirm,
      @NonNull LinearLayout popupContentLayout, @NonNull TinyNumberPicker popupContentWheel1,
      @NonNull TinyNumberPicker popupContentWheel2, @NonNull TextView popupTitleText) {
    this.rootView = rootView;
    this.popupButtonCancel = popupButtonCancel;
    this.popupButtonConfirm = popupButtonConfirm;
    this.popupContentLayout = popupContentLayout;
    this.popupContentWheel1 = popupContentWheel1;
    this.popupContentWheel2 = popupContentWheel2;
    this.popupTitleText = popupTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTwoWheelPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: nothing is attached and the root's layout params are not resolved against a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTwoWheelPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root's layout params suit that parent, while
    // root remains the layout's own top view, which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.dialog_two_wheel_picker, parent, false);
    // attachToParent requires parent to be non-null here, else addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTwoWheelPickerBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id being checked; e.g. if popup_content_wheel1 exists but
    // popup_content_wheel2 does not, the exception names popup_content_wheel2 and popup_title_text
    // is never checked.
    int id;
    missingId: {
      id = R.id.popup_button_cancel;
      TextView popupButtonCancel = rootView.findViewById(id);
      if (popupButtonCancel == null) {
        break missingId;
      }

      id = R.id.popup_button_confirm;
      TextView popupButtonConfirm = rootView.findViewById(id);
      if (popupButtonConfirm == null) {
        break missingId;
      }

      id = R.id.popup_content_layout;
      LinearLayout popupContentLayout = rootView.findViewById(id);
      if (popupContentLayout == null) {
        break missingId;
      }

      id = R.id.popup_content_wheel1;
      TinyNumberPicker popupContentWheel1 = rootView.findViewById(id);
      if (popupContentWheel1 == null) {
        break missingId;
      }

      id = R.id.popup_content_wheel2;
      TinyNumberPicker popupContentWheel2 = rootView.findViewById(id);
      if (popupContentWheel2 == null) {
        break missingId;
      }

      id = R.id.popup_title_text;
      TextView popupTitleText = rootView.findViewById(id);
      if (popupTitleText == null) {
        break missingId;
      }

      // Reached only with all six views present; the root must be a LinearLayout for this cast.
      return new DialogTwoWheelPickerBinding((LinearLayout) rootView, popupButtonCancel,
          popupButtonConfirm, popupContentLayout, popupContentWheel1, popupContentWheel2,
          popupTitleText);
    }
    // getResourceName gives the readable package:id/name for the id that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
