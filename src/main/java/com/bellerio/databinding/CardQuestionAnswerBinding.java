/*
 * Provides typed fields for the card_question_answer layout: title and more text views, a
 * RecyclerView for the list, and an empty-state LinearLayout with two text views, all under a
 * LinearLayout root. bind looks the six children up in order and builds the holder once every one
 * is found; a missing one stops the search and is reported by resource name. The list and the
 * empty-state views are bound together and this class sets no visibility on any of them.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class CardQuestionAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView moreView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final RecyclerView questionList;

  @NonNull
  public final TextView noDataView;

  @NonNull
  public final TextView refreshView;

  private CardQuestionAnswerBinding(@NonNull LinearLayout rootView, @NonNull TextView moreView,
      @NonNull TextView titleView, @NonNull LinearLayout emptyLayout,
      @NonNull RecyclerView questionList, @NonNull TextView noDataView,
      @NonNull TextView refreshView) {
    this.rootView = rootView;
    this.moreView = moreView;
    this.titleView = titleView;
    this.emptyLayout = emptyLayout;
    this.questionList = questionList;
    this.noDataView = noDataView;
    this.refreshView = refreshView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardQuestionAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only lends its layout parameters; the root is added
    // below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.card_question_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardQuestionAnswerBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // Each failed lookup breaks out with id set to the view just tried, so the first of the six
    // that is absent is the one reported.
    missingId: {
      id = R.id.card_title_more_view;
      TextView moreView = (TextView) rootView.findViewById(id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.card_title_title_view;
      TextView titleView = (TextView) rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout emptyLayout = (LinearLayout) rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.rv_card_question_list;
      RecyclerView questionList = (RecyclerView) rootView.findViewById(id);
      if (questionList == null) {
        break missingId;
      }

      // The id is used as it appears in the layout; renaming it in the layout without changing
      // this lookup makes bind throw here.
      id = R.id.tv_no_date;
      TextView noDataView = (TextView) rootView.findViewById(id);
      if (noDataView == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView refreshView = (TextView) rootView.findViewById(id);
      if (refreshView == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other root type fails with a ClassCastException
      // after the six children are found.
      return new CardQuestionAnswerBinding((LinearLayout) rootView, moreView, titleView,
          emptyLayout, questionList, noDataView, refreshView);
    }
    // getResourceName converts the failing integer id into its package:type/entry form so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
