/*
 * Binds R.layout.burn_incense_layout, whose root is the project's CheckableRelativeLayout holding
 * two CheckedTextViews, a TextView and two ImageViews. inflate builds the tree and passes it to
 * bind. bind checks the five ids in order and either constructs the binding or throws a
 * NullPointerException naming the first missing id.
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

public final class BurnIncenseLayoutBinding implements ViewBinding {
  /**
   * getRoot returns this CheckableRelativeLayout, the same object bind received, cast from View.
   */
  @NonNull
  private final CheckableRelativeLayout rootView;

  @NonNull
  public final CheckedTextView incenseDescription;

  @NonNull
  public final TextView incenseGivenLabel;

  @NonNull
  public final ImageView incenseImg;

  @NonNull
  public final CheckedTextView incenseName;

  @NonNull
  public final ImageView incenseSelectState;

  /**
   * Reached only from bind, after each of the five lookups returned a view.
   */
  private BurnIncenseLayoutBinding(@NonNull CheckableRelativeLayout rootView,
      @NonNull CheckedTextView incenseDescription, @NonNull TextView incenseGivenLabel,
      @NonNull ImageView incenseImg, @NonNull CheckedTextView incenseName,
      @NonNull ImageView incenseSelectState) {
    this.rootView = rootView;
    this.incenseDescription = incenseDescription;
    this.incenseGivenLabel = incenseGivenLabel;
    this.incenseImg = incenseImg;
    this.incenseName = incenseName;
    this.incenseSelectState = incenseSelectState;
  }

  @Override
  @NonNull
  public CheckableRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BurnIncenseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot false keeps the inflater from adding the root. When attachToParent is true, the
   * next step adds it, and then parent must be non-null.
   */
  @NonNull
  public static BurnIncenseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.burn_incense_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BurnIncenseLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // incense_description and incense_name are both CheckedTextView, so the id set before each
    // lookup is what tells them apart in an error. With incense_name absent, the message names
    // incense_name even though one CheckedTextView was already found.
    missingId: {
      id = R.id.incense_description;
      CheckedTextView incenseDescription = rootView.findViewById(id);
      if (incenseDescription == null) {
        break missingId;
      }

      id = R.id.incense_given_label;
      TextView incenseGivenLabel = rootView.findViewById(id);
      if (incenseGivenLabel == null) {
        break missingId;
      }

      id = R.id.incense_img;
      ImageView incenseImg = rootView.findViewById(id);
      if (incenseImg == null) {
        break missingId;
      }

      id = R.id.incense_name;
      CheckedTextView incenseName = rootView.findViewById(id);
      if (incenseName == null) {
        break missingId;
      }

      id = R.id.incense_select_state;
      ImageView incenseSelectState = rootView.findViewById(id);
      if (incenseSelectState == null) {
        break missingId;
      }

      // Argument order must follow the constructor. Swapping incenseDescription with incenseName,
      // or incenseImg with incenseSelectState, would still compile because the types match.
      return new BurnIncenseLayoutBinding((CheckableRelativeLayout) rootView, incenseDescription,
          incenseGivenLabel, incenseImg, incenseName, incenseSelectState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
