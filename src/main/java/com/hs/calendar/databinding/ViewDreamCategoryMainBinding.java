/*
 * Wraps the dream category header and grid: a measuring grid view, an icon, a title and a "more"
 * text. inflate attaches the layout's views into a required parent and binds that parent, so
 * getRoot returns the caller's parent. bind checks four IDs in order and throws a
 * NullPointerException naming the first one not found beneath the root.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MeasureGridView;

public final class ViewDreamCategoryMainBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MeasureGridView gridView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleText;

  private ViewDreamCategoryMainBinding(@NonNull View rootView,
      @NonNull MeasureGridView gridView, @NonNull ImageView icon, @NonNull TextView moreText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.icon = icon;
    this.moreText = moreText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDreamCategoryMainBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is reported as NullPointerException("parent") because the annotation alone
    // does not stop null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent, so the children are found by
    // searching the parent in bind.
    inflater.inflate(R.layout.view_dream_category_main, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDreamCategoryMainBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id always holds the ID last searched for; e.g. if grid and icon exist but the more text does
    // not, the message names R.id.dream_category_main_more.
    missingId: {
      id = R.id.dream_category_main_gridview;
      MeasureGridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.dream_category_main_icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.dream_category_main_more;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.dream_category_main_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      return new ViewDreamCategoryMainBinding(rootView, gridView, icon, moreText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
