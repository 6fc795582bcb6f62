/*
 * Wraps the card_video_layout layout: a LinearLayout root holding a
 * PullLeftViewToLoadMoreContainer, a RecyclerView and a TextView. The inflate methods create the
 * layout and hand its root to bind. bind finds the three children in order and either returns a
 * fully populated binding or throws a NullPointerException naming the first id it could not find.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.PullLeftViewToLoadMoreContainer;

public final class CardVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PullLeftViewToLoadMoreContainer pullContainer;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvMore;

  private CardVideoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PullLeftViewToLoadMoreContainer pullContainer, @NonNull RecyclerView rv,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.pullContainer = pullContainer;
    this.rv = rv;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so the returned view is the layout
    // root that bind expects.
    View root = inflater.inflate(R.layout.card_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardVideoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run pull_container, then rv, then tv_more; the first null breaks out with id still
    // set to that view's id, so a layout lacking only rv reports rv and tv_more is never looked
    // up.
    missingId: {
      id = R.id.pull_container;
      PullLeftViewToLoadMoreContainer pullContainer = rootView.findViewById(id);
      if (pullContainer == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout's root is another
      // type.
      return new CardVideoLayoutBinding((LinearLayout) rootView, pullContainer, rv, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
