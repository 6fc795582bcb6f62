/*
 * Binds the card_multiday_entry_layout layout, which exposes no child views: the binding holds
 * only the root LinearLayout. inflate creates the view and passes it to bind, which checks it for
 * null and wraps it.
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

public final class CardMultidayEntryLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CardMultidayEntryLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardMultidayEntryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardMultidayEntryLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_multiday_entry_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardMultidayEntryLayoutBinding bind(@NonNull View rootView) {
    // With no ids to look up, the only check is for a null root, which throws NullPointerException
    // with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the root is not a LinearLayout.
    return new CardMultidayEntryLayoutBinding((LinearLayout) rootView);
  }
}
