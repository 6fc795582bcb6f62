/*
 * Binds a notice row of an icon and two texts whose views are inflated straight into a
 * caller-supplied parent rather than under a root of their own. inflate attaches the layout and
 * then binds the parent itself, so getRoot returns that parent and every lookup searches the
 * parent's whole subtree.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewCalendarNoticeItemBinding implements ViewBinding {
  @NonNull
  private final View root;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ImageView icon;

  private ViewCalendarNoticeItemBinding(@NonNull View root, @NonNull ImageView icon,
      @NonNull TextView actionText, @NonNull TextView contentText) {
    this.root = root;
    this.icon = icon;
    this.actionText = actionText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewCalendarNoticeItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null parent, so this explicit check fails early;
    // without a parent the inflated children would have nowhere to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument form attaches the inflated views to parent and returns parent, so the
    // binding is built from parent rather than from a separate root.
    inflater.inflate(R.layout.view_calendar_notice_item, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCalendarNoticeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_notice_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_notice_action;
      TextView actionText = rootView.findViewById(id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.tv_notice_content;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      // rootView stays uncast because any View can act as the root of this binding.
      return new ViewCalendarNoticeItemBinding(rootView, icon, actionText, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
