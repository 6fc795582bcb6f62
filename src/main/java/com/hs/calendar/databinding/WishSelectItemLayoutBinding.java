/*
 * Binds wish_select_item_layout and exposes its RelativeLayout root twice, as root and as
 * container, plus the text_wish TextView. inflate creates the view and calls bind. bind requires
 * only text_wish to be present and throws a NullPointerException naming it otherwise.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class WishSelectItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * The same object as root, taken from rootView in bind rather than looked up by id, so changes
   * made through either reference affect one view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView textWish;

  private WishSelectItemLayoutBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout container, @NonNull TextView textWish) {
    this.root = root;
    this.container = container;
    this.textWish = textWish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WishSelectItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishSelectItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wish_select_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishSelectItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.text_wish;
      TextView textWish = rootView.findViewById(id);
      if (textWish == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a RelativeLayout; it runs
      // only after text_wish has been found.
      RelativeLayout container = (RelativeLayout) rootView;

      return new WishSelectItemLayoutBinding((RelativeLayout) rootView, container, textWish);
    }
    // Only the text_wish lookup can break out of the block, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
