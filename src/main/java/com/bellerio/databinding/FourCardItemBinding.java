/*
 * Binds four_card_item to final fields: a LinearLayout row holding an ImageView, a
 * MaskableImageView and a TextView. Callers either inflate it through the overloads, which end in
 * bind, or call bind directly on a tree that is already inflated. bind checks all three children
 * in order and throws on the first one that is absent.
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
import com.bellerio.view.MaskableImageView;

public final class FourCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView haveReadIcon;

  @NonNull
  public final MaskableImageView icon;

  @NonNull
  public final TextView title;

  private FourCardItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView haveReadIcon,
      @NonNull MaskableImageView icon, @NonNull TextView title) {
    this.rootView = rootView;
    this.haveReadIcon = haveReadIcon;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FourCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than the parent, which
    // is what bind must receive; the parent, when given, only supplies layout params, and
    // attachment happens through addView.
    View root = inflater.inflate(R.layout.four_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourCardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_have_read;
      ImageView haveReadIcon = rootView.findViewById(id);
      if (haveReadIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // The local is declared as MaskableImageView, so the iv_icon view in the layout must be that
      // type or a subclass, or this assignment throws ClassCastException.
      MaskableImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new FourCardItemBinding((LinearLayout) rootView, haveReadIcon, icon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
