/*
 * Binds the card_mine_tab_operation layout, whose two operation items each have a FrameLayout
 * container, an icon, a title and a description text view, under a LinearLayout root. The fields
 * pair up by suffix: the fields ending in 1 come from the ids ending in _item_1 or _1, and those
 * ending in 2 from the matching _2 ids. bind resolves the eight views in the order containers,
 * icons, descriptions, titles, and reports the first id not found in a NullPointerException;
 * inflate only creates the tree and defers to bind.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class CardMineTabOperationBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, typed as LinearLayout because bind casts
   * it to that.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout itemLayout1;

  @NonNull
  public final FrameLayout itemLayout2;

  @NonNull
  public final ImageView itemIcon1;

  @NonNull
  public final ImageView itemIcon2;

  @NonNull
  public final TextView itemDesc1;

  @NonNull
  public final TextView itemDesc2;

  @NonNull
  public final TextView itemTitle1;

  @NonNull
  public final TextView itemTitle2;

  private CardMineTabOperationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout itemLayout1, @NonNull FrameLayout itemLayout2,
      @NonNull ImageView itemIcon1, @NonNull ImageView itemIcon2, @NonNull TextView itemDesc1,
      @NonNull TextView itemDesc2, @NonNull TextView itemTitle1, @NonNull TextView itemTitle2) {
    this.rootView = rootView;
    this.itemLayout1 = itemLayout1;
    this.itemLayout2 = itemLayout2;
    this.itemIcon1 = itemIcon1;
    this.itemIcon2 = itemIcon2;
    this.itemDesc1 = itemDesc1;
    this.itemDesc2 = itemDesc2;
    this.itemTitle1 = itemTitle1;
    this.itemTitle2 = itemTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMineTabOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMineTabOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built detached, taking layout parameters from parent if one is given, and is
    // attached below only when requested; a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.card_mine_tab_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMineTabOperationBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Because titles are looked up last, a layout missing both the second icon and the first title
    // reports iv_mine_operation_item_2, and any one absent view stops the search at that view.
    missingId: {
      id = R.id.fl_mine_card_operation_item_1;
      FrameLayout itemLayout1 = (FrameLayout) rootView.findViewById(id);
      if (itemLayout1 == null) {
        break missingId;
      }

      id = R.id.fl_mine_card_operation_item_2;
      FrameLayout itemLayout2 = (FrameLayout) rootView.findViewById(id);
      if (itemLayout2 == null) {
        break missingId;
      }

      id = R.id.iv_mine_operation_item_1;
      ImageView itemIcon1 = (ImageView) rootView.findViewById(id);
      if (itemIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_mine_operation_item_2;
      ImageView itemIcon2 = (ImageView) rootView.findViewById(id);
      if (itemIcon2 == null) {
        break missingId;
      }

      id = R.id.tv_mine_operation_item_desc_1;
      TextView itemDesc1 = (TextView) rootView.findViewById(id);
      if (itemDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_mine_operation_item_desc_2;
      TextView itemDesc2 = (TextView) rootView.findViewById(id);
      if (itemDesc2 == null) {
        break missingId;
      }

      id = R.id.tv_mine_operation_item_title_1;
      TextView itemTitle1 = (TextView) rootView.findViewById(id);
      if (itemTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_mine_operation_item_title_2;
      TextView itemTitle2 = (TextView) rootView.findViewById(id);
      if (itemTitle2 == null) {
        break missingId;
      }

      // All eight children were found by this point; the root cast still requires the view to be a
      // LinearLayout.
      return new CardMineTabOperationBinding((LinearLayout) rootView, itemLayout1, itemLayout2,
          itemIcon1, itemIcon2, itemDesc1, itemDesc2, itemTitle1, itemTitle2);
    }
    // Reached only by a break, so id is the first view that was absent and getResourceName gives
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
