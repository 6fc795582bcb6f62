/*
 * Binds the item_dream_search_list layout, a LinearLayout root holding an ImageView and a
 * TextView. Inflation feeds the new tree to bind, which looks up both children in a fixed order
 * and throws on the first one that is missing. A binding therefore only exists when every field is
 * set.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemDreamSearchListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dreamListItemClearView;

  @NonNull
  public final TextView dreamListItemNameView;

  private ItemDreamSearchListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dreamListItemClearView, @NonNull TextView dreamListItemNameView) {
    this.rootView = rootView;
    this.dreamListItemClearView = dreamListItemClearView;
    this.dreamListItemNameView = dreamListItemNameView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDreamSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDreamSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dream_search_list, parent, false);
    // Adding here rather than in inflate means that a true attachToParent with a null parent
    // throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDreamSearchListBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // The clear view is checked first, so if both children are absent the exception names
      // dream_list_item_clear_view.
      id = R.id.dream_list_item_clear_view;
      ImageView dreamListItemClearView = rootView.findViewById(id);
      if (dreamListItemClearView == null) {
        break missingId;
      }

      id = R.id.dream_list_item_name_view;
      // findViewById casts its result to the declared type. A view with this id that is not a
      // TextView therefore raises ClassCastException instead of reaching the throw below.
      TextView dreamListItemNameView = rootView.findViewById(id);
      if (dreamListItemNameView == null) {
        break missingId;
      }

      return new ItemDreamSearchListBinding((LinearLayout) rootView, dreamListItemClearView,
          dreamListItemNameView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
