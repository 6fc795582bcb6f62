/*
 * Binds the item_similar_dream layout, which holds a TextView for the dream text plus two plain
 * Views named as horizontal and vertical lines. bind resolves the three children in the order
 * text, horizontal line, vertical line, so when several are missing the exception names the
 * earliest of them. inflate only produces the root and hands it to bind.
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

public final class ItemSimilarDreamBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dreamView;

  /**
   * Typed only as View, so callers can change its visibility or layout but get no subclass methods
   * without a cast.
   */
  @NonNull
  public final View horizontalLineView;

  @NonNull
  public final View verticalLineView;

  private ItemSimilarDreamBinding(@NonNull LinearLayout rootView, @NonNull TextView dreamView,
      @NonNull View horizontalLineView, @NonNull View verticalLineView) {
    this.rootView = rootView;
    this.dreamView = dreamView;
    this.horizontalLineView = horizontalLineView;
    this.verticalLineView = verticalLineView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimilarDreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimilarDreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_similar_dream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimilarDreamBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.silimar_dream;
      TextView dreamView = rootView.findViewById(id);
      if (dreamView == null) {
        break missingId;
      }

      id = R.id.silimar_dream_hline;
      // The lookup expects nothing narrower than View, so any view type carrying this id satisfies
      // it.
      View horizontalLineView = rootView.findViewById(id);
      if (horizontalLineView == null) {
        break missingId;
      }

      id = R.id.silimar_dream_vline;
      View verticalLineView = rootView.findViewById(id);
      if (verticalLineView == null) {
        break missingId;
      }

      // The cast requires the view given to bind to be the LinearLayout root; passing a child of
      // it instead fails here.
      return new ItemSimilarDreamBinding((LinearLayout) rootView, dreamView, horizontalLineView,
          verticalLineView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
