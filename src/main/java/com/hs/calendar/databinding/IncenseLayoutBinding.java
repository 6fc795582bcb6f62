/*
 * Binds the incense_layout layout, whose root is a CheckableRelativeLayout holding two
 * CheckedTextViews, a TextView and two ImageViews. inflate hands the new root to bind, which looks
 * up the five children by ID, stopping at the first missing one and throwing with its name; when
 * all exist it stores them in final fields.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.CheckableRelativeLayout;

public final class IncenseLayoutBinding implements ViewBinding {
  /**
   * Typed as CheckableRelativeLayout, so getRoot returns that class and bind rejects a root of
   * another type with ClassCastException.
   */
  @NonNull
  private final CheckableRelativeLayout rootView;

  /**
   * description and name are CheckedTextViews, unlike givenLabel, which is a plain TextView.
   */
  @NonNull
  public final CheckedTextView description;

  @NonNull
  public final TextView givenLabel;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CheckedTextView name;

  @NonNull
  public final ImageView selectState;

  private IncenseLayoutBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull CheckedTextView description, @NonNull TextView givenLabel, @NonNull ImageView img,
      @NonNull CheckedTextView name, @NonNull ImageView selectState) {
    this.rootView = rootView;
    this.description = description;
    this.givenLabel = givenLabel;
    this.img = img;
    this.name = name;
    this.selectState = selectState;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncenseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncenseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The same three-argument inflate serves both overloads; the one-argument form reaches here
    // with a null parent and false.
    View root = inflater.inflate(R.layout.incense_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncenseLayoutBinding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups run in ID name order from incense_description to incense_select_state, so with
      // several views missing only the earliest of these is reported.
      id = R.id.incense_description;
      CheckedTextView description = rootView.findViewById(id);
      if (description == null) {
        break missingId;
      }

      id = R.id.incense_given_label;
      TextView givenLabel = rootView.findViewById(id);
      if (givenLabel == null) {
        break missingId;
      }

      id = R.id.incense_img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.incense_name;
      CheckedTextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.incense_select_state;
      ImageView selectState = rootView.findViewById(id);
      if (selectState == null) {
        break missingId;
      }

      // Argument order follows field names, not the lookup order above.
      return new IncenseLayoutBinding((CheckableRelativeLayout) rootView, description, givenLabel,
          img, name, selectState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
