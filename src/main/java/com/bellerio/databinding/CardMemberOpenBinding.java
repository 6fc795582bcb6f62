/*
 * Gives typed access to the card_member_open layout: a rounded-corner background image, two icons
 * and a title text view under a RelativeLayout root. The inflate overloads create the view tree
 * and pass it to bind, which resolves the four children in order and builds the holder only when
 * all are present; otherwise it throws a NullPointerException naming the first absent id.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.RoundCornerImageView;

public final class CardMemberOpenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundCornerImageView background;

  @NonNull
  public final ImageView openIcon;

  @NonNull
  public final ImageView payIcon;

  @NonNull
  public final TextView titleView;

  private CardMemberOpenBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundCornerImageView background, @NonNull ImageView openIcon,
      @NonNull ImageView payIcon, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.background = background;
    this.openIcon = openIcon;
    this.payIcon = payIcon;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMemberOpenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMemberOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take its layout parameters from parent
    // without being attached; attaching happens below only on request, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.card_member_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMemberOpenBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // The four lookups share one id variable so the code after the block can report whichever
    // lookup failed; a view found under the right id but of another class fails instead with a
    // ClassCastException at its cast.
    missingId: {
      id = R.id.iv_member_bg;
      RoundCornerImageView background = (RoundCornerImageView) rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_member_open;
      ImageView openIcon = (ImageView) rootView.findViewById(id);
      if (openIcon == null) {
        break missingId;
      }

      id = R.id.iv_member_pay;
      ImageView payIcon = (ImageView) rootView.findViewById(id);
      if (payIcon == null) {
        break missingId;
      }

      id = R.id.tv_member_card_title;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // The root cast requires the inflated or supplied view to be a RelativeLayout.
      return new CardMemberOpenBinding((RelativeLayout) rootView, background, openIcon, payIcon,
          titleView);
    }
    // Only a break reaches here, so id is the first of the four lookups that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
