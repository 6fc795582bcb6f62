/*
 * Binds the outer-notification image-and-text layout, holding its icon plus title, description and
 * action texts. Both inflate overloads end in bind, which checks the four ids in order and needs a
 * LinearLayout root. The first missing id is reported by resource name, and the constructor runs
 * only after all four lookups pass. A built binding therefore never has a null field.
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

public final class ViewOuterNotifyImgTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView titleText;

  private ViewOuterNotifyImgTextBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView iconImage, @NonNull TextView actionText, @NonNull TextView descText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.actionText = actionText;
    this.descText = descText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOuterNotifyImgTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOuterNotifyImgTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to produce layout params for the root, and adding to it happens
    // below when attachToParent is true. That case requires a non-null parent, or addView fails.
    View root = inflater.inflate(R.layout.view_outer_notify_img_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOuterNotifyImgTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the error.
    int id;
    // A break from this labeled block jumps past the constructor call to the error path, with id
    // still holding the lookup that failed.
    missingId: {
      // The four lookups run in this order, so the earliest missing one is reported. For example,
      // if both the icon and the title are absent, the icon id is named in the error.
      id = R.id.iv_outer_notify;
      ImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv_outer_notify_action;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_outer_notify_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_outer_notify_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a LinearLayout, even
      // after all four views are found.
      return new ViewOuterNotifyImgTextBinding((LinearLayout) rootView, iconImage, actionText,
          descText, titleText);
    }
    // Uses the resource name of the failed id, so the message identifies the view rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
