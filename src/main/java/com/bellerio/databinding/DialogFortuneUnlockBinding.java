/*
 * Holds typed references to the four required child views of the dialog_fortune_unlock layout,
 * under a LinearLayout root. The inflate overloads inflate the layout and pass its root to bind.
 * bind resolves each child by ID in a fixed order and either returns a new holder or throws when
 * one is absent.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class DialogFortuneUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unlockPay;

  @NonNull
  public final TextView unlockVideo;

  private DialogFortuneUnlockBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
      @NonNull TextView title, @NonNull TextView unlockPay, @NonNull TextView unlockVideo) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.title = title;
    this.unlockPay = unlockPay;
    this.unlockVideo = unlockVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFortuneUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFortuneUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; a true attachToParent adds it afterwards, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_fortune_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFortuneUnlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run close icon, title, pay, then video; the exception reports only the first ID in
      // that order that is missing.
      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_unlock_pay;
      TextView unlockPay = rootView.findViewById(id);
      if (unlockPay == null) {
        break missingId;
      }

      id = R.id.tv_unlock_video;
      TextView unlockVideo = rootView.findViewById(id);
      if (unlockVideo == null) {
        break missingId;
      }

      return new DialogFortuneUnlockBinding((LinearLayout) rootView, closeIcon, title, unlockPay,
          unlockVideo);
    }
    // getResourceName gives the full package:type/entry name, so the message identifies the ID
    // rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
