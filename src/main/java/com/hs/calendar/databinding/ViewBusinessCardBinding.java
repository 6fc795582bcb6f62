/*
 * Binds the view_business_card layout, which is inflated straight into a caller-given parent that
 * becomes the binding's root. bind resolves eleven required children: eight TextViews, one
 * RelativeLayout and two LinearLayouts. There is only the two-argument inflate, and parent must be
 * non-null.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewBusinessCardBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind. After inflate this is the parent, not a view from the
   * layout, which is why its type is plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView buddha;

  @NonNull
  public final RelativeLayout businessCardTop;

  @NonNull
  public final LinearLayout card;

  @NonNull
  public final LinearLayout cardEmpty;

  @NonNull
  public final TextView cardName;

  @NonNull
  public final TextView fortune;

  @NonNull
  public final TextView lunarDate;

  @NonNull
  public final TextView lunarTime;

  @NonNull
  public final TextView wuxing;

  @NonNull
  public final TextView xingxiu;

  @NonNull
  public final TextView zodiac;

  private ViewBusinessCardBinding(@NonNull View rootView, @NonNull TextView buddha,
      @NonNull RelativeLayout businessCardTop, @NonNull LinearLayout card,
      @NonNull LinearLayout cardEmpty, @NonNull TextView cardName, @NonNull TextView fortune,
      @NonNull TextView lunarDate, @NonNull TextView lunarTime, @NonNull TextView wuxing,
      @NonNull TextView xingxiu, @NonNull TextView zodiac) {
    this.rootView = rootView;
    this.buddha = buddha;
    this.businessCardTop = businessCardTop;
    this.card = card;
    this.cardEmpty = cardEmpty;
    this.cardName = cardName;
    this.fortune = fortune;
    this.lunarDate = lunarDate;
    this.lunarTime = lunarTime;
    this.wuxing = wuxing;
    this.xingxiu = xingxiu;
    this.zodiac = zodiac;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBusinessCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with an NPE naming "parent", before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's content to parent and returns parent, so its
    // result is not kept.
    inflater.inflate(R.layout.view_business_card, parent);
    // Because bind receives the parent, getRoot returns the parent, and every lookup searches all
    // of its descendants, including views that were there before this call.
    return bind(parent);
  }

  @NonNull
  public static ViewBusinessCardBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its id.
    int id;
    // Lookups run in alphabetical order of the ids, not in field order, so lunarDate and lunarTime
    // are checked before cardName. With cardName and lunarTime both absent,
    // user_information_card_lunar_time is reported.
    missingId: {
      TextView buddha = rootView.findViewById(R.id.user_information_buddha);
      if (buddha == null) {
        id = R.id.user_information_buddha;
        break missingId;
      }
      RelativeLayout businessCardTop = rootView.findViewById(R.id.user_information_business_card_top);
      if (businessCardTop == null) {
        id = R.id.user_information_business_card_top;
        break missingId;
      }
      LinearLayout card = rootView.findViewById(R.id.user_information_card);
      if (card == null) {
        id = R.id.user_information_card;
        break missingId;
      }
      LinearLayout cardEmpty = rootView.findViewById(R.id.user_information_card_empty);
      if (cardEmpty == null) {
        id = R.id.user_information_card_empty;
        break missingId;
      }
      TextView lunarDate = rootView.findViewById(R.id.user_information_card_lunar_date);
      if (lunarDate == null) {
        id = R.id.user_information_card_lunar_date;
        break missingId;
      }
      TextView lunarTime = rootView.findViewById(R.id.user_information_card_lunar_time);
      if (lunarTime == null) {
        id = R.id.user_information_card_lunar_time;
        break missingId;
      }
      TextView cardName = rootView.findViewById(R.id.user_information_card_name);
      if (cardName == null) {
        id = R.id.user_information_card_name;
        break missingId;
      }
      TextView fortune = rootView.findViewById(R.id.user_information_fortune);
      if (fortune == null) {
        id = R.id.user_information_fortune;
        break missingId;
      }
      TextView wuxing = rootView.findViewById(R.id.user_information_wuxing);
      if (wuxing == null) {
        id = R.id.user_information_wuxing;
        break missingId;
      }
      TextView xingxiu = rootView.findViewById(R.id.user_information_xingxiu);
      if (xingxiu == null) {
        id = R.id.user_information_xingxiu;
        break missingId;
      }
      TextView zodiac = rootView.findViewById(R.id.user_information_zodiac);
      if (zodiac == null) {
        id = R.id.user_information_zodiac;
        break missingId;
      }
      // rootView is passed uncast, so any View type is accepted as root. Only the children must
      // match their declared types, or the generic findViewById result throws ClassCastException
      // when it is assigned.
      return new ViewBusinessCardBinding(rootView, buddha, businessCardTop, card, cardEmpty,
          cardName, fortune, lunarDate, lunarTime, wuxing, xingxiu, zodiac);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
