/*
 * Binds the tab shell layout. inflate creates R.layout.activity_tab_shell and gives its root to
 * bind. bind finds two frames (title bar and fragment area), a back image and a title text by id,
 * and stores them with the LinearLayout root. The title text is looked up under
 * R.id.title_text_view, although the field is called titleText. Instances are built only by bind
 * and never change, so a caller either gets all four views or an exception.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ActivityTabShellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout activityTitleBar;

  @NonNull
  public final FrameLayout fragmentTab;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleText;

  private ActivityTabShellBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout activityTitleBar, @NonNull FrameLayout fragmentTab,
      @NonNull ImageView titleBack, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.fragmentTab = fragmentTab;
    this.titleBack = titleBack;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTabShellBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is detached and uses its layout's own
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTabShellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true with a null parent, parent.addView throws before bind runs.
    View root = inflater.inflate(R.layout.activity_tab_shell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTabShellBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in field order. For example, if only title_back is absent, both frames are
    // found, the loop breaks at title_back, and title_text_view is never checked.
    missingId: {
      id = R.id.activity_title_bar;
      FrameLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.fragment_tab;
      FrameLayout fragmentTab = rootView.findViewById(id);
      if (fragmentTab == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails here with ClassCastException.
      return new ActivityTabShellBinding((LinearLayout) rootView, activityTitleBar, fragmentTab,
          titleBack, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception instead of returning null means no caller ever holds a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
