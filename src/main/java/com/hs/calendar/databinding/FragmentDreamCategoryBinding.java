/*
 * Binds the fragment_dream_category layout: a LinearLayout root with a back-to-top LinearLayout, a
 * drop-down ListView and a search LinearLayout. Inflation through either overload ends in bind,
 * which finds the three children by id. It fails on the first missing child and otherwise wraps
 * the children together with the root.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class FragmentDreamCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout dreamCategoryBackToTopView;

  @NonNull
  public final ListView dreamCategoryDropDownListView;

  @NonNull
  public final LinearLayout dreamCategorySearchLayout;

  private FragmentDreamCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dreamCategoryBackToTopView,
      @NonNull ListView dreamCategoryDropDownListView,
      @NonNull LinearLayout dreamCategorySearchLayout) {
    this.rootView = rootView;
    this.dreamCategoryBackToTopView = dreamCategoryBackToTopView;
    this.dreamCategoryDropDownListView = dreamCategoryDropDownListView;
    this.dreamCategorySearchLayout = dreamCategorySearchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is inflated without container layout params and left detached,
    // so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDreamCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dream_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDreamCategoryBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and can be
    // turned into the error message below.
    int id;
    missingId: {
      id = R.id.dream_category_back_to_top_view;
      LinearLayout dreamCategoryBackToTopView = rootView.findViewById(id);
      if (dreamCategoryBackToTopView == null) {
        break missingId;
      }

      id = R.id.dream_category_drop_down_list_view;
      ListView dreamCategoryDropDownListView = rootView.findViewById(id);
      if (dreamCategoryDropDownListView == null) {
        break missingId;
      }

      id = R.id.dream_category_search_layout;
      LinearLayout dreamCategorySearchLayout = rootView.findViewById(id);
      if (dreamCategorySearchLayout == null) {
        break missingId;
      }

      // Checks run in field order. If both the list and the search layout were missing, only the
      // list's id would be reported.
      return new FragmentDreamCategoryBinding((LinearLayout) rootView, dreamCategoryBackToTopView,
          dreamCategoryDropDownListView, dreamCategorySearchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
