/*
 * Gives typed access to the seventeen id-bearing views of a video title layout with a
 * RelativeLayout root. Either inflate overload inflates that layout and passes its root to `bind`.
 * `bind` resolves each child by id in a fixed order and builds the binding only after all are
 * found, so a returned instance has every field set. On the first null lookup, `bind` stops and
 * throws a NullPointerException carrying that view's resource name, and later views are not looked
 * up. Two of the views are widgets from the enviews library.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

import moe.codeest.enviews.ENDownloadView;
import moe.codeest.enviews.ENPlayView;

public final class LayoutDetaillVideoTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backTinyButton;

  /**
   * A plain ProgressBar under the bottom_progressbar id, separate from the draggable seekProgress
   * SeekBar found under the progress id.
   */
  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final ImageView fullscreenButton;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * ENDownloadView widget from the enviews library, bound to the loading id.
   */
  @NonNull
  public final ENDownloadView loadingView;

  @NonNull
  public final ImageView lockButton;

  @NonNull
  public final SeekBar seekProgress;

  @NonNull
  public final ImageView silenceButton;

  @NonNull
  public final ImageView smallCloseButton;

  /**
   * ENPlayView widget from the enviews library, bound to the start id.
   */
  @NonNull
  public final ENPlayView startView;

  @NonNull
  public final RelativeLayout surfaceContainer;

  @NonNull
  public final RelativeLayout thumbLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView totalTime;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private LayoutDetaillVideoTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView backTinyButton,
      @NonNull ProgressBar bottomProgress, @NonNull TextView currentTime,
      @NonNull ImageView fullscreenButton, @NonNull LinearLayout bottomLayout,
      @NonNull LinearLayout topLayout, @NonNull ENDownloadView loadingView,
      @NonNull ImageView lockButton, @NonNull SeekBar seekProgress,
      @NonNull ImageView silenceButton, @NonNull ImageView smallCloseButton,
      @NonNull ENPlayView startView, @NonNull RelativeLayout surfaceContainer,
      @NonNull RelativeLayout thumbLayout, @NonNull TextView titleText,
      @NonNull TextView totalTime) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backTinyButton = backTinyButton;
    this.bottomProgress = bottomProgress;
    this.currentTime = currentTime;
    this.fullscreenButton = fullscreenButton;
    this.bottomLayout = bottomLayout;
    this.topLayout = topLayout;
    this.loadingView = loadingView;
    this.lockButton = lockButton;
    this.seekProgress = seekProgress;
    this.silenceButton = silenceButton;
    this.smallCloseButton = smallCloseButton;
    this.startView = startView;
    this.surfaceContainer = surfaceContainer;
    this.thumbLayout = thumbLayout;
    this.titleText = titleText;
    this.totalTime = totalTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDetaillVideoTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDetaillVideoTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent here only supplies layout params, because attachToRoot is false; the
    // returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.layout_detaill_video_title, parent, false);
    if (attachToParent) {
      // Attaching is done separately so the binding still wraps the layout root; this needs a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDetaillVideoTitleBinding bind(@NonNull View rootView) {
    // Updated before every lookup. If back and back_tiny resolve but bottom_progressbar does not,
    // id equals R.id.bottom_progressbar when the break runs, and that name goes into the
    // exception.
    int id;
    // Any break skips the constructor call below and falls through to the throw after the block.
    missingId: {
      id = R.id.back;
      // findViewById searches the root and its descendants, and the assignment infers the widget
      // type from the local variable.
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_tiny;
      ImageView backTinyButton = rootView.findViewById(id);
      if (backTinyButton == null) {
        break missingId;
      }

      id = R.id.bottom_progressbar;
      ProgressBar bottomProgress = rootView.findViewById(id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.current;
      TextView currentTime = rootView.findViewById(id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreenButton = rootView.findViewById(id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.layout_top;
      LinearLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.loading;
      ENDownloadView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.lock_screen;
      ImageView lockButton = rootView.findViewById(id);
      if (lockButton == null) {
        break missingId;
      }

      id = R.id.progress;
      SeekBar seekProgress = rootView.findViewById(id);
      if (seekProgress == null) {
        break missingId;
      }

      id = R.id.silence;
      ImageView silenceButton = rootView.findViewById(id);
      if (silenceButton == null) {
        break missingId;
      }

      id = R.id.small_close;
      ImageView smallCloseButton = rootView.findViewById(id);
      if (smallCloseButton == null) {
        break missingId;
      }

      id = R.id.start;
      ENPlayView startView = rootView.findViewById(id);
      if (startView == null) {
        break missingId;
      }

      id = R.id.surface_container;
      RelativeLayout surfaceContainer = rootView.findViewById(id);
      if (surfaceContainer == null) {
        break missingId;
      }

      id = R.id.thumb;
      RelativeLayout thumbLayout = rootView.findViewById(id);
      if (thumbLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.total;
      TextView totalTime = rootView.findViewById(id);
      if (totalTime == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the inflated root is not a RelativeLayout.
      return new LayoutDetaillVideoTitleBinding((RelativeLayout) rootView, backButton, backTinyButton,
          bottomProgress, currentTime, fullscreenButton, bottomLayout, topLayout, loadingView,
          lockButton, seekProgress, silenceButton, smallCloseButton, startView, surfaceContainer,
          thumbLayout, titleText, totalTime);
    }
    // Reached only through a break, so id always names the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
