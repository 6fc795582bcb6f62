/*
 * Binds the view_huanglitab_webview layout: a FrameLayout root with a WebView, an ImageView and
 * two included sub-layouts. The included sub-layouts are exposed as their own binding objects
 * rather than as plain views. bind finds each include's root view by ID and hands it to the
 * matching binding's bind method. Missing direct views or include roots raise a
 * NullPointerException naming the first missing ID, in lookup order.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

/**
 * WebView黄历页布局管理器
 */
public final class ViewHuanglitabWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView backTopIcon;

  @NonNull
  public final ViewEmptyDataBinding emptyBinding;

  @NonNull
  public final ViewWebviewDataLoadingBinding loadingBinding;

  @NonNull
  public final WebView webView;

  private ViewHuanglitabWebviewBinding(@NonNull FrameLayout rootLayout,
      @NonNull ImageView backTopIcon, @NonNull ViewEmptyDataBinding emptyBinding,
      @NonNull ViewWebviewDataLoadingBinding loadingBinding, @NonNull WebView webView) {
    this.rootLayout = rootLayout;
    this.backTopIcon = backTopIcon;
    this.emptyBinding = emptyBinding;
    this.loadingBinding = loadingBinding;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewHuanglitabWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHuanglitabWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only provides LayoutParams and a true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_huanglitab_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHuanglitabWebviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_back_top;
      ImageView backTopIcon = rootView.findViewById(id);
      if (backTopIcon == null) {
        break missingId;
      }

      id = R.id.l_empty;
      // An included layout is found as a plain View by its include ID and only checked for null
      // here; its inner views are resolved by ViewEmptyDataBinding.bind in the next step.
      View lEmpty = rootView.findViewById(id);
      if (lEmpty == null) {
        break missingId;
      }
      ViewEmptyDataBinding emptyBinding = ViewEmptyDataBinding.bind(lEmpty);

      id = R.id.l_pb;
      View lPb = rootView.findViewById(id);
      if (lPb == null) {
        break missingId;
      }
      // Runs only after l_empty has been bound successfully, so a failure inside the first include
      // stops binding before l_pb is looked up.
      ViewWebviewDataLoadingBinding loadingBinding = ViewWebviewDataLoadingBinding.bind(lPb);

      id = R.id.wv;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Reaching this point means all four IDs resolved; the root cast expects a FrameLayout.
      return new ViewHuanglitabWebviewBinding((FrameLayout) rootView, backTopIcon, emptyBinding,
          loadingBinding, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
