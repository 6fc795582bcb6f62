/*
 * Binds five required views of share_dream_layout to public final fields: the dream content and
 * key text, a read-more frame, a nested RelativeLayout and a title container. Inflation creates
 * the layout detached or attached as asked and always ends in bind, so every construction path
 * runs the same missing-view checks. The constructor is private, so instances come only from bind,
 * which null-checks each child. Every field is therefore non-null once an object exists.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ShareDreamLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final TextView dreamDetailContent;

  @NonNull
  public final TextView dreamDetailKey;

  @NonNull
  public final FrameLayout flShareReadMore;

  /**
   * Found by id inside the root, so it is a separate RelativeLayout from the one getRoot returns,
   * unless the root itself carries this id.
   */
  @NonNull
  public final RelativeLayout llShareDream;

  @NonNull
  public final LinearLayout llTitle;

  private ShareDreamLayoutBinding(@NonNull RelativeLayout root,
      @NonNull TextView dreamDetailContent, @NonNull TextView dreamDetailKey,
      @NonNull FrameLayout flShareReadMore, @NonNull RelativeLayout llShareDream,
      @NonNull LinearLayout llTitle) {
    this.root = root;
    this.dreamDetailContent = dreamDetailContent;
    this.dreamDetailKey = dreamDetailKey;
    this.flShareReadMore = flShareReadMore;
    this.llShareDream = llShareDream;
    this.llTitle = llTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShareDreamLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShareDreamLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching through addView afterwards keeps
    // the returned root as the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.share_dream_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShareDreamLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.dream_detail_content;
      TextView dreamDetailContent = (TextView) rootView.findViewById(id);
      if (dreamDetailContent == null) {
        break missingId;
      }

      id = R.id.dream_detail_key;
      TextView dreamDetailKey = (TextView) rootView.findViewById(id);
      if (dreamDetailKey == null) {
        break missingId;
      }

      id = R.id.fl_share_read_more;
      FrameLayout flShareReadMore = (FrameLayout) rootView.findViewById(id);
      if (flShareReadMore == null) {
        break missingId;
      }

      id = R.id.ll_share_dream;
      RelativeLayout llShareDream = (RelativeLayout) rootView.findViewById(id);
      if (llShareDream == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded, and the root cast requires the layout's top
      // element to be a RelativeLayout.
      return new ShareDreamLayoutBinding((RelativeLayout) rootView, dreamDetailContent,
          dreamDetailKey, flShareReadMore, llShareDream, llTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
