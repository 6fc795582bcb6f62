/*
 * Binds an empty-state layout whose LinearLayout root holds one select TextView. With a single
 * required child, bind skips the labeled-block pattern and checks that one id directly, throwing a
 * NullPointerException carrying its resource name when it is absent.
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

public final class ViewCityListEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView selectText;

  private ViewCityListEmptyLayoutBinding(@NonNull LinearLayout root, @NonNull TextView selectText) {
    this.root = root;
    this.selectText = selectText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewCityListEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCityListEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to addView, so requesting attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.view_city_list_empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCityListEmptyLayoutBinding bind(@NonNull View rootView) {
    TextView selectText = rootView.findViewById(R.id.tv_select);
    if (selectText == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tv_select);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root cast runs after the child check, so a tree with tv_select but a non-LinearLayout
    // root fails here with ClassCastException.
    return new ViewCityListEmptyLayoutBinding((LinearLayout) rootView, selectText);
  }
}
