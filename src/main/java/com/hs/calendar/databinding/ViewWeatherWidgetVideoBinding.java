/*
 * Holds typed references to the five views of the weather widget video layout, so callers skip
 * repeated lookups. Instances are made only by bind. The two inflate methods build the layout and
 * pass it to bind, while bind can also wrap a view tree that already exists. bind looks up every
 * child by ID and throws a NullPointerException naming the first ID it cannot find. The root view
 * is cast to LinearLayout, so the layout's root must be one.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewWeatherWidgetVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivVideoPlay;

  @NonNull
  public final LinearLayout llPlayVideo;

  @NonNull
  public final TextView tvPublishContent;

  @NonNull
  public final TextView tvPublishTime;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private ViewWeatherWidgetVideoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivVideoPlay, @NonNull LinearLayout llPlayVideo,
      @NonNull TextView tvPublishContent, @NonNull TextView tvPublishTime) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivVideoPlay = ivVideoPlay;
    this.llPlayVideo = llPlayVideo;
    this.tvPublishContent = tvPublishContent;
    this.tvPublishTime = tvPublishTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWeatherWidgetVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWeatherWidgetVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and addView is called separately, but passing parent still
    // lets the inflater build layout params for the root from it.
    View root = inflater.inflate(R.layout.view_weather_widget_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWeatherWidgetVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id holding the
    // first missing view's ID. For example, if iv_cover is found but iv_video_play is not, the
    // block exits at the second check and id is R.id.iv_video_play.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = rootView.findViewById(id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_video_play;
      ImageView ivVideoPlay = rootView.findViewById(id);
      if (ivVideoPlay == null) {
        break missingId;
      }

      id = R.id.ll_play_video;
      LinearLayout llPlayVideo = rootView.findViewById(id);
      if (llPlayVideo == null) {
        break missingId;
      }

      id = R.id.tv_publish_content;
      TextView tvPublishContent = rootView.findViewById(id);
      if (tvPublishContent == null) {
        break missingId;
      }

      id = R.id.tv_publish_time;
      TextView tvPublishTime = rootView.findViewById(id);
      if (tvPublishTime == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The cast throws ClassCastException if the
      // bound root is not a LinearLayout.
      return new ViewWeatherWidgetVideoBinding((LinearLayout) rootView, ivCover, ivVideoPlay,
          llPlayVideo, tvPublishContent, tvPublishTime);
    }
    // Turns the numeric ID into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
