/*
 * Wraps the card_hot_calculate layout so callers reach its five image items, its title and more
 * text views and its title container through typed fields instead of repeated lookups. Both
 * inflate overloads end in bind, which looks up each required child by id, stops at the first one
 * that is absent and otherwise passes every view to the private constructor. The root must be a
 * FrameLayout, because bind casts it, and the object holds only view references with no other
 * state.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class CardHotCalculateBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the same object is also published as the public
   * frameLayout field.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView calculateItem0;

  @NonNull
  public final ImageView calculateItem1;

  @NonNull
  public final ImageView calculateItem2;

  @NonNull
  public final ImageView calculateItem3;

  @NonNull
  public final ImageView calculateItem4;

  @NonNull
  public final TextView moreView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout titleLayout;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so this field and getRoot
   * always return the same view.
   */
  @NonNull
  public final FrameLayout frameLayout;

  private CardHotCalculateBinding(@NonNull FrameLayout rootView, @NonNull ImageView calculateItem0,
      @NonNull ImageView calculateItem1, @NonNull ImageView calculateItem2,
      @NonNull ImageView calculateItem3, @NonNull ImageView calculateItem4,
      @NonNull TextView moreView, @NonNull TextView titleView,
      @NonNull FrameLayout titleLayout, @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.calculateItem0 = calculateItem0;
    this.calculateItem1 = calculateItem1;
    this.calculateItem2 = calculateItem2;
    this.calculateItem3 = calculateItem3;
    this.calculateItem4 = calculateItem4;
    this.moreView = moreView;
    this.titleView = titleView;
    this.titleLayout = titleLayout;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHotCalculateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so that a non-null parent still supplies layout
   * parameters, then added by hand only when attachToParent is true; that case needs a non-null
   * parent, since addView is called on it directly.
   */
  @NonNull
  public static CardHotCalculateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_hot_calculate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHotCalculateBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several ids are absent the exception names the
    // earliest, for example card_calculate_item_1 when items 1 and 3 are both gone.
    missingId: {
      id = R.id.card_calculate_item_0;
      ImageView calculateItem0 = (ImageView) rootView.findViewById(id);
      if (calculateItem0 == null) {
        break missingId;
      }

      id = R.id.card_calculate_item_1;
      ImageView calculateItem1 = (ImageView) rootView.findViewById(id);
      if (calculateItem1 == null) {
        break missingId;
      }

      id = R.id.card_calculate_item_2;
      ImageView calculateItem2 = (ImageView) rootView.findViewById(id);
      if (calculateItem2 == null) {
        break missingId;
      }

      id = R.id.card_calculate_item_3;
      ImageView calculateItem3 = (ImageView) rootView.findViewById(id);
      if (calculateItem3 == null) {
        break missingId;
      }

      id = R.id.card_calculate_item_4;
      ImageView calculateItem4 = (ImageView) rootView.findViewById(id);
      if (calculateItem4 == null) {
        break missingId;
      }

      id = R.id.card_title_more_view;
      TextView moreView = (TextView) rootView.findViewById(id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.card_title_title_view;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.fl_card_calculate_title;
      FrameLayout titleLayout = (FrameLayout) rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a root that is not a FrameLayout fails here with
      // a ClassCastException instead of the missing-view error.
      FrameLayout frameLayout = (FrameLayout) rootView;

      return new CardHotCalculateBinding((FrameLayout) rootView, calculateItem0, calculateItem1,
          calculateItem2, calculateItem3, calculateItem4, moreView, titleView, titleLayout,
          frameLayout);
    }
    // Reached only through a break, with id still holding the failed lookup; getResourceName turns
    // it into the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
