/*
 * Wraps the views of the video_layout_cover layout so that callers reach sixteen child widgets
 * through typed final fields instead of repeated lookups. Both inflate overloads end in bind,
 * which finds every child by ID under the root and passes them to the private constructor. Callers
 * can also call bind directly on a view tree inflated elsewhere. A binding is returned only when
 * every lookup succeeds, so each public field is non-null once construction returns.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class VideoLayoutCoverBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from View to
   * RelativeLayout. bind casts the view it is given to RelativeLayout, so the layout's top element
   * must be a RelativeLayout or a subclass, or binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backTiny;

  @NonNull
  public final ProgressBar bottomProgress;

  /**
   * Found under R.id.current, not under an ID that matches the field name.
   */
  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ProgressBar loading;

  /**
   * A SeekBar despite the field name, found under R.id.progress. bottomProgress is a separate
   * ProgressBar found under R.id.bottom_progressbar.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final RelativeLayout timeContainer;

  @NonNull
  public final ImageView start;

  @NonNull
  public final FrameLayout surfaceContainer;

  /**
   * The container found under R.id.thumb; the image inside it is thumbImage.
   */
  @NonNull
  public final RelativeLayout thumbLayout;

  @NonNull
  public final ImageView thumbImage;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TextView currentText;

  @NonNull
  public final TextView totalText;

  /**
   * Held as a plain View, the only lookup in bind with no cast, so any widget type may carry
   * R.id.v_time_divider.
   */
  @NonNull
  public final View timeDivider;

  private VideoLayoutCoverBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backTiny,
      @NonNull ProgressBar bottomProgress, @NonNull TextView currentTime,
      @NonNull ImageView fullscreen, @NonNull LinearLayout bottomLayout,
      @NonNull ProgressBar loading, @NonNull SeekBar progressBar,
      @NonNull RelativeLayout timeContainer, @NonNull ImageView start,
      @NonNull FrameLayout surfaceContainer, @NonNull RelativeLayout thumbLayout,
      @NonNull ImageView thumbImage, @NonNull TextView totalTime, @NonNull TextView currentText,
      @NonNull TextView totalText, @NonNull View timeDivider) {
    this.rootView = rootView;
    this.backTiny = backTiny;
    this.bottomProgress = bottomProgress;
    this.currentTime = currentTime;
    this.fullscreen = fullscreen;
    this.bottomLayout = bottomLayout;
    this.loading = loading;
    this.progressBar = progressBar;
    this.timeContainer = timeContainer;
    this.start = start;
    this.surfaceContainer = surfaceContainer;
    this.thumbLayout = thumbLayout;
    this.thumbImage = thumbImage;
    this.totalTime = totalTime;
    this.currentText = currentText;
    this.totalText = totalText;
    this.timeDivider = timeDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view afterwards lets the parent supply layout params
    // during inflation while the flag alone decides attachment. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.video_layout_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoLayoutCoverBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Every lookup below breaks out of this labeled block on null. The return is reached only when
    // all sixteen succeed; otherwise control falls through to the throw after the block. Lookups
    // run in field order and stop at the first failure, so a layout lacking both R.id.loading and
    // R.id.thumb reports only loading.
    missingId: {
      id = R.id.back_tiny;
      // findViewById searches rootView and its descendants. A view that has this ID but a
      // different type fails with ClassCastException, not with the missing-ID message.
      ImageView backTiny = (ImageView) rootView.findViewById(id);
      if (backTiny == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgress = (ProgressBar) rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.current;
      TextView currentTime = (TextView) rootView.findViewById(id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = (ImageView) rootView.findViewById(id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout bottomLayout = (LinearLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = (ProgressBar) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar progressBar = (SeekBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_time_container;
      RelativeLayout timeContainer = (RelativeLayout) rootView.findViewById(id);
      if (timeContainer == null) {
        break missingId;
      }

      id = R.id.start;
      ImageView start = (ImageView) rootView.findViewById(id);
      if (start == null) {
        break missingId;
      }

      id = R.id.surface_container;
      FrameLayout surfaceContainer = (FrameLayout) rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumbLayout = (RelativeLayout) rootView.findViewById(id);
      if (thumbLayout == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      ImageView thumbImage = (ImageView) rootView.findViewById(id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.total;
      TextView totalTime = (TextView) rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tv_curr;
      TextView currentText = (TextView) rootView.findViewById(id);
      if (currentText == null) {
        break missingId;
      }

      id = R.id.tv_total;
      TextView totalText = (TextView) rootView.findViewById(id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.v_time_divider;
      View timeDivider = rootView.findViewById(id);
      if (timeDivider == null) {
        break missingId;
      }

      return new VideoLayoutCoverBinding((RelativeLayout) rootView, backTiny, bottomProgress,
          currentTime, fullscreen, bottomLayout, loading, progressBar, timeContainer, start,
          surfaceContainer, thumbLayout, thumbImage, totalTime, currentText, totalText, timeDivider);
    }
    // Turns the numeric ID into its resource name so that the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException carrying that name, and bind never
    // returns a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
