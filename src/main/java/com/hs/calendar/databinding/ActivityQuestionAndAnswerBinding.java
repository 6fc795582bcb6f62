/*
 * Finds the nine child views of activity_question_and_answer once and exposes them as final fields
 * beside the LinearLayout root. Both inflate overloads end in bind. bind looks up each id in turn,
 * then either builds the binding or throws, naming the first id it could not find.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.hs.calendar.view.PagerSlidingTabStrip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

/**
 * View binding for R.layout.activity_question_and_answer: the tabbed question list.
 */
public final class ActivityQuestionAndAnswerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTopRight;

  @NonNull
  public final PagerSlidingTabStrip tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout networkErrorLayout;

  @NonNull
  public final TextView tvNetworkError;

  /**
   * Only bind calls this, after every lookup has returned a view, so each field is non-null.
   */
  private ActivityQuestionAndAnswerBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout titleBar, @NonNull ImageView ivBack, @NonNull TextView tvTopRight, @NonNull PagerSlidingTabStrip tabLayout, @NonNull ViewPager viewPager, @NonNull LinearLayout contentLayout, @NonNull LinearLayout emptyLayout, @NonNull LinearLayout networkErrorLayout, @NonNull TextView tvNetworkError) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.ivBack = ivBack;
    this.tvTopRight = tvTopRight;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.contentLayout = contentLayout;
    this.emptyLayout = emptyLayout;
    this.networkErrorLayout = networkErrorLayout;
    this.tvNetworkError = tvNetworkError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQuestionAndAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root's layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionAndAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent but does not attach there, so the layout params come from the
    // parent's type; attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.activity_question_and_answer, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionAndAnswerBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each lookup first stores its id, then breaks out on a null view, so id names
    // the missing view when control reaches the throw below.
    missingId: {
      id = R.id.title_bar;
      RelativeLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        // Example: if view_pager is absent, the first four lookups succeed, id holds
        // R.id.view_pager at the break, and no later lookup runs.
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_top_right;
      TextView tvTopRight = rootView.findViewById(id);
      if (tvTopRight == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      PagerSlidingTabStrip tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      LinearLayout emptyLayout = rootView.findViewById(id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.network_error_layout;
      LinearLayout networkErrorLayout = rootView.findViewById(id);
      if (networkErrorLayout == null) {
        break missingId;
      }

      id = R.id.tv_network_error;
      TextView tvNetworkError = rootView.findViewById(id);
      if (tvNetworkError == null) {
        break missingId;
      }

      // Reached only when all nine lookups found views; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityQuestionAndAnswerBinding((LinearLayout) rootView, titleBar, ivBack, tvTopRight, tabLayout, viewPager, contentLayout, emptyLayout, networkErrorLayout, tvNetworkError);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/view_pager".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
