/*
 * Binds the card_flash_sale layout, a LinearLayout root holding a MeasureGridView, a timer row,
 * three texts and six time texts, to public final fields. inflate builds the tree and delegates to
 * bind. bind checks the eleven required children in a fixed order and stops at the first one that
 * is absent. The resulting object has no behaviour of its own: callers fill the grid and set the
 * texts through the fields.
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
import com.hs.calendar.view.MeasureGridView;

public final class CardFlashSaleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found with the same id lookup as the plain widgets. The view carrying gv_card_flash_sale must
   * be a MeasureGridView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MeasureGridView saleGrid;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView titleText;

  /**
   * The three time texts and the three unit texts are paired by their number suffix in the ids.
   * Each of the six is looked up separately, so any one of them missing stops the bind.
   */
  @NonNull
  public final TextView time1Text;

  @NonNull
  public final TextView time2Text;

  @NonNull
  public final TextView time3Text;

  @NonNull
  public final TextView timeUnit1Text;

  @NonNull
  public final TextView timeUnit2Text;

  @NonNull
  public final TextView timeUnit3Text;

  private CardFlashSaleBinding(@NonNull LinearLayout rootView, @NonNull MeasureGridView saleGrid,
      @NonNull LinearLayout timerLayout, @NonNull TextView hintText, @NonNull TextView priceText,
      @NonNull TextView titleText, @NonNull TextView time1Text, @NonNull TextView time2Text,
      @NonNull TextView time3Text, @NonNull TextView timeUnit1Text, @NonNull TextView timeUnit2Text,
      @NonNull TextView timeUnit3Text) {
    this.rootView = rootView;
    this.saleGrid = saleGrid;
    this.timerLayout = timerLayout;
    this.hintText = hintText;
    this.priceText = priceText;
    this.titleText = titleText;
    this.time1Text = time1Text;
    this.time2Text = time2Text;
    this.time3Text = time3Text;
    this.timeUnit1Text = timeUnit1Text;
    this.timeUnit2Text = timeUnit2Text;
    this.timeUnit3Text = timeUnit3Text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFlashSaleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent. The root is returned unattached, and its layout params come
    // only from the layout itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFlashSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false is always passed to the inflater. The manual addView below runs only
    // when the caller asked for attaching, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.card_flash_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFlashSaleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run top to bottom, so the reported id depends on this order. For example, with the
    // grid, timer row and hint present but tv_flash_sale_card_price absent, the block exits at the
    // fourth check and the title and six time views are never searched.
    missingId: {
      id = R.id.gv_card_flash_sale;
      MeasureGridView saleGrid = rootView.findViewById(id);
      if (saleGrid == null) {
        break missingId;
      }

      id = R.id.ll_flash_sale_timer;
      LinearLayout timerLayout = rootView.findViewById(id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_card_hint;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_card_price;
      TextView priceText = rootView.findViewById(id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_card_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_time_1;
      TextView time1Text = rootView.findViewById(id);
      if (time1Text == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_time_2;
      TextView time2Text = rootView.findViewById(id);
      if (time2Text == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_time_3;
      TextView time3Text = rootView.findViewById(id);
      if (time3Text == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_time_unit_1;
      TextView timeUnit1Text = rootView.findViewById(id);
      if (timeUnit1Text == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_time_unit_2;
      TextView timeUnit2Text = rootView.findViewById(id);
      if (timeUnit2Text == null) {
        break missingId;
      }

      id = R.id.tv_flash_sale_time_unit_3;
      TextView timeUnit3Text = rootView.findViewById(id);
      if (timeUnit3Text == null) {
        break missingId;
      }

      // Runs only when all eleven lookups succeeded. The root itself must be a LinearLayout for
      // the cast to hold.
      return new CardFlashSaleBinding((LinearLayout) rootView, saleGrid, timerLayout, hintText,
          priceText, titleText, time1Text, time2Text, time3Text, timeUnit1Text, timeUnit2Text,
          timeUnit3Text);
    }
    // Only a break reaches this point, with id still set to the missing view's id. Its resource
    // name becomes part of the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
