/*
 * Binds item_dream_list rows. inflate loads the layout and calls bind, which looks up a divider
 * View and two TextViews by id in order. It builds a binding with the LinearLayout root only when
 * all three exist. The first missing id stops the lookups and is reported by resource name in a
 * NullPointerException.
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

public final class ItemDreamListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so only View methods are available on the divider without a cast.
   */
  @NonNull
  public final View dreamListDivider;

  @NonNull
  public final TextView dreamListTextview1;

  @NonNull
  public final TextView dreamListTextview2;

  private ItemDreamListBinding(@NonNull LinearLayout rootView, @NonNull View dreamListDivider,
      @NonNull TextView dreamListTextview1, @NonNull TextView dreamListTextview2) {
    this.rootView = rootView;
    this.dreamListDivider = dreamListDivider;
    this.dreamListTextview1 = dreamListTextview1;
    this.dreamListTextview2 = dreamListTextview2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDreamListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDreamListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false gives the parent only a role in layout params; the add below happens only when
    // asked, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_dream_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDreamListBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dream_list_divider;
      View dreamListDivider = rootView.findViewById(id);
      if (dreamListDivider == null) {
        break missingId;
      }

      id = R.id.dream_list_textview_1;
      TextView dreamListTextview1 = rootView.findViewById(id);
      if (dreamListTextview1 == null) {
        break missingId;
      }

      id = R.id.dream_list_textview_2;
      TextView dreamListTextview2 = rootView.findViewById(id);
      if (dreamListTextview2 == null) {
        break missingId;
      }

      // All three lookups passed, so no field is null; the root must be a LinearLayout or the cast
      // throws.
      return new ItemDreamListBinding((LinearLayout) rootView, dreamListDivider, dreamListTextview1,
          dreamListTextview2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
