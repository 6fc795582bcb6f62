/*
 * Binds the item_dream_object layout, a LinearLayout root with one TextView, to typed fields. The
 * no-parent inflate delegates to the three-argument one, which inflates and calls bind. bind
 * either returns the binding or throws with the resource name of the view it could not find.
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

public final class ItemDreamObjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commonDreamItemTextview;

  private ItemDreamObjectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commonDreamItemTextview) {
    this.rootView = rootView;
    this.commonDreamItemTextview = commonDreamItemTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDreamObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDreamObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false and parent null, the root view is built without parent layout
    // params and left detached for the caller to place.
    View root = inflater.inflate(R.layout.item_dream_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDreamObjectBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.common_dream_item_textview;
      TextView commonDreamItemTextview = rootView.findViewById(id);
      if (commonDreamItemTextview == null) {
        // Leaves the labelled block and skips the return, so the throw below runs with id still
        // set to the missing view's id.
        break missingId;
      }

      return new ItemDreamObjectBinding((LinearLayout) rootView, commonDreamItemTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
