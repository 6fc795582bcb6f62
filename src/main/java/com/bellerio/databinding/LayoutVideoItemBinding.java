/*
 * Binds the layout_video_item resource: a RelativeLayout root with an ImageView, two TextViews and
 * a CoverVideoPlayer, each found by id. Both inflate overloads produce the tree and pass it to
 * bind, so every binding, however it is created, has passed the same four checks.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.home.video.CoverVideoPlayer;

public final class LayoutVideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivZan;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CoverVideoPlayer videoItemPlayer;

  private LayoutVideoItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivZan,
      @NonNull TextView tvLikeCount, @NonNull TextView tvTitle,
      @NonNull CoverVideoPlayer videoItemPlayer) {
    this.rootView = rootView;
    this.ivZan = ivZan;
    this.tvLikeCount = tvLikeCount;
    this.tvTitle = tvTitle;
    this.videoItemPlayer = videoItemPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; parent only gives the root its layout parameters. addView below
    // attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup stores its id and breaks to the throw after the block. The checks go
    // iv_zan, tv_like_count, tv_title, video_item_player, and only the first absent one is
    // reported.
    missingId: {
      ImageView ivZan = (ImageView) rootView.findViewById(R.id.iv_zan);
      if (ivZan == null) {
        id = R.id.iv_zan;
        break missingId;
      }

      TextView tvLikeCount = (TextView) rootView.findViewById(R.id.tv_like_count);
      if (tvLikeCount == null) {
        id = R.id.tv_like_count;
        break missingId;
      }

      TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        id = R.id.tv_title;
        break missingId;
      }

      // The cast to CoverVideoPlayer throws ClassCastException if the view with this id is of
      // another class.
      CoverVideoPlayer videoItemPlayer = (CoverVideoPlayer) rootView.findViewById(R.id.video_item_player);
      if (videoItemPlayer == null) {
        id = R.id.video_item_player;
        break missingId;
      }

      return new LayoutVideoItemBinding((RelativeLayout) rootView, ivZan, tvLikeCount, tvTitle,
          videoItemPlayer);
    }
    // Runs only after a break; the id is turned into its resource name so the message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
