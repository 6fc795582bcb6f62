/*
 * Binds the mixed huangli tab layout, which holds three RelativeLayout title bars, back-to-top
 * image and text, a share image, subscribe text, a PagerSlidingTabStrip and a ViewPager under a
 * LinearLayout root. The inflate overloads load R.layout.fragment_tab_huangli_mixed detached,
 * optionally add it to the parent, then bind finds all nine views by ID. bind constructs the
 * binding only when every lookup succeeds and otherwise throws a NullPointerException naming the
 * first missing ID, so the layout's IDs and view types must match the casts here.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.R;
import com.hs.calendar.view.PagerSlidingTabStrip;

/**
 * Only bind creates instances, so every public field is non-null.
 */
public final class FragmentTabHuangliMixedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView backToTopImage;

  @NonNull
  public final TextView backToTopText;

  @NonNull
  public final RelativeLayout calculateTitleBar;

  @NonNull
  public final RelativeLayout normalTitleBar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final TextView subscribeText;

  /**
   * Project view class; bind casts the mixed_huang_li_tabs lookup to it, so the layout must
   * declare this class or a subclass there.
   */
  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  private FragmentTabHuangliMixedBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView backToTopImage,
      @NonNull TextView backToTopText,
      @NonNull RelativeLayout calculateTitleBar, @NonNull RelativeLayout normalTitleBar,
      @NonNull ViewPager pager, @NonNull ImageView shareImage, @NonNull TextView subscribeText,
      @NonNull PagerSlidingTabStrip tabStrip) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.backToTopImage = backToTopImage;
    this.backToTopText = backToTopText;
    this.calculateTitleBar = calculateTitleBar;
    this.normalTitleBar = normalTitleBar;
    this.pager = pager;
    this.shareImage = shareImage;
    this.subscribeText = subscribeText;
    this.tabStrip = tabStrip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHuangliMixedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHuangliMixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the inflater returns the layout root, which bind casts to
    // LinearLayout, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_tab_huangli_mixed, parent, false);
    // A null parent with attachToParent true throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHuangliMixedBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id at the first missing view.
    missingId: {
      // Lookups run in alphabetical order of their ID names, not field order: the share image is
      // checked before the tab strip, and both before the calculate and normal title bars.
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = (RelativeLayout) rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_back_to_top;
      ImageView backToTopImage = (ImageView) rootView.findViewById(id);
      if (backToTopImage == null) {
        break missingId;
      }

      id = R.id.iv_fragment_tab_huangli_share;
      ImageView shareImage = (ImageView) rootView.findViewById(id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.mixed_huang_li_tabs;
      PagerSlidingTabStrip tabStrip = (PagerSlidingTabStrip) rootView.findViewById(id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.rl_calculate_title_bar;
      RelativeLayout calculateTitleBar = (RelativeLayout) rootView.findViewById(id);
      if (calculateTitleBar == null) {
        break missingId;
      }

      id = R.id.rl_normal_title_bar;
      RelativeLayout normalTitleBar = (RelativeLayout) rootView.findViewById(id);
      if (normalTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_back_to_top;
      TextView backToTopText = (TextView) rootView.findViewById(id);
      if (backToTopText == null) {
        break missingId;
      }

      id = R.id.tv_fragment_tab_subscribe_fortune;
      TextView subscribeText = (TextView) rootView.findViewById(id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.vp_fragment_tab_huangli_mixed;
      ViewPager pager = (ViewPager) rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the lookup sequence; swapping two
      // same-typed arguments such as the RelativeLayout title bars would compile but bind the
      // wrong views.
      return new FragmentTabHuangliMixedBinding((LinearLayout) rootView, activityTitleBar,
          backToTopImage, backToTopText, calculateTitleBar, normalTitleBar, pager, shareImage,
          subscribeText, tabStrip);
    }
    // Reached only via a break; getResourceName turns the failing ID into its resource name, so a
    // missing pager reports the name of R.id.vp_fragment_tab_huangli_mixed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
