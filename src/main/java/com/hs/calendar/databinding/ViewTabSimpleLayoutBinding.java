/*
 * Binds a tab layout with a LinearLayout root and two TextViews, a name and a description, to
 * typed fields. The inflate overloads create the tree and pass it to bind, which finds the
 * description first and the name second, and throws a NullPointerException naming whichever
 * required id is missing first.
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

public final class ViewTabSimpleLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  private ViewTabSimpleLayoutBinding(@NonNull LinearLayout root, @NonNull TextView descText,
      @NonNull TextView nameText) {
    this.root = root;
    this.descText = descText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewTabSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabSimpleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only sets layout parameters; attaching, if
    // requested, is a separate addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.view_tab_simple_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabSimpleLayoutBinding bind(@NonNull View rootView) {
    // id holds the first required view that was not found.
    int id;
    // Lookup order decides the error: a layout lacking both texts reports tv_simple_tab_desc,
    // since it is checked before tv_simple_tab_name.
    missingId: {
      TextView descText = rootView.findViewById(R.id.tv_simple_tab_desc);
      if (descText == null) {
        id = R.id.tv_simple_tab_desc;
        break missingId;
      }

      TextView nameText = rootView.findViewById(R.id.tv_simple_tab_name);
      if (nameText == null) {
        id = R.id.tv_simple_tab_name;
        break missingId;
      }

      // Casting to LinearLayout makes a root of any other type fail with ClassCastException after
      // both texts are found.
      return new ViewTabSimpleLayoutBinding((LinearLayout) rootView, descText, nameText);
    }
    // getResourceName converts the stored id to its name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
