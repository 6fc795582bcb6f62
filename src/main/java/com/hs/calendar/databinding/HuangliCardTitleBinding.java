/*
 * Binds the huangli_card_title layout to a FrameLayout root and one TextView, exposed as final
 * fields once bind finds the view by ID.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class HuangliCardTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Uses the same ID, tv_huangli_card_title, as HuangliCardInfoTitleBinding, but it is resolved
   * inside this binding's own layout tree.
   */
  @NonNull
  public final TextView title;

  private HuangliCardTitleBinding(@NonNull FrameLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuangliCardTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuangliCardTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.huangli_card_title, parent, false);
    if (attachToParent) {
      // Added after inflation, so the view joins parent only when asked; either way the returned
      // binding wraps the inflated root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuangliCardTitleBinding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.tv_huangli_card_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      return new HuangliCardTitleBinding((FrameLayout) rootView, title);
    }
    // getResourceName turns the numeric ID back into its resource name for the message; the
    // failure surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
