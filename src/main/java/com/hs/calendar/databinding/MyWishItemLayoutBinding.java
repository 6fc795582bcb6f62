/*
 * Binds a wish list item layout with a LinearLayout root and seven id-bearing children. Among them
 * is the project's own ExpandableTextView, alongside a separately found toggle button and text
 * view. Both inflate overloads inflate without attaching, optionally add the root to the parent,
 * and pass it to `bind`. `bind` looks the children up in a fixed order and throws a
 * NullPointerException naming the first missing id, so a returned binding never holds a null
 * field.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.ExpandableTextView;

public final class MyWishItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button votiveWishButton;

  /**
   * An ImageButton found under expand_collapse; bind resolves it from the item root independently
   * of wishContent.
   */
  @NonNull
  public final ImageButton expandCollapseButton;

  /**
   * A plain TextView under expandable_text, looked up from the item root like every other field.
   */
  @NonNull
  public final TextView expandableText;

  /**
   * Typed as plain View, so callers get only View methods for it.
   */
  @NonNull
  public final View incenseDivider;

  @NonNull
  public final TextView continueIncenseText;

  /**
   * The project's ExpandableTextView under tv_wish_content; the view in the layout must be that
   * class or the assignment fails with ClassCastException.
   */
  @NonNull
  public final ExpandableTextView wishContent;

  @NonNull
  public final TextView wishDescription;

  /**
   * Private, so only bind creates instances, after every lookup has returned a non-null view.
   */
  private MyWishItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button votiveWishButton, @NonNull ImageButton expandCollapseButton,
      @NonNull TextView expandableText, @NonNull View incenseDivider,
      @NonNull TextView continueIncenseText, @NonNull ExpandableTextView wishContent,
      @NonNull TextView wishDescription) {
    this.rootView = rootView;
    this.votiveWishButton = votiveWishButton;
    this.expandCollapseButton = expandCollapseButton;
    this.expandableText = expandableText;
    this.incenseDivider = incenseDivider;
    this.continueIncenseText = continueIncenseText;
    this.wishContent = wishContent;
    this.wishDescription = wishDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWishItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWishItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.my_wish_item_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWishItemLayoutBinding bind(@NonNull View rootView) {
    // Stores the id of each lookup before it runs. If btn_votive_wish and expand_collapse resolve
    // but expandable_text does not, id holds R.id.expandable_text at the break.
    int id;
    // A break anywhere inside skips the constructor call and falls to the throw after the block.
    missingId: {
      id = R.id.btn_votive_wish;
      Button votiveWishButton = rootView.findViewById(id);
      if (votiveWishButton == null) {
        break missingId;
      }

      id = R.id.expand_collapse;
      ImageButton expandCollapseButton = rootView.findViewById(id);
      if (expandCollapseButton == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      TextView expandableText = rootView.findViewById(id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.incense_divider;
      View incenseDivider = rootView.findViewById(id);
      if (incenseDivider == null) {
        break missingId;
      }

      id = R.id.tv_continue_incense;
      TextView continueIncenseText = rootView.findViewById(id);
      if (continueIncenseText == null) {
        break missingId;
      }

      id = R.id.tv_wish_content;
      ExpandableTextView wishContent = rootView.findViewById(id);
      if (wishContent == null) {
        break missingId;
      }

      id = R.id.tv_wish_description;
      TextView wishDescription = rootView.findViewById(id);
      if (wishDescription == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new MyWishItemLayoutBinding((LinearLayout) rootView, votiveWishButton,
          expandCollapseButton, expandableText, incenseDivider, continueIncenseText, wishContent,
          wishDescription);
    }
    // Only reached through a break, so the message names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
