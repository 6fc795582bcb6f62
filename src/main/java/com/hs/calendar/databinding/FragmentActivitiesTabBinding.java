/*
 * Binds the fragment_activities_tab layout, a RelativeLayout holding back and share ImageButtons,
 * a title bar, a title TextView, a refresh LinearLayout with its icon, a WebProgressBar and a
 * WebView. The inflate overloads inflate the layout and pass it to bind. bind resolves all eight
 * children by id in field order and constructs the binding only when none is missing. Callers then
 * reach the views through the public final fields, and getRoot returns the root.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.WebProgressBar;

public final class FragmentActivitiesTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final LinearLayout flRefresh;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final WebProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlTitleBar;

  @NonNull
  public final ImageButton shareBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final WebView webView;

  private FragmentActivitiesTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton backBtn, @NonNull LinearLayout flRefresh, @NonNull ImageView ivRefresh,
      @NonNull WebProgressBar progressBar, @NonNull RelativeLayout rlTitleBar,
      @NonNull ImageButton shareBtn, @NonNull TextView tvTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.flRefresh = flRefresh;
    this.ivRefresh = ivRefresh;
    this.progressBar = progressBar;
    this.rlTitleBar = rlTitleBar;
    this.shareBtn = shareBtn;
    this.tvTitle = tvTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivitiesTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there is no parent, so the root gets no
    // parent-supplied layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivitiesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_activities_tab, parent, false);
    // Adding the view here, instead of letting the inflater attach it, keeps root pointing at this
    // layout's top view, which bind needs. addView on a null parent throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivitiesTabBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives failures a single exit: any null lookup breaks out to the throw
    // below with id still set to the failing resource, while success returns from inside the
    // block.
    missingId: {
      id = R.id.back_btn;
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.fl_refresh;
      LinearLayout flRefresh = rootView.findViewById(id);
      if (flRefresh == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = rootView.findViewById(id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      WebProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_title_bar;
      RelativeLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.share_btn;
      ImageButton shareBtn = rootView.findViewById(id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // All eight references are non-null here. The RelativeLayout cast fails with
      // ClassCastException if bind is given a view of another type.
      return new FragmentActivitiesTabBinding((RelativeLayout) rootView, backBtn, flRefresh,
          ivRefresh, progressBar, rlTitleBar, shareBtn, tvTitle, webView);
    }
    // A missing view is reported as a NullPointerException whose message ends with the full
    // resource name of the id. For example, the message names web_view if that is the only absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
