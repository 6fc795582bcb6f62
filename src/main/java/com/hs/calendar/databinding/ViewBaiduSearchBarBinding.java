/*
 * Binds a LinearLayout root holding an EditText, a clearing ImageView and a TextView button, taken
 * from a search bar layout. inflate produces the tree and passes it to bind, and bind resolves all
 * three by id before constructing, so every binding it returns has them all.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewBaiduSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView searchButton;

  private ViewBaiduSearchBarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearButton, @NonNull EditText searchEdit,
      @NonNull TextView searchButton) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.searchEdit = searchEdit;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBaiduSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaiduSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the bar's own root, which bind needs. The
    // parent only lends layout params until addView runs, and that step requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_baidu_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBaiduSearchBarBinding bind(@NonNull View rootView) {
    // Look up each child view; the first one missing is reported by its id.
    int id;
    missingId: {
      // Lookups run edit text, clear image, then button text, which is not the constructor's
      // parameter order. The lookup order decides which id is reported when several are missing:
      // with the edit text and the button both gone, the edit text's id is named.
      EditText searchEdit = rootView.findViewById(R.id.et_baidu_search_edit);
      if (searchEdit == null) {
        id = R.id.et_baidu_search_edit;
        break missingId;
      }
      ImageView clearButton = rootView.findViewById(R.id.iv_search_clear_btn);
      if (clearButton == null) {
        id = R.id.iv_search_clear_btn;
        break missingId;
      }
      TextView searchButton = rootView.findViewById(R.id.tv_search_btn);
      if (searchButton == null) {
        id = R.id.tv_search_btn;
        break missingId;
      }
      return new ViewBaiduSearchBarBinding((LinearLayout) rootView, clearButton, searchEdit,
          searchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
