/*
 * Wraps the write-wish screen layout, inflated from R.layout.activity_write_wish, in an object
 * whose public final fields hold its seventeen child views besides the root. Either inflate
 * overload builds the view tree and passes it to bind. bind looks up each required id under the
 * root and stops at the first one not found, throwing a NullPointerException that names it;
 * otherwise it hands every view to the private constructor. The fields are assigned once there, so
 * a binding keeps referring to the tree it was built from.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.MeasureListView;

public final class ActivityWriteWishBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot. It is typed
   * LinearLayout because bind casts the layout's root to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final EditText editUser;

  @NonNull
  public final EditText editWish;

  @NonNull
  public final LinearLayout llScrollLayout;

  @NonNull
  public final LinearLayout llWishEditLayout;

  @NonNull
  public final TextView textWordLimit;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleTextView;

  /**
   * MeasureListView is a project class; the binding only stores the instance found under
   * wish_listview and sets nothing on it.
   */
  @NonNull
  public final MeasureListView wishListview;

  @NonNull
  public final ScrollView wishScrollview;

  @NonNull
  public final TextView wishSubmit;

  @NonNull
  public final ImageView wishWriteGodDetailCurtain;

  @NonNull
  public final ImageView wishWriteGodDetailCurtainBottom;

  @NonNull
  public final ImageView wishWriteGodDetailGodImage;

  @NonNull
  public final ImageView wishWriteGodDetailLight;

  @NonNull
  public final TextView wishWriteGodDetailSignify;

  @NonNull
  public final TextView wishWriteGodWishTitle;

  private ActivityWriteWishBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull EditText editUser,
      @NonNull EditText editWish, @NonNull LinearLayout llScrollLayout,
      @NonNull LinearLayout llWishEditLayout, @NonNull TextView textWordLimit,
      @NonNull ImageView titleBack, @NonNull TextView titleTextView,
      @NonNull MeasureListView wishListview, @NonNull ScrollView wishScrollview,
      @NonNull TextView wishSubmit, @NonNull ImageView wishWriteGodDetailCurtain,
      @NonNull ImageView wishWriteGodDetailCurtainBottom,
      @NonNull ImageView wishWriteGodDetailGodImage, @NonNull ImageView wishWriteGodDetailLight,
      @NonNull TextView wishWriteGodDetailSignify, @NonNull TextView wishWriteGodWishTitle) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.editUser = editUser;
    this.editWish = editWish;
    this.llScrollLayout = llScrollLayout;
    this.llWishEditLayout = llWishEditLayout;
    this.textWordLimit = textWordLimit;
    this.titleBack = titleBack;
    this.titleTextView = titleTextView;
    this.wishListview = wishListview;
    this.wishScrollview = wishScrollview;
    this.wishSubmit = wishSubmit;
    this.wishWriteGodDetailCurtain = wishWriteGodDetailCurtain;
    this.wishWriteGodDetailCurtainBottom = wishWriteGodDetailCurtainBottom;
    this.wishWriteGodDetailGodImage = wishWriteGodDetailGodImage;
    this.wishWriteGodDetailLight = wishWriteGodDetailLight;
    this.wishWriteGodDetailSignify = wishWriteGodDetailSignify;
    this.wishWriteGodWishTitle = wishWriteGodWishTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument inflate with no parent and no attach, so the root gets no layout
   * params from a parent until someone adds it.
   */
  @NonNull
  public static ActivityWriteWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because that case reaches
   * parent.addView.
   */
  @NonNull
  public static ActivityWriteWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params for the
    // root from the parent without adding it, so attaching is left to the next step.
    View root = inflater.inflate(R.layout.activity_write_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id; findViewById also checks the view
   * itself. The root must be a LinearLayout or the cast in the return throws ClassCastException.
   */
  @NonNull
  public static ActivityWriteWishBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    // Each step stores the id before looking it up, so after a break the variable holds the id
    // that failed. For example, if edit_wish is absent, activity_title_bar and edit_user pass, id
    // is R.id.edit_wish when the break jumps out, and the message ends with id/edit_wish.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.edit_user;
      EditText editUser = rootView.findViewById(id);
      if (editUser == null) {
        break missingId;
      }

      id = R.id.edit_wish;
      EditText editWish = rootView.findViewById(id);
      if (editWish == null) {
        break missingId;
      }

      id = R.id.ll_scroll_layout;
      LinearLayout llScrollLayout = rootView.findViewById(id);
      if (llScrollLayout == null) {
        break missingId;
      }

      id = R.id.ll_wish_edit_layout;
      LinearLayout llWishEditLayout = rootView.findViewById(id);
      if (llWishEditLayout == null) {
        break missingId;
      }

      id = R.id.text_word_limit;
      TextView textWordLimit = rootView.findViewById(id);
      if (textWordLimit == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.wish_listview;
      MeasureListView wishListview = rootView.findViewById(id);
      if (wishListview == null) {
        break missingId;
      }

      id = R.id.wish_scrollview;
      ScrollView wishScrollview = rootView.findViewById(id);
      if (wishScrollview == null) {
        break missingId;
      }

      id = R.id.wish_submit;
      TextView wishSubmit = rootView.findViewById(id);
      if (wishSubmit == null) {
        break missingId;
      }

      id = R.id.wish_write_god_detail_curtain;
      ImageView wishWriteGodDetailCurtain = rootView.findViewById(id);
      if (wishWriteGodDetailCurtain == null) {
        break missingId;
      }

      id = R.id.wish_write_god_detail_curtain_bottom;
      ImageView wishWriteGodDetailCurtainBottom = rootView.findViewById(id);
      if (wishWriteGodDetailCurtainBottom == null) {
        break missingId;
      }

      id = R.id.wish_write_god_detail_god_image;
      ImageView wishWriteGodDetailGodImage = rootView.findViewById(id);
      if (wishWriteGodDetailGodImage == null) {
        break missingId;
      }

      id = R.id.wish_write_god_detail_light;
      ImageView wishWriteGodDetailLight = rootView.findViewById(id);
      if (wishWriteGodDetailLight == null) {
        break missingId;
      }

      id = R.id.wish_write_god_detail_signify;
      TextView wishWriteGodDetailSignify = rootView.findViewById(id);
      if (wishWriteGodDetailSignify == null) {
        break missingId;
      }

      id = R.id.wish_write_god_wish_title;
      TextView wishWriteGodWishTitle = rootView.findViewById(id);
      if (wishWriteGodWishTitle == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view. Arguments must follow the
      // constructor's parameter order, since neighbouring parameters often share a type and a swap
      // would still compile.
      return new ActivityWriteWishBinding((LinearLayout) rootView, activityTitleBar, editUser,
          editWish, llScrollLayout, llWishEditLayout, textWordLimit, titleBack, titleTextView,
          wishListview, wishScrollview, wishSubmit, wishWriteGodDetailCurtain,
          wishWriteGodDetailCurtainBottom, wishWriteGodDetailGodImage, wishWriteGodDetailLight,
          wishWriteGodDetailSignify, wishWriteGodWishTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
