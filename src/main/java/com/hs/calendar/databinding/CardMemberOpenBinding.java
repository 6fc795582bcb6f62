/*
 * Wraps an inflated card_member_open layout so callers reach its root RelativeLayout and five
 * child views through fields instead of repeated lookups. Both inflate overloads end in bind,
 * which looks up each required child by id, throws on the first one absent, and otherwise builds
 * the object once; the fields never change afterwards. Callers that already hold an inflated view
 * can call bind directly.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class CardMemberOpenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView openIcon;

  @NonNull
  public final ImageView payIcon;

  @NonNull
  public final LinearLayout serverLayout;

  @NonNull
  public final TextView lookLevelText;

  @NonNull
  public final TextView cardTitleText;

  private CardMemberOpenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView openIcon,
      @NonNull ImageView payIcon, @NonNull LinearLayout serverLayout,
      @NonNull TextView lookLevelText, @NonNull TextView cardTitleText) {
    this.rootView = rootView;
    this.openIcon = openIcon;
    this.payIcon = payIcon;
    this.serverLayout = serverLayout;
    this.lookLevelText = lookLevelText;
    this.cardTitleText = cardTitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMemberOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are derived for the root and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMemberOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while forcing attach to false lets the inflater build layout params from
    // it without adding the view; attaching happens below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_member_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMemberOpenBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.iv_member_open;
      ImageView openIcon = rootView.findViewById(id);
      if (openIcon == null) {
        break missingId;
      }

      id = R.id.iv_member_pay;
      ImageView payIcon = rootView.findViewById(id);
      if (payIcon == null) {
        break missingId;
      }

      id = R.id.ll_member_server;
      LinearLayout serverLayout = rootView.findViewById(id);
      if (serverLayout == null) {
        break missingId;
      }

      id = R.id.tv_look_member_level;
      TextView lookLevelText = rootView.findViewById(id);
      if (lookLevelText == null) {
        break missingId;
      }

      id = R.id.tv_member_card_title;
      TextView cardTitleText = rootView.findViewById(id);
      if (cardTitleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new CardMemberOpenBinding((RelativeLayout) rootView, openIcon, payIcon, serverLayout,
          lookLevelText, cardTitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
