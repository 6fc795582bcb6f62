/*
 * Binds the fragment_dream_home layout: a LinearLayout root holding two MeasureGridView grids, a
 * CustomScrollView, a back-to-top LinearLayout, a search LinearLayout and a category parent
 * LinearLayout. Views are obtained either by inflating through the inflate overloads or by passing
 * an existing view to bind. Both routes converge on bind, which verifies all six ids before
 * building the object. The binding only stores references and adds no listeners or state of its
 * own.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.CustomScrollView;
import com.hs.calendar.view.MeasureGridView;

public final class FragmentDreamHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeasureGridView dreamCategoryGridview;

  @NonNull
  public final LinearLayout dreamCategoryMainParentLayout;

  @NonNull
  public final MeasureGridView dreamHotGridview;

  @NonNull
  public final LinearLayout dreamMainBackToTopView;

  @NonNull
  public final CustomScrollView dreamMainScrollView;

  @NonNull
  public final LinearLayout dreamMainSearchLayout;

  /**
   * Private. bind is the only caller, and it calls this only after every argument has passed its
   * null check.
   */
  private FragmentDreamHomeBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureGridView dreamCategoryGridview,
      @NonNull LinearLayout dreamCategoryMainParentLayout, @NonNull MeasureGridView dreamHotGridview,
      @NonNull LinearLayout dreamMainBackToTopView, @NonNull CustomScrollView dreamMainScrollView,
      @NonNull LinearLayout dreamMainSearchLayout) {
    this.rootView = rootView;
    this.dreamCategoryGridview = dreamCategoryGridview;
    this.dreamCategoryMainParentLayout = dreamCategoryMainParentLayout;
    this.dreamHotGridview = dreamHotGridview;
    this.dreamMainBackToTopView = dreamMainBackToTopView;
    this.dreamMainScrollView = dreamMainScrollView;
    this.dreamMainSearchLayout = dreamMainSearchLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDreamHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params, but the inflater never attaches the view, so root is
    // always this layout's own top view. attachToParent true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_dream_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDreamHomeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The two grids share a type but have distinct ids. Lookup is by id alone, so swapping the
      // ids in the layout would not fail here; it would swap which grid each field holds.
      id = R.id.dream_category_gridview;
      MeasureGridView dreamCategoryGridview = rootView.findViewById(id);
      if (dreamCategoryGridview == null) {
        break missingId;
      }

      id = R.id.dream_category_main_parent_layout;
      LinearLayout dreamCategoryMainParentLayout = rootView.findViewById(id);
      if (dreamCategoryMainParentLayout == null) {
        break missingId;
      }

      id = R.id.dream_hot_gridview;
      MeasureGridView dreamHotGridview = rootView.findViewById(id);
      if (dreamHotGridview == null) {
        break missingId;
      }

      id = R.id.dream_main_back_to_top_view;
      LinearLayout dreamMainBackToTopView = rootView.findViewById(id);
      if (dreamMainBackToTopView == null) {
        break missingId;
      }

      id = R.id.dream_main_scroll_view;
      CustomScrollView dreamMainScrollView = rootView.findViewById(id);
      if (dreamMainScrollView == null) {
        break missingId;
      }

      id = R.id.dream_main_search_layout;
      LinearLayout dreamMainSearchLayout = rootView.findViewById(id);
      if (dreamMainSearchLayout == null) {
        break missingId;
      }

      // All six lookups returned non-null to get here. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new FragmentDreamHomeBinding((LinearLayout) rootView, dreamCategoryGridview,
          dreamCategoryMainParentLayout, dreamHotGridview, dreamMainBackToTopView,
          dreamMainScrollView, dreamMainSearchLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
