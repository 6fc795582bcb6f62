/*
 * Gives typed access to the single required child of the activity_video layout. inflate builds the
 * tree and hands it to bind, which looks up fragment_video and throws naming that ID if it is
 * absent. As a result, a returned binding always holds both its root and the container.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that adding to the parent happens only through the addView below.
    // If attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only lookup, so any failure message always names fragment_video.
      id = R.id.fragment_video;
      FrameLayout fragmentVideo = rootView.findViewById(id);
      if (fragmentVideo == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's outermost
      // element has another type.
      return new ActivityVideoBinding((ConstraintLayout) rootView, fragmentVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
