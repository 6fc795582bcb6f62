/*
 * Binds item_dream_category_drop_down_header. inflate loads the layout and passes the root to
 * bind, which looks up the header grid LinearLayout, the MeasureGridView and two title TextViews
 * in that order. A binding over the LinearLayout root is built only when all four are found. The
 * first missing view ends the lookups and is named in a NullPointerException. Callers reach the
 * four views through the public fields.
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

public final class ItemDreamCategoryDropDownHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dreamCategoryHeaderGridLayout;

  @NonNull
  public final MeasureGridView dreamCategorySecondGridview;

  @NonNull
  public final TextView dreamCategorySecondTitleView;

  @NonNull
  public final TextView dreamCategoryTitleView;

  private ItemDreamCategoryDropDownHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dreamCategoryHeaderGridLayout,
      @NonNull MeasureGridView dreamCategorySecondGridview,
      @NonNull TextView dreamCategorySecondTitleView, @NonNull TextView dreamCategoryTitleView) {
    this.rootView = rootView;
    this.dreamCategoryHeaderGridLayout = dreamCategoryHeaderGridLayout;
    this.dreamCategorySecondGridview = dreamCategorySecondGridview;
    this.dreamCategorySecondTitleView = dreamCategorySecondTitleView;
    this.dreamCategoryTitleView = dreamCategoryTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDreamCategoryDropDownHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root comes back detached without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDreamCategoryDropDownHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the parent only supplies layout params; attaching happens below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_dream_category_drop_down_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDreamCategoryDropDownHeaderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.dream_category_header_grid_layout;
      // The header grid is itself a LinearLayout, distinct from the LinearLayout root passed in as
      // rootView.
      LinearLayout dreamCategoryHeaderGridLayout = rootView.findViewById(id);
      if (dreamCategoryHeaderGridLayout == null) {
        break missingId;
      }

      id = R.id.dream_category_second_gridview;
      MeasureGridView dreamCategorySecondGridview = rootView.findViewById(id);
      if (dreamCategorySecondGridview == null) {
        break missingId;
      }

      id = R.id.dream_category_second_title_view;
      TextView dreamCategorySecondTitleView = rootView.findViewById(id);
      if (dreamCategorySecondTitleView == null) {
        break missingId;
      }

      id = R.id.dream_category_title_view;
      TextView dreamCategoryTitleView = rootView.findViewById(id);
      if (dreamCategoryTitleView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout and throws ClassCastException for any other root
      // type.
      return new ItemDreamCategoryDropDownHeaderBinding((LinearLayout) rootView,
          dreamCategoryHeaderGridLayout, dreamCategorySecondGridview,
          dreamCategorySecondTitleView, dreamCategoryTitleView);
    }
    // Example: with the grid layout and gridview found but dream_category_second_title_view
    // absent, id holds that id, dream_category_title_view is never looked up, and the message
    // names the second title view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
