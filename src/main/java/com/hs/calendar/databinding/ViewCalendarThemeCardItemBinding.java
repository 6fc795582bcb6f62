/*
 * Binds a themed card made of a left item and right-top and right-bottom items, each with an icon,
 * a title text and a description text, under a CardTitleView heading. Both inflate overloads
 * delegate to bind, which fetches thirteen children inside one labeled block and either builds the
 * binding or throws naming the first missing id. The constructor is private, so bind is the only
 * way to obtain an instance, and callers then read the public final fields directly.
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
import com.hs.calendar.home.ui.cards.CardTitleView;

public final class ViewCalendarThemeCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView leftItemDescText;

  @NonNull
  public final ImageView leftItemIcon;

  /**
   * The left container is a LinearLayout while the two right containers are RelativeLayouts;
   * changing either container type in the layout means changing the field, constructor and lookup
   * types together, or the lookup's assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout leftItemLayout;

  @NonNull
  public final TextView leftItemTitleText;

  @NonNull
  public final TextView rightBottomItemDescText;

  @NonNull
  public final ImageView rightBottomItemIcon;

  @NonNull
  public final RelativeLayout rightBottomItemLayout;

  @NonNull
  public final TextView rightBottomItemTitleText;

  @NonNull
  public final TextView rightTopItemDescText;

  @NonNull
  public final ImageView rightTopItemIcon;

  @NonNull
  public final RelativeLayout rightTopItemLayout;

  @NonNull
  public final TextView rightTopItemTitleText;

  /**
   * Only the id's presence is checked for this project view; its type is enforced by the cast
   * implicit in the assignment in bind.
   */
  @NonNull
  public final CardTitleView themeTitleView;

  private ViewCalendarThemeCardItemBinding(@NonNull LinearLayout root,
      @NonNull TextView leftItemDescText, @NonNull ImageView leftItemIcon,
      @NonNull LinearLayout leftItemLayout, @NonNull TextView leftItemTitleText,
      @NonNull TextView rightBottomItemDescText, @NonNull ImageView rightBottomItemIcon,
      @NonNull RelativeLayout rightBottomItemLayout, @NonNull TextView rightBottomItemTitleText,
      @NonNull TextView rightTopItemDescText, @NonNull ImageView rightTopItemIcon,
      @NonNull RelativeLayout rightTopItemLayout, @NonNull TextView rightTopItemTitleText,
      @NonNull CardTitleView themeTitleView) {
    this.root = root;
    this.leftItemDescText = leftItemDescText;
    this.leftItemIcon = leftItemIcon;
    this.leftItemLayout = leftItemLayout;
    this.leftItemTitleText = leftItemTitleText;
    this.rightBottomItemDescText = rightBottomItemDescText;
    this.rightBottomItemIcon = rightBottomItemIcon;
    this.rightBottomItemLayout = rightBottomItemLayout;
    this.rightBottomItemTitleText = rightBottomItemTitleText;
    this.rightTopItemDescText = rightTopItemDescText;
    this.rightTopItemIcon = rightTopItemIcon;
    this.rightTopItemLayout = rightTopItemLayout;
    this.rightTopItemTitleText = rightTopItemTitleText;
    this.themeTitleView = themeTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewCalendarThemeCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached tree with no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarThemeCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so root stays the inflated card; addView below performs the optional attach
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_calendar_theme_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarThemeCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      // The order of these lookups, not the layout's order, decides which id the error reports:
      // with both left_item_iv and theme_title_view absent, the message names left_item_iv.
      id = R.id.left_item_desc_tv;
      TextView leftItemDescText = rootView.findViewById(id);
      if (leftItemDescText == null) {
        break missingId;
      }

      id = R.id.left_item_iv;
      ImageView leftItemIcon = rootView.findViewById(id);
      if (leftItemIcon == null) {
        break missingId;
      }

      id = R.id.left_item_layout;
      LinearLayout leftItemLayout = rootView.findViewById(id);
      if (leftItemLayout == null) {
        break missingId;
      }

      id = R.id.left_item_title_tv;
      TextView leftItemTitleText = rootView.findViewById(id);
      if (leftItemTitleText == null) {
        break missingId;
      }

      id = R.id.right_bottom_item_desc_tv;
      TextView rightBottomItemDescText = rootView.findViewById(id);
      if (rightBottomItemDescText == null) {
        break missingId;
      }

      id = R.id.right_bottom_item_iv;
      ImageView rightBottomItemIcon = rootView.findViewById(id);
      if (rightBottomItemIcon == null) {
        break missingId;
      }

      id = R.id.right_bottom_item_layout;
      // Assigned as a RelativeLayout, so this id must remain a RelativeLayout (or subclass) in the
      // layout.
      RelativeLayout rightBottomItemLayout = rootView.findViewById(id);
      if (rightBottomItemLayout == null) {
        break missingId;
      }

      id = R.id.right_bottom_item_title_tv;
      TextView rightBottomItemTitleText = rootView.findViewById(id);
      if (rightBottomItemTitleText == null) {
        break missingId;
      }

      id = R.id.right_top_item_desc_tv;
      TextView rightTopItemDescText = rootView.findViewById(id);
      if (rightTopItemDescText == null) {
        break missingId;
      }

      id = R.id.right_top_item_iv;
      ImageView rightTopItemIcon = rootView.findViewById(id);
      if (rightTopItemIcon == null) {
        break missingId;
      }

      id = R.id.right_top_item_layout;
      RelativeLayout rightTopItemLayout = rootView.findViewById(id);
      if (rightTopItemLayout == null) {
        break missingId;
      }

      id = R.id.right_top_item_title_tv;
      TextView rightTopItemTitleText = rootView.findViewById(id);
      if (rightTopItemTitleText == null) {
        break missingId;
      }

      id = R.id.theme_title_view;
      CardTitleView themeTitleView = rootView.findViewById(id);
      if (themeTitleView == null) {
        break missingId;
      }

      // The LinearLayout cast on the root happens only after all children resolve, so a wrong root
      // type shows up here last.
      return new ViewCalendarThemeCardItemBinding((LinearLayout) rootView, leftItemDescText,
          leftItemIcon, leftItemLayout, leftItemTitleText, rightBottomItemDescText,
          rightBottomItemIcon, rightBottomItemLayout, rightBottomItemTitleText,
          rightTopItemDescText, rightTopItemIcon, rightTopItemLayout, rightTopItemTitleText,
          themeTitleView);
    }
    // Reached only through a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
