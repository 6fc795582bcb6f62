/*
 * Binds the dialog_celebrate_birthday layout, whose root must be a RelativeLayout, to five child
 * views: two FrameLayouts, an ImageView and two TextViews. inflate builds the tree and passes it
 * to bind, which finds each child by ID and either builds the object through the private
 * constructor or throws naming the first absent ID.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class DialogCelebrateBirthdayBinding implements ViewBinding {
  /**
   * Set only from bind's cast of the incoming view, so a layout with a different root type fails
   * with ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout celebrateBirthdayDialogBoardLayout;

  @NonNull
  public final FrameLayout celebrateBirthdayDialogCakeLayout;

  @NonNull
  public final ImageView celebrateBirthdayDialogClose;

  @NonNull
  public final TextView celebrateBirthdayDialogDate;

  @NonNull
  public final TextView celebrateBirthdayDialogTitle;

  /**
   * Reached only from bind; the two FrameLayout parameters and the two TextView parameters share
   * types, so their order must match the call in bind or the fields would point at each other's
   * views without any compile error.
   */
  private DialogCelebrateBirthdayBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout celebrateBirthdayDialogBoardLayout,
      @NonNull FrameLayout celebrateBirthdayDialogCakeLayout,
      @NonNull ImageView celebrateBirthdayDialogClose, @NonNull TextView celebrateBirthdayDialogDate,
      @NonNull TextView celebrateBirthdayDialogTitle) {
    this.rootView = rootView;
    this.celebrateBirthdayDialogBoardLayout = celebrateBirthdayDialogBoardLayout;
    this.celebrateBirthdayDialogCakeLayout = celebrateBirthdayDialogCakeLayout;
    this.celebrateBirthdayDialogClose = celebrateBirthdayDialogClose;
    this.celebrateBirthdayDialogDate = celebrateBirthdayDialogDate;
    this.celebrateBirthdayDialogTitle = celebrateBirthdayDialogTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCelebrateBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCelebrateBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root rather than parent, which is the
    // view bind has to search and cast; the parent still lets the inflater build layout params for
    // the root.
    View root = inflater.inflate(R.layout.dialog_celebrate_birthday, parent, false);
    // A true flag with a null parent throws at addView, so the one-argument overload always passes
    // false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCelebrateBirthdayBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id still set, skipping the return and
    // landing on the throw below.
    missingId: {
      // Lookups follow the ID names in alphabetical order: board, cake, close, date, title; if
      // several are absent, the first in this order is the one reported.
      id = R.id.celebrate_birthday_dialog_board_layout;
      FrameLayout celebrateBirthdayDialogBoardLayout = (FrameLayout) rootView.findViewById(id);
      if (celebrateBirthdayDialogBoardLayout == null) {
        break missingId;
      }

      id = R.id.celebrate_birthday_dialog_cake_layout;
      FrameLayout celebrateBirthdayDialogCakeLayout = (FrameLayout) rootView.findViewById(id);
      if (celebrateBirthdayDialogCakeLayout == null) {
        break missingId;
      }

      id = R.id.celebrate_birthday_dialog_close;
      ImageView celebrateBirthdayDialogClose = (ImageView) rootView.findViewById(id);
      if (celebrateBirthdayDialogClose == null) {
        break missingId;
      }

      id = R.id.celebrate_birthday_dialog_date;
      TextView celebrateBirthdayDialogDate = (TextView) rootView.findViewById(id);
      if (celebrateBirthdayDialogDate == null) {
        break missingId;
      }

      id = R.id.celebrate_birthday_dialog_title;
      TextView celebrateBirthdayDialogTitle = (TextView) rootView.findViewById(id);
      if (celebrateBirthdayDialogTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found views; the casts above also throw
      // ClassCastException if a view with one of these IDs has a different type.
      return new DialogCelebrateBirthdayBinding((RelativeLayout) rootView,
          celebrateBirthdayDialogBoardLayout, celebrateBirthdayDialogCakeLayout,
          celebrateBirthdayDialogClose, celebrateBirthdayDialogDate, celebrateBirthdayDialogTitle);
    }
    // Converts the failed integer ID into its package:type/entry name so the message identifies
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
