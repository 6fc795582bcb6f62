/*
 * Binds the two views of the bless card entrance item layout. `inflate` inflates the layout
 * straight into a required parent and hands that parent to `bind`. `bind` looks up an image and a
 * text view by id, and if one is absent it throws a NullPointerException naming the first missing
 * id.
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

public final class LayoutCalendarBlessCardEntranceItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final TextView cardText;

  private LayoutCalendarBlessCardEntranceItemBinding(@NonNull View rootView,
      @NonNull ImageView cardImage, @NonNull TextView cardText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.cardText = cardText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarBlessCardEntranceItemBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that failed. For example, it
    // holds the text view's id when the image was found but the text was not.
    int id;
    missingId: {
      id = R.id.iv_calendar_card_bless_item;
      ImageView cardImage = rootView.findViewById(id);
      if (cardImage == null) {
        break missingId;
      }

      id = R.id.tv_calendar_card_bless_item;
      TextView cardText = rootView.findViewById(id);
      if (cardText == null) {
        break missingId;
      }

      return new LayoutCalendarBlessCardEntranceItemBinding(rootView, cardImage, cardText);
    }
    // getResourceName turns the int id into its readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutCalendarBlessCardEntranceItemBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The parent is required because the layout is inflated directly into it, and there is no
    // overload without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to the non-null parent. So bind
    // searches parent's descendants, and getRoot later returns parent itself rather than a
    // separate layout root.
    inflater.inflate(R.layout.layout_calendar_bless_card_entrance_item, parent);
    return bind(parent);
  }
}
