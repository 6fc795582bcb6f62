/*
 * Wraps the fragment_fortune_pager layout, whose root is a FrameLayout, and holds a typed
 * reference to its single RecyclerView. Both inflate overloads inflate the layout and pass the
 * root to bind. bind looks the RecyclerView up by ID and throws if it is absent, so a returned
 * binding never holds a null field.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class FragmentFortunePagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView fortuneRecyclerView;

  private FragmentFortunePagerBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView fortuneRecyclerView) {
    this.rootView = rootView;
    this.fortuneRecyclerView = fortuneRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFortunePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFortunePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done separately below; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.fragment_fortune_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFortunePagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fortuneRecyclerView;
      RecyclerView fortuneRecyclerView = rootView.findViewById(id);
      if (fortuneRecyclerView == null) {
        break missingId;
      }

      return new FragmentFortunePagerBinding((FrameLayout) rootView, fortuneRecyclerView);
    }
    // Converts the numeric ID into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
