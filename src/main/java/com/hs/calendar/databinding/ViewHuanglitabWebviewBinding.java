/*
 * Wraps the view_huanglitab_webview layout, whose root is a FrameLayout holding an image view, a
 * WebView and two included sublayouts. bind finds each part in order. For each included root it
 * finds the view by id and then passes it to that sublayout's own binding class, so this binding
 * holds a nested binding for each rather than a bare view.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ViewHuanglitabWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBackTop;

  /**
   * A nested binding over the view with id l_empty, built by ViewEmptyDataBinding.bind; lPb is
   * built the same way from l_pb.
   */
  @NonNull
  public final ViewEmptyDataBinding lEmpty;

  @NonNull
  public final ViewWebviewDataLoadingBinding lPb;

  @NonNull
  public final WebView wv;

  private ViewHuanglitabWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBackTop, @NonNull ViewEmptyDataBinding lEmpty,
      @NonNull ViewWebviewDataLoadingBinding lPb, @NonNull WebView wv) {
    this.rootView = rootView;
    this.ivBackTop = ivBackTop;
    this.lEmpty = lEmpty;
    this.lPb = lPb;
    this.wv = wv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHuanglitabWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHuanglitabWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_huanglitab_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHuanglitabWebviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported below.
    int id;
    missingId: {
      id = R.id.iv_back_top;
      ImageView ivBackTop = rootView.findViewById(id);
      if (ivBackTop == null) {
        break missingId;
      }

      id = R.id.l_empty;
      View lEmpty = rootView.findViewById(id);
      if (lEmpty == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a real view. If it throws,
      // that exception propagates as is rather than through the missing-view message below.
      ViewEmptyDataBinding binding_lEmpty = ViewEmptyDataBinding.bind(lEmpty);

      id = R.id.l_pb;
      View lPb = rootView.findViewById(id);
      if (lPb == null) {
        break missingId;
      }
      ViewWebviewDataLoadingBinding binding_lPb = ViewWebviewDataLoadingBinding.bind(lPb);

      id = R.id.wv;
      WebView wv = rootView.findViewById(id);
      if (wv == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new ViewHuanglitabWebviewBinding((FrameLayout) rootView, ivBackTop, binding_lEmpty,
          binding_lPb, wv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
