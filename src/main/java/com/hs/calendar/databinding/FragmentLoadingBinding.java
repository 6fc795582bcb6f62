/*
 * Binds the fragment_loading layout, whose root is a FrameLayout holding two LinearLayouts and a
 * TextView. Both inflate overloads inflate the layout and pass the root to bind. bind checks the
 * three children in order and throws with the name of the first one missing. The frameLayout field
 * is the root itself, so it is never looked up.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class FragmentLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by an ID lookup.
   */
  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final LinearLayout llLoadFail;

  @NonNull
  public final LinearLayout llLoading;

  @NonNull
  public final TextView tvRetry;

  private FragmentLoadingBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frameLayout,
      @NonNull LinearLayout llLoadFail, @NonNull LinearLayout llLoading,
      @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.llLoadFail = llLoadFail;
    this.llLoading = llLoading;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.fragment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of the wrong type throws ClassCastException
      // even if every child exists. It sets no id because the root cannot be missing.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.ll_load_fail;
      LinearLayout llLoadFail = rootView.findViewById(id);
      if (llLoadFail == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = rootView.findViewById(id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      // Checked last, so its ID is reported only when both LinearLayouts were found.
      TextView tvRetry = rootView.findViewById(id);
      if (tvRetry == null) {
        break missingId;
      }

      return new FragmentLoadingBinding((FrameLayout) rootView, frameLayout, llLoadFail,
          llLoading, tvRetry);
    }
    // Turns the ID of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
