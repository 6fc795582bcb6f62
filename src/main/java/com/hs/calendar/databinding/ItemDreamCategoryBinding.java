/*
 * Binds item_dream_category. inflate loads the layout and calls bind, which finds the image view
 * and then the text view by id and builds a binding over the FrameLayout root. Either lookup
 * returning null stops the sequence and raises a NullPointerException with that view's resource
 * name, so no binding is returned with a null field.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ItemDreamCategoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView dreamCategoryItemImageView;

  @NonNull
  public final TextView dreamCategoryItemTextView;

  private ItemDreamCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView dreamCategoryItemImageView, @NonNull TextView dreamCategoryItemTextView) {
    this.rootView = rootView;
    this.dreamCategoryItemImageView = dreamCategoryItemImageView;
    this.dreamCategoryItemTextView = dreamCategoryItemTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDreamCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, and the caller must add it to a container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDreamCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params on the root without attaching it;
    // attachToParent true then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dream_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDreamCategoryBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dream_category_item_image_view;
      ImageView dreamCategoryItemImageView = rootView.findViewById(id);
      if (dreamCategoryItemImageView == null) {
        break missingId;
      }

      id = R.id.dream_category_item_text_view;
      TextView dreamCategoryItemTextView = rootView.findViewById(id);
      if (dreamCategoryItemTextView == null) {
        break missingId;
      }

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new ItemDreamCategoryBinding((FrameLayout) rootView, dreamCategoryItemImageView,
          dreamCategoryItemTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
