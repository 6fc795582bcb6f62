/*
 * Binds the four children of item_card_bless_grid: two description texts, a MaskableImageView and
 * a title. inflate loads the layout without attaching, optionally adds it to the parent, then
 * calls bind. bind checks the ids in the order desc, desc2, img, title and builds the binding only
 * when all four are found. The root is kept private and exposed as a LinearLayout through getRoot.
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
import com.hs.calendar.view.MaskableImageView;

public final class ItemCardBlessGridBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cardBlessItemDesc;

  @NonNull
  public final TextView cardBlessItemDesc2;

  @NonNull
  public final MaskableImageView cardBlessItemImg;

  @NonNull
  public final TextView cardBlessItemTitle;

  private ItemCardBlessGridBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cardBlessItemDesc, @NonNull TextView cardBlessItemDesc2,
      @NonNull MaskableImageView cardBlessItemImg, @NonNull TextView cardBlessItemTitle) {
    this.rootView = rootView;
    this.cardBlessItemDesc = cardBlessItemDesc;
    this.cardBlessItemDesc2 = cardBlessItemDesc2;
    this.cardBlessItemImg = cardBlessItemImg;
    this.cardBlessItemTitle = cardBlessItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCardBlessGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCardBlessGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params on the root and leaves the add to the branch
    // below; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_card_bless_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCardBlessGridBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.card_bless_item_desc;
      TextView cardBlessItemDesc = rootView.findViewById(id);
      // A null from any lookup breaks out of the labelled block, skipping the remaining lookups
      // and the constructor.
      if (cardBlessItemDesc == null) {
        break missingId;
      }

      id = R.id.card_bless_item_desc2;
      TextView cardBlessItemDesc2 = rootView.findViewById(id);
      if (cardBlessItemDesc2 == null) {
        break missingId;
      }

      id = R.id.card_bless_item_img;
      MaskableImageView cardBlessItemImg = rootView.findViewById(id);
      if (cardBlessItemImg == null) {
        break missingId;
      }

      id = R.id.card_bless_item_title;
      TextView cardBlessItemTitle = rootView.findViewById(id);
      if (cardBlessItemTitle == null) {
        break missingId;
      }

      return new ItemCardBlessGridBinding((LinearLayout) rootView, cardBlessItemDesc,
          cardBlessItemDesc2, cardBlessItemImg, cardBlessItemTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with desc and desc2 present but card_bless_item_img absent, id holds
    // R.id.card_bless_item_img, title is never looked up, and the exception names the image id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
