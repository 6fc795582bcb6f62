/*
 * Wraps the view_invite_success_bubble layout, a LinearLayout root with one required text view.
 * inflate creates the tree and bind looks up that single view, so the missing-view error can only
 * name wish_invite_bubble_text_view.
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

public final class ViewInviteSuccessBubbleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView wishInviteBubbleTextView;

  private ViewInviteSuccessBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView wishInviteBubbleTextView) {
    this.rootView = rootView;
    this.wishInviteBubbleTextView = wishInviteBubbleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInviteSuccessBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInviteSuccessBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's own root, which is
    // what bind casts below.
    View root = inflater.inflate(R.layout.view_invite_success_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInviteSuccessBubbleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported below.
    int id;
    missingId: {
      id = R.id.wish_invite_bubble_text_view;
      TextView wishInviteBubbleTextView = rootView.findViewById(id);
      if (wishInviteBubbleTextView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewInviteSuccessBubbleBinding((LinearLayout) rootView,
          wishInviteBubbleTextView);
    }
    // Reached only when the single lookup failed, so id here is always
    // R.id.wish_invite_bubble_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
