/*
 * Holds the seven child views of one item_activity_center row under a LinearLayout root. inflate
 * builds the row, optionally adds it to a parent, and passes the root to bind. bind resolves every
 * child by id in field order before constructing the binding, so a returned instance never has a
 * null field. An adapter can create one binding per row and reuse its fields instead of repeating
 * the lookups.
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

public final class ItemActivityCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconContainer;

  @NonNull
  public final ImageView activityImageView;

  @NonNull
  public final TextView activityEndText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView pcText;

  @NonNull
  public final TextView preActivitiesText;

  @NonNull
  public final TextView titleText;

  private ItemActivityCenterBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout iconContainer, @NonNull ImageView activityImageView,
      @NonNull TextView activityEndText, @NonNull TextView dateText, @NonNull TextView pcText,
      @NonNull TextView preActivitiesText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.activityImageView = activityImageView;
    this.activityEndText = activityEndText;
    this.dateText = dateText;
    this.pcText = pcText;
    this.preActivitiesText = preActivitiesText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActivityCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActivityCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the row layout params suited to that
    // parent. This matters when the parent is a list container that adds rows itself, so such
    // callers should pass attachToParent false.
    View root = inflater.inflate(R.layout.item_activity_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActivityCenterBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below with its id.
    int id;
    // Each found view is assigned through findViewById's generic return. A view with the right id
    // but the wrong class fails with ClassCastException at that assignment rather than being
    // reported as missing.
    missingId: {
      // The icon container is looked up by id like the others, so it is a child of the root, not
      // the root itself.
      id = R.id.fl_iv_container;
      FrameLayout iconContainer = rootView.findViewById(id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.iv_activity;
      ImageView activityImageView = rootView.findViewById(id);
      if (activityImageView == null) {
        break missingId;
      }

      id = R.id.tv_activity_end;
      TextView activityEndText = rootView.findViewById(id);
      if (activityEndText == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_pc;
      TextView pcText = rootView.findViewById(id);
      if (pcText == null) {
        break missingId;
      }

      id = R.id.tv_pre_activities;
      TextView preActivitiesText = rootView.findViewById(id);
      if (preActivitiesText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes last. For example, a tree with all seven ids under a FrameLayout root
      // passes every lookup and then fails here with ClassCastException.
      return new ItemActivityCenterBinding((LinearLayout) rootView, iconContainer,
          activityImageView, activityEndText, dateText, pcText, preActivitiesText, titleText);
    }
    // Only one missing id is ever reported, namely the first null lookup, even when several views
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
