/*
 * Wraps the single-title card layout. inflate builds the view tree from the layout resource and
 * passes its root to bind. bind requires one TextView child and stores it together with the
 * FrameLayout root; if that child is absent, it throws a NullPointerException naming the id
 * instead of returning.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class BlessTabCardEventsTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvBlessCardTitle;

  /**
   * Private, and bind is its only caller, so tvBlessCardTitle is never null once an instance
   * exists.
   */
  private BlessTabCardEventsTitleBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvBlessCardTitle) {
    this.rootView = rootView;
    this.tvBlessCardTitle = tvBlessCardTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlessTabCardEventsTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlessTabCardEventsTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the LayoutParams come from parent; addView
    // then attaches the root by hand. This needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bless_tab_card_events_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlessTabCardEventsTitleBinding bind(@NonNull View rootView) {
    // The required view is looked up; if it is missing, the throw below reports its id.
    int id;
    missingId: {
      id = R.id.tv_bless_card_title;
      TextView tvBlessCardTitle = rootView.findViewById(id);
      if (tvBlessCardTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout here. A layout whose root is another type throws
      // ClassCastException at this point, after the title lookup has already succeeded.
      return new BlessTabCardEventsTitleBinding((FrameLayout) rootView, tvBlessCardTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
