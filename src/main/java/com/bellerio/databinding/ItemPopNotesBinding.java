/*
 * Wraps the item_pop_notes layout: a LinearLayout root holding two TextViews, exposed as newNotes
 * and notesList. Either inflate overload passes the new tree to bind, which must find both
 * children before the private constructor runs.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemPopNotesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newNotes;

  @NonNull
  public final TextView notesList;

  private ItemPopNotesBinding(@NonNull LinearLayout rootView, @NonNull TextView newNotes,
      @NonNull TextView notesList) {
    this.rootView = rootView;
    this.newNotes = newNotes;
    this.notesList = notesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopNotesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates detached, then adds the root to parent only when attachToParent is true.
   * parent must then be non-null.
   */
  @NonNull
  public static ItemPopNotesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pop_notes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks tv_new_notes first, then tv_notes_list, so when both are missing the exception names
   * tv_new_notes. The root cast at the end throws ClassCastException if the root is not a
   * LinearLayout.
   */
  @NonNull
  public static ItemPopNotesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_new_notes;
      TextView newNotes = rootView.findViewById(id);
      if (newNotes == null) {
        break missingId;
      }

      id = R.id.tv_notes_list;
      TextView notesList = rootView.findViewById(id);
      if (notesList == null) {
        break missingId;
      }

      return new ItemPopNotesBinding((LinearLayout) rootView, newNotes, notesList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
