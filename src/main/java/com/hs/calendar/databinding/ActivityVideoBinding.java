/*
 * Binds the video layout: inflate creates R.layout.activity_video, and bind finds the one
 * FrameLayout, fragment_video, inside the ConstraintLayout root. If that frame is absent, bind
 * throws with its resource name. Otherwise it returns a holder for the root and the frame. The
 * same bind can wrap a tree inflated elsewhere.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentVideo;

  private ActivityVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentVideo) {
    this.rootView = rootView;
    this.fragmentVideo = fragmentVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is not attached and uses its layout's own layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params. attachToParent true with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // With a single lookup, id can only ever hold R.id.fragment_video when the break is taken.
    missingId: {
      id = R.id.fragment_video;
      FrameLayout fragmentVideo = rootView.findViewById(id);
      if (fragmentVideo == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityVideoBinding((ConstraintLayout) rootView, fragmentVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package:type/entry name of fragment_video.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
