/*
 * Holds direct references to the news feed layout's eight named views plus its RelativeLayout
 * root, so callers avoid repeated view lookups. Both inflate overloads inflate
 * R.layout.fragment_news_feed detached, optionally add it to the parent, and pass the root to
 * bind. bind finds each view by ID and builds the binding only when every lookup succeeds;
 * otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.ErrorView;
import com.hs.calendar.view.LoadingView;
import com.hs.calendar.view.WebProgressBar;

/**
 * Instances come only from bind, which runs after every required view has been found, so each
 * public field is non-null for the binding's lifetime.
 */
public final class FragmentNewsFeedBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the passed root to
   * RelativeLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final TextView title;

  @NonNull
  public final ErrorView errorView;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final WebProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private FragmentNewsFeedBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backImage,
      @NonNull LinearLayout closeLayout, @NonNull RelativeLayout titleBar, @NonNull TextView title,
      @NonNull ErrorView errorView, @NonNull LoadingView loadingView,
      @NonNull WebProgressBar progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backImage = backImage;
    this.closeLayout = closeLayout;
    this.titleBar = titleBar;
    this.title = title;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false because an attaching inflate returns the parent rather than the
    // layout root that bind needs; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_news_feed, parent, false);
    // With attachToParent true and a null parent this call throws, so attaching requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsFeedBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID in id before searching, so a break leaves id holding the first ID
    // not found, which the code after the labeled block reports.
    missingId: {
      id = R.id.iv_back;
      ImageView backImage = (ImageView) rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.ll_close;
      LinearLayout closeLayout = (LinearLayout) rootView.findViewById(id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = (TextView) rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_error;
      ErrorView errorView = (ErrorView) rootView.findViewById(id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.view_loading;
      LoadingView loadingView = (LoadingView) rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.view_progress;
      WebProgressBar progressBar = (WebProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.wv_news_feed;
      WebView webView = (WebView) rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new FragmentNewsFeedBinding((RelativeLayout) rootView, backImage, closeLayout,
          titleBar, title, errorView, loadingView, progressBar, webView);
    }
    // Reached only by a break; getResourceName turns the numeric ID into its full resource name,
    // so a missing back image reports the name of R.id.iv_back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
