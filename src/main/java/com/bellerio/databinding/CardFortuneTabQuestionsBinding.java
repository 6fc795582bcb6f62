/*
 * Holds typed references to the views of the card_fortune_tab_questions layout: a title bar, an
 * image and layout grouped under the same expert suffix, and six question item text views, under a
 * FrameLayout root. Both inflate methods funnel into bind, which resolves all eleven IDs before
 * building the object. A missing or mistyped view stops the bind with an exception, so every field
 * is non-null once a binding exists. getRoot returns the root for attaching to the UI.
 */
package com.bellerio.databinding;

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

import com.bellerio.R;

public final class CardFortuneTabQuestionsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView moreView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final FrameLayout titleBarLayout;

  @NonNull
  public final ImageView expertImage;

  @NonNull
  public final LinearLayout expertLayout;

  /**
   * The six question items are typed TextView although their IDs use an ll_ prefix, so the layout
   * must hold a TextView or a subclass at each of those IDs, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView questionItem0View;

  @NonNull
  public final TextView questionItem1View;

  @NonNull
  public final TextView questionItem2View;

  @NonNull
  public final TextView questionItem3View;

  @NonNull
  public final TextView questionItem4View;

  @NonNull
  public final TextView questionItem5View;

  /**
   * Reached only from bind once all eleven lookups have succeeded; it stores references and does
   * nothing else.
   */
  private CardFortuneTabQuestionsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView moreView, @NonNull TextView titleView,
      @NonNull FrameLayout titleBarLayout, @NonNull ImageView expertImage,
      @NonNull LinearLayout expertLayout, @NonNull TextView questionItem0View,
      @NonNull TextView questionItem1View, @NonNull TextView questionItem2View,
      @NonNull TextView questionItem3View, @NonNull TextView questionItem4View,
      @NonNull TextView questionItem5View) {
    this.rootView = rootView;
    this.moreView = moreView;
    this.titleView = titleView;
    this.titleBarLayout = titleBarLayout;
    this.expertImage = expertImage;
    this.expertLayout = expertLayout;
    this.questionItem0View = questionItem0View;
    this.questionItem1View = questionItem1View;
    this.questionItem2View = questionItem2View;
    this.questionItem3View = questionItem3View;
    this.questionItem4View = questionItem4View;
    this.questionItem5View = questionItem5View;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFortuneTabQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFortuneTabQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; addView below does the attaching, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.card_fortune_tab_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFortuneTabQuestionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    // A failed lookup breaks past the return and leaves id at the failing ID. For example, if
    // ll_fortune_card_question_item_3 is missing, eight lookups succeed and the ninth reports that
    // ID.
    missingId: {
      id = R.id.card_title_more_view;
      TextView moreView = rootView.findViewById(id);
      if (moreView == null) {
        break missingId;
      }

      // The same ID is used by the fortune and tools card bindings; here it fills titleView, while
      // card_title_more_view above fills moreView.
      id = R.id.card_title_title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.fl_fortune_card_title;
      FrameLayout titleBarLayout = rootView.findViewById(id);
      if (titleBarLayout == null) {
        break missingId;
      }

      id = R.id.iv_fortune_card_question_expert;
      ImageView expertImage = rootView.findViewById(id);
      if (expertImage == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_question_expert;
      LinearLayout expertLayout = rootView.findViewById(id);
      if (expertLayout == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_question_item_0;
      TextView questionItem0View = rootView.findViewById(id);
      if (questionItem0View == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_question_item_1;
      TextView questionItem1View = rootView.findViewById(id);
      if (questionItem1View == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_question_item_2;
      TextView questionItem2View = rootView.findViewById(id);
      if (questionItem2View == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_question_item_3;
      TextView questionItem3View = rootView.findViewById(id);
      if (questionItem3View == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_question_item_4;
      TextView questionItem4View = rootView.findViewById(id);
      if (questionItem4View == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_question_item_5;
      TextView questionItem5View = rootView.findViewById(id);
      if (questionItem5View == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root element of the inflated layout is not a
      // FrameLayout.
      return new CardFortuneTabQuestionsBinding((FrameLayout) rootView, moreView, titleView,
          titleBarLayout, expertImage, expertLayout, questionItem0View, questionItem1View,
          questionItem2View, questionItem3View, questionItem4View, questionItem5View);
    }
    // The numeric ID is resolved to its resource name, so the message points at the XML ID that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
