/*
 * Gives typed access to the five required child views of the card_activity_center layout and to
 * its root. Both inflate methods build the tree and hand its root to bind. bind looks up each ID
 * in a fixed order and returns a binding only when all five views are found. Otherwise it throws
 * an exception that names the first ID that was missing.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

/**
 * Instances exist only through bind, so each field refers to a view that was found under the root
 * passed to it.
 */
public final class CardActivityCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it is given to LinearLayout, so the layout's top
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvTitle;

  private CardActivityCenterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivThumbnail, @NonNull RelativeLayout rlContent,
      @NonNull TextView tvDate, @NonNull TextView tvMore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivThumbnail = ivThumbnail;
    this.rlContent = rlContent;
    this.tvDate = tvDate;
    this.tvMore = tvMore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays unattached, and its layout_ attributes are not
    // resolved into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the card's own root rather than the parent.
    // Adding the root to the parent happens separately, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.card_activity_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardActivityCenterBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break jumps past the return to the throw, with id left at the lookup that returned null.
    missingId: {
      id = R.id.iv_thumbnail;
      ImageView ivThumbnail = rootView.findViewById(id);
      if (ivThumbnail == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // tv_title is the last lookup, so a missing tv_title is reported only when the four views
      // before it exist.
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast happens only once every lookup has succeeded, so a root of another type
      // throws ClassCastException here.
      return new CardActivityCenterBinding((LinearLayout) rootView, ivThumbnail, rlContent, tvDate,
          tvMore, tvTitle);
    }
    // Example: if rl_content is absent, id was last set to R.id.rl_content, so the message names
    // that resource even though tv_date and the views after it were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
