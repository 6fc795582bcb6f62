/*
 * Holds the six child views of a question list item in typed fields. inflate inflates the item
 * layout without a parent and hands it to bind. bind looks up each view by ID in order and throws
 * on the first missing one, naming that ID, before any binding is built.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

/**
 * View binding for R.layout.item_question: one question card of the question and answer list.
 */
public final class ItemQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView goodCommentRate;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final TextView questioners;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private ItemQuestionBinding(@NonNull LinearLayout rootView, @NonNull TextView desc,
      @NonNull TextView goodCommentRate, @NonNull RelativeLayout layout,
      @NonNull TextView questioners, @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.goodCommentRate = goodCommentRate;
    this.layout = layout;
    this.questioners = questioners;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no layout params. To keep them
    // inside a list, inflate against the parent and call bind instead.
    return bind(inflater.inflate(R.layout.item_question, null, false));
  }

  @NonNull
  public static ItemQuestionBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw, and id still holds the ID that
    // failed.
    missingId: {
      id = R.id.desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.good_comment_rate;
      TextView goodCommentRate = rootView.findViewById(id);
      if (goodCommentRate == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.questioners;
      TextView questioners = rootView.findViewById(id);
      if (questioners == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = rootView.findViewById(id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the item layout's root to be a LinearLayout, otherwise
      // ClassCastException is thrown here.
      return new ItemQuestionBinding((LinearLayout) rootView, desc, goodCommentRate, layout,
          questioners, thumbnail, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the resource name of the first view not found, for example one ending in
    // id/thumbnail.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
