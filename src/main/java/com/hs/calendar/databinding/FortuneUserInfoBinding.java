/*
 * Holds typed references to the seven named child views of the fortune_user_info layout, along
 * with its RelativeLayout root. Callers either inflate the layout through one of the inflate
 * overloads, which both end in bind, or call bind directly on a view that is already inflated.
 * bind looks up each child by id and builds the object only once every lookup has succeeded. The
 * fields are final, so a binding stays tied to the view tree it was built from.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class FortuneUserInfoBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed as RelativeLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fortuneDetailEditInformation;

  @NonNull
  public final TextView fortuneDetailUserBirthdayView;

  @NonNull
  public final TextView fortuneDetailUserNameView;

  @NonNull
  public final LinearLayout rlFortuneOffView;

  @NonNull
  public final RelativeLayout rlFortuneOnView;

  @NonNull
  public final RelativeLayout rlTurnOnFortune;

  @NonNull
  public final TextView tvFortuneGudieTitle;

  private FortuneUserInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fortuneDetailEditInformation, @NonNull TextView fortuneDetailUserBirthdayView,
      @NonNull TextView fortuneDetailUserNameView, @NonNull LinearLayout rlFortuneOffView,
      @NonNull RelativeLayout rlFortuneOnView, @NonNull RelativeLayout rlTurnOnFortune,
      @NonNull TextView tvFortuneGudieTitle) {
    this.rootView = rootView;
    this.fortuneDetailEditInformation = fortuneDetailEditInformation;
    this.fortuneDetailUserBirthdayView = fortuneDetailUserBirthdayView;
    this.fortuneDetailUserNameView = fortuneDetailUserNameView;
    this.rlFortuneOffView = rlFortuneOffView;
    this.rlFortuneOnView = rlFortuneOnView;
    this.rlTurnOnFortune = rlTurnOnFortune;
    this.tvFortuneGudieTitle = tvFortuneGudieTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FortuneUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FortuneUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned view is this layout's own root
    // rather than the parent. The parent is still passed so the root receives layout params suited
    // to it. Attaching is done by hand below, and attachToParent true with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fortune_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FortuneUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and the block is left
    // early, id names exactly the missing view. Lookups run in a fixed order, and the first
    // missing view is the one reported.
    missingId: {
      id = R.id.fortune_detail_edit_information;
      TextView fortuneDetailEditInformation = rootView.findViewById(id);
      if (fortuneDetailEditInformation == null) {
        break missingId;
      }

      id = R.id.fortune_detail_user_birthday_view;
      TextView fortuneDetailUserBirthdayView = rootView.findViewById(id);
      if (fortuneDetailUserBirthdayView == null) {
        break missingId;
      }

      id = R.id.fortune_detail_user_name_view;
      TextView fortuneDetailUserNameView = rootView.findViewById(id);
      if (fortuneDetailUserNameView == null) {
        break missingId;
      }

      id = R.id.rl_fortune_off_view;
      LinearLayout rlFortuneOffView = rootView.findViewById(id);
      if (rlFortuneOffView == null) {
        break missingId;
      }

      id = R.id.rl_fortune_on_view;
      RelativeLayout rlFortuneOnView = rootView.findViewById(id);
      if (rlFortuneOnView == null) {
        break missingId;
      }

      id = R.id.rl_turn_on_fortune;
      RelativeLayout rlTurnOnFortune = rootView.findViewById(id);
      if (rlTurnOnFortune == null) {
        break missingId;
      }

      id = R.id.tv_fortune_gudie_title;
      TextView tvFortuneGudieTitle = rootView.findViewById(id);
      if (tvFortuneGudieTitle == null) {
        break missingId;
      }

      return new FortuneUserInfoBinding((RelativeLayout) rootView, fortuneDetailEditInformation,
          fortuneDetailUserBirthdayView, fortuneDetailUserNameView, rlFortuneOffView,
          rlFortuneOnView, rlTurnOnFortune, tvFortuneGudieTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
