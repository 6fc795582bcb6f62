/*
 * Binds the web view screen's layout to typed references for its title bar controls, progress bar,
 * video containers, web view and two included sections. inflate builds the tree from the layout
 * resource and gives its root to bind. bind finds each view by id in a fixed order and, for each
 * included section, hands the found container to that section's own binding class. A binding is
 * returned only when every lookup succeeds. The first missing id, or an exception from a nested
 * bind, ends the call. The root is held twice, as rootView and as rootLayout.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.OptimizeIconView;
import com.hs.calendar.view.WebProgressBar;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; rootLayout below holds the same object publicly.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included loading section; its inner views are reached through this
   * object rather than as fields of this class.
   */
  @NonNull
  public final ViewWebviewDataLoadingBinding dataLoadingView;

  /**
   * Nested binding for the included empty data section, built from the container found under
   * activity_empty_data_view.
   */
  @NonNull
  public final ViewEmptyDataBinding emptyDataView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout backContainer;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final View closeDivider;

  @NonNull
  public final TextView explainText;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final FrameLayout fullScreenVideoLayout;

  @NonNull
  public final ImageButton explainButton;

  @NonNull
  public final WebProgressBar progressBar;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final View rightSpace;

  @NonNull
  public final TextView searchTaskTipsText;

  @NonNull
  public final ImageButton shareButton;

  @NonNull
  public final OptimizeIconView titleIconAdView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout webLayout;

  @NonNull
  public final WebView webView;

  /**
   * Same object as rootView, cast from the view passed to bind. Unlike rootView it is public, so
   * the root can be read as a field as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Private; the only caller is bind, once every lookup has returned a non-null view.
   */
  private ActivityWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewWebviewDataLoadingBinding dataLoadingView,
      @NonNull ViewEmptyDataBinding emptyDataView, @NonNull RelativeLayout activityTitleBar,
      @NonNull ImageView backButton, @NonNull LinearLayout backContainer,
      @NonNull ImageView closeButton, @NonNull View closeDivider, @NonNull TextView explainText,
      @NonNull FrameLayout videoLayout, @NonNull FrameLayout fullScreenVideoLayout,
      @NonNull ImageButton explainButton, @NonNull WebProgressBar progressBar,
      @NonNull RelativeLayout rightLayout, @NonNull View rightSpace,
      @NonNull TextView searchTaskTipsText, @NonNull ImageButton shareButton,
      @NonNull OptimizeIconView titleIconAdView, @NonNull TextView titleText,
      @NonNull FrameLayout webLayout, @NonNull WebView webView,
      @NonNull RelativeLayout rootLayout) {
    this.rootView = rootView;
    this.dataLoadingView = dataLoadingView;
    this.emptyDataView = emptyDataView;
    this.activityTitleBar = activityTitleBar;
    this.backButton = backButton;
    this.backContainer = backContainer;
    this.closeButton = closeButton;
    this.closeDivider = closeDivider;
    this.explainText = explainText;
    this.videoLayout = videoLayout;
    this.fullScreenVideoLayout = fullScreenVideoLayout;
    this.explainButton = explainButton;
    this.progressBar = progressBar;
    this.rightLayout = rightLayout;
    this.rightSpace = rightSpace;
    this.searchTaskTipsText = searchTaskTipsText;
    this.shareButton = shareButton;
    this.titleIconAdView = titleIconAdView;
    this.titleText = titleText;
    this.webLayout = webLayout;
    this.webView = webView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params for the root. Attaching is
    // done by hand so bind gets the inflated root, and attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // id is set before each lookup, and a null result breaks out of this block to the throw below.
    // Because lookups run top to bottom, a layout missing both back_btn and web_view reports
    // back_btn only.
    missingId: {
      id = R.id.activity_data_loading_view;
      // The included section is found by the id on its container. A null here reports
      // activity_data_loading_view, not any view inside the section.
      View activityDataLoadingView = rootView.findViewById(R.id.activity_data_loading_view);
      if (activityDataLoadingView == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind passes straight out of this method, skipping the
      // throw at the end of bind.
      ViewWebviewDataLoadingBinding dataLoadingView = ViewWebviewDataLoadingBinding.bind(activityDataLoadingView);

      id = R.id.activity_empty_data_view;
      View activityEmptyDataView = rootView.findViewById(R.id.activity_empty_data_view);
      if (activityEmptyDataView == null) {
        break missingId;
      }
      // Same pattern as the loading section: the container must exist here, and its own binding
      // class handles what is inside it.
      ViewEmptyDataBinding emptyDataView = ViewEmptyDataBinding.bind(activityEmptyDataView);

      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(R.id.activity_title_bar);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageView backButton = rootView.findViewById(R.id.back_btn);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.back_container;
      LinearLayout backContainer = rootView.findViewById(R.id.back_container);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.close_btn;
      ImageView closeButton = rootView.findViewById(R.id.close_btn);
      if (closeButton == null) {
        break missingId;
      }

      // The field is closeDivider but the id is close_divide; as a plain View, any view type in
      // the layout matches.
      id = R.id.close_divide;
      View closeDivider = rootView.findViewById(R.id.close_divide);
      if (closeDivider == null) {
        break missingId;
      }

      id = R.id.explain_tv;
      TextView explainText = rootView.findViewById(R.id.explain_tv);
      if (explainText == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout videoLayout = rootView.findViewById(R.id.fl_video);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.fl_video_full_screen;
      FrameLayout fullScreenVideoLayout = rootView.findViewById(R.id.fl_video_full_screen);
      if (fullScreenVideoLayout == null) {
        break missingId;
      }

      id = R.id.iv_explain;
      ImageButton explainButton = rootView.findViewById(R.id.iv_explain);
      if (explainButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      WebProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
      if (progressBar == null) {
        break missingId;
      }

      // This id is camel case (rightLayout), unlike its neighbours, so search the layout for it
      // exactly as written.
      id = R.id.rightLayout;
      RelativeLayout rightLayout = rootView.findViewById(R.id.rightLayout);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.right_space;
      View rightSpace = rootView.findViewById(R.id.right_space);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.search_task_tips_tv;
      TextView searchTaskTipsText = rootView.findViewById(R.id.search_task_tips_tv);
      if (searchTaskTipsText == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageButton shareButton = rootView.findViewById(R.id.share_btn);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.title_icon_ad_view;
      OptimizeIconView titleIconAdView = rootView.findViewById(R.id.title_icon_ad_view);
      if (titleIconAdView == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(R.id.title_text);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.web_layout;
      FrameLayout webLayout = rootView.findViewById(R.id.web_layout);
      if (webLayout == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(R.id.web_view);
      if (webView == null) {
        break missingId;
      }

      // This is the same cast as the first constructor argument below, so rootLayout and rootView
      // always refer to one object.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      // The cast requires a RelativeLayout root. Any other root type throws ClassCastException,
      // and here that happens at the rootLayout cast just above, before this line runs.
      return new ActivityWebviewBinding((RelativeLayout) rootView, dataLoadingView, emptyDataView,
          activityTitleBar, backButton, backContainer, closeButton, closeDivider, explainText,
          videoLayout, fullScreenVideoLayout, explainButton, progressBar, rightLayout, rightSpace,
          searchTaskTipsText, shareButton, titleIconAdView, titleText, webLayout, webView,
          rootLayout);
    }
    // Reached only through a break, so id holds the id whose lookup returned null, and
    // getResourceName turns it into the readable name put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
