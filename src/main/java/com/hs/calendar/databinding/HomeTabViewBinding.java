/*
 * Binds home_tab_view, whose views are inflated directly into a caller-supplied parent rather than
 * under a root of their own. The single inflate therefore requires a parent, attaches the layout
 * to it, and binds with parent as the root, so getRoot returns that parent. bind finds the status
 * text, sign image, sign text and tab text by ID and throws naming the first one missing.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class HomeTabViewBinding implements ViewBinding {
  /**
   * A plain View, because the root is whatever container the views were inflated into, not a fixed
   * layout type.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView homeTabViewPrayStatusText;

  @NonNull
  public final ImageView homeTabViewSignImg;

  @NonNull
  public final TextView homeTabViewSignText;

  @NonNull
  public final TextView homeTabViewText;

  private HomeTabViewBinding(@NonNull View rootView,
      @NonNull TextView homeTabViewPrayStatusText, @NonNull ImageView homeTabViewSignImg,
      @NonNull TextView homeTabViewSignText, @NonNull TextView homeTabViewText) {
    this.rootView = rootView;
    this.homeTabViewPrayStatusText = homeTabViewPrayStatusText;
    this.homeTabViewSignImg = homeTabViewSignImg;
    this.homeTabViewSignText = homeTabViewSignText;
    this.homeTabViewText = homeTabViewText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout must go into an existing parent, so a null parent is rejected up front with the
    // argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. Its result is ignored
    // because bind searches from parent.
    inflater.inflate(R.layout.home_tab_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeTabViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is pray status text, sign image, sign text, then tab text; id records each so a
    // break reports the first absent one.
    missingId: {
      id = R.id.home_tab_view_pray_status_text;
      TextView homeTabViewPrayStatusText = rootView.findViewById(R.id.home_tab_view_pray_status_text);
      if (homeTabViewPrayStatusText == null) {
        break missingId;
      }

      id = R.id.home_tab_view_sign_img;
      ImageView homeTabViewSignImg = rootView.findViewById(R.id.home_tab_view_sign_img);
      if (homeTabViewSignImg == null) {
        break missingId;
      }

      id = R.id.home_tab_view_sign_text;
      TextView homeTabViewSignText = rootView.findViewById(R.id.home_tab_view_sign_text);
      if (homeTabViewSignText == null) {
        break missingId;
      }

      id = R.id.home_tab_view_text;
      TextView homeTabViewText = rootView.findViewById(R.id.home_tab_view_text);
      if (homeTabViewText == null) {
        break missingId;
      }

      // No cast is needed because the root is kept as a plain View.
      return new HomeTabViewBinding(rootView, homeTabViewPrayStatusText, homeTabViewSignImg,
          homeTabViewSignText, homeTabViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
