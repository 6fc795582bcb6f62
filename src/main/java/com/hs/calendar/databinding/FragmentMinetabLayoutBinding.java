/*
 * Binds the fragment_minetab_layout layout, whose root is a FrameLayout holding one required
 * RecyclerView. The inflate overloads inflate the layout and call bind. bind finds the
 * RecyclerView by ID or throws with its resource name, so rvMinetab is never null in a returned
 * binding.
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

public final class FragmentMinetabLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMinetab;

  private FragmentMinetabLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMinetab) {
    this.rootView = rootView;
    this.rvMinetab = rvMinetab;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMinetabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMinetabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false returns the layout's root, not the parent, so bind receives the
    // right view; attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_minetab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMinetabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that, on a break, the error can name this view.
      id = R.id.rv_minetab;
      RecyclerView rvMinetab = rootView.findViewById(id);
      if (rvMinetab == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new FragmentMinetabLayoutBinding((FrameLayout) rootView, rvMinetab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
