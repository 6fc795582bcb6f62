/*
 * Binds home_tab_layout, a FrameLayout root holding a background LinearLayout, a tips TextView, a
 * container LinearLayout and a plain background View. The inflate overloads inflate the layout
 * detached, add it to parent if asked, then call bind. bind resolves each child by ID and throws
 * on the first one that is absent.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class HomeTabLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout homeTabLayoutBg;

  @NonNull
  public final TextView homeTabTipsView;

  /**
   * Only the container itself is bound here; any views later placed inside it are not tracked by
   * this binding.
   */
  @NonNull
  public final LinearLayout homeTabViewContainer;

  @NonNull
  public final View viewTabBg;

  private HomeTabLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout homeTabLayoutBg, @NonNull TextView homeTabTipsView,
      @NonNull LinearLayout homeTabViewContainer, @NonNull View viewTabBg) {
    this.rootView = rootView;
    this.homeTabLayoutBg = homeTabLayoutBg;
    this.homeTabTipsView = homeTabTipsView;
    this.homeTabViewContainer = homeTabViewContainer;
    this.viewTabBg = viewTabBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the FrameLayout root rather than parent; attachment, if
    // wanted, happens through addView.
    View root = inflater.inflate(R.layout.home_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order home_tab_layout_bg, home_tab_tips_view, home_tab_view_container,
    // view_tab_bg. id always holds the ID being checked, so the exception reports the first one
    // for which findViewById returned null.
    missingId: {
      id = R.id.home_tab_layout_bg;
      LinearLayout homeTabLayoutBg = rootView.findViewById(R.id.home_tab_layout_bg);
      if (homeTabLayoutBg == null) {
        break missingId;
      }

      id = R.id.home_tab_tips_view;
      TextView homeTabTipsView = rootView.findViewById(R.id.home_tab_tips_view);
      if (homeTabTipsView == null) {
        break missingId;
      }

      id = R.id.home_tab_view_container;
      LinearLayout homeTabViewContainer = rootView.findViewById(R.id.home_tab_view_container);
      if (homeTabViewContainer == null) {
        break missingId;
      }

      id = R.id.view_tab_bg;
      View viewTabBg = rootView.findViewById(R.id.view_tab_bg);
      if (viewTabBg == null) {
        break missingId;
      }

      // Reaching here means all four children exist; the cast still throws if the root is not a
      // FrameLayout.
      return new HomeTabLayoutBinding((FrameLayout) rootView, homeTabLayoutBg, homeTabTipsView,
          homeTabViewContainer, viewTabBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
