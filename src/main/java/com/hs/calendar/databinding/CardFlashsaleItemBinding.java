/*
 * Binds the card_flashsale_item layout, a FrameLayout root with two divider views, an icon and
 * three texts. The inflate overloads produce the tree and hand it to bind, which resolves the six
 * children by id. bind throws with the first missing id instead of returning a partial binding.
 * Holders of the binding reach the views through its final fields and the root through getRoot.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MaskableImageView;

public final class CardFlashsaleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so any view class placed at that id passes the lookup. These two fields
   * place no type demand on the layout.
   */
  @NonNull
  public final View horizontalLine;

  @NonNull
  public final View verticalLine;

  @NonNull
  public final MaskableImageView iconImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView desc2Text;

  @NonNull
  public final TextView titleText;

  private CardFlashsaleItemBinding(@NonNull FrameLayout rootView, @NonNull View horizontalLine,
      @NonNull View verticalLine, @NonNull MaskableImageView iconImage, @NonNull TextView descText,
      @NonNull TextView desc2Text, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.horizontalLine = horizontalLine;
    this.verticalLine = verticalLine;
    this.iconImage = iconImage;
    this.descText = descText;
    this.desc2Text = desc2Text;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFlashsaleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching. The caller is left to add the returned root
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFlashsaleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, then adds the root itself. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.card_flashsale_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFlashsaleItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The labelled block lets every failed lookup jump to one shared throw. For instance, if both
    // line views and iv_icon exist but tv_desc does not, the break leaves id equal to
    // R.id.tv_desc.
    missingId: {
      id = R.id.flash_sale_item_horizontal_line;
      View horizontalLine = rootView.findViewById(id);
      if (horizontalLine == null) {
        break missingId;
      }

      id = R.id.flash_sale_item_vertical_line;
      View verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      MaskableImageView iconImage = rootView.findViewById(id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_desc2;
      TextView desc2Text = rootView.findViewById(id);
      if (desc2Text == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; another root type throws
      // ClassCastException.
      return new CardFlashsaleItemBinding((FrameLayout) rootView, horizontalLine, verticalLine,
          iconImage, descText, desc2Text, titleText);
    }
    // getResourceName converts the remembered id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
