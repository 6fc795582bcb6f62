/*
 * Binds the views of the fragment_tab_huangli_mixed layout to typed fields. Both inflate methods
 * create the view tree and pass its root to bind. bind looks up each required child by id in a
 * fixed order, throws at the first one that is absent, and otherwise builds one instance through
 * the private constructor. Callers then reach the children through the public final fields and the
 * tree through getRoot, and none of these references change after construction.
 */
package com.bellerio.databinding;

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

import com.bellerio.R;

/**
 * Instances exist only through bind, so every field below refers to a view that was found under
 * the same root at bind time.
 */
public final class FragmentTabHuangliMixedBinding implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot. bind casts the root it receives to
   * LinearLayout, so any other root type fails with ClassCastException before this is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView ivBackToTop;

  @NonNull
  public final ImageView ivFragmentTabHuangliShare;

  @NonNull
  public final ImageView ivHuangliCustomService;

  @NonNull
  public final RelativeLayout rlCalculateTitleBar;

  @NonNull
  public final RelativeLayout rlNormalTitleBar;

  @NonNull
  public final TextView tvBackToTop;

  @NonNull
  public final TextView tvFragmentTabSubscribeFortune;

  @NonNull
  public final TextView tvTabFortune;

  @NonNull
  public final ViewPager vpFragmentTabHuangliMixed;

  /**
   * Private so that only bind can create an instance, after checking all ten children. It stores
   * the references it is given and looks nothing up.
   */
  private FragmentTabHuangliMixedBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView ivBackToTop,
      @NonNull ImageView ivFragmentTabHuangliShare, @NonNull ImageView ivHuangliCustomService,
      @NonNull RelativeLayout rlCalculateTitleBar, @NonNull RelativeLayout rlNormalTitleBar,
      @NonNull TextView tvBackToTop, @NonNull TextView tvFragmentTabSubscribeFortune,
      @NonNull TextView tvTabFortune, @NonNull ViewPager vpFragmentTabHuangliMixed) {
    this.rootView = rootView;
    this.activityTitleBar = activityTitleBar;
    this.ivBackToTop = ivBackToTop;
    this.ivFragmentTabHuangliShare = ivFragmentTabHuangliShare;
    this.ivHuangliCustomService = ivHuangliCustomService;
    this.rlCalculateTitleBar = rlCalculateTitleBar;
    this.rlNormalTitleBar = rlNormalTitleBar;
    this.tvBackToTop = tvBackToTop;
    this.tvFragmentTabSubscribeFortune = tvFragmentTabSubscribeFortune;
    this.tvTabFortune = tvTabFortune;
    this.vpFragmentTabHuangliMixed = vpFragmentTabHuangliMixed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHuangliMixedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHuangliMixedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent for layout params while keeping
    // the root detached. The returned view is therefore the layout root, not the parent.
    View root = inflater.inflate(R.layout.fragment_tab_huangli_mixed, parent, false);
    // Attaching is done by hand afterwards, so with attachToParent true a null parent makes this
    // call throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHuangliMixedBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its id below.
    int id;
    // The labeled block works as a forward jump: id always holds the id of the lookup in progress,
    // so a break leaves it naming the first child not found. Checks run in source order, so if
    // tv_back_to_top and vp_fragment_tab_huangli_mixed are both absent, only tv_back_to_top is
    // reported.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      id = R.id.iv_back_to_top;
      ImageView ivBackToTop = rootView.findViewById(id);
      if (ivBackToTop == null) {
        break missingId;
      }

      id = R.id.iv_fragment_tab_huangli_share;
      ImageView ivFragmentTabHuangliShare = rootView.findViewById(id);
      if (ivFragmentTabHuangliShare == null) {
        break missingId;
      }

      id = R.id.iv_huangli_custom_service;
      ImageView ivHuangliCustomService = rootView.findViewById(id);
      if (ivHuangliCustomService == null) {
        break missingId;
      }

      id = R.id.rl_calculate_title_bar;
      RelativeLayout rlCalculateTitleBar = rootView.findViewById(id);
      if (rlCalculateTitleBar == null) {
        break missingId;
      }

      id = R.id.rl_normal_title_bar;
      RelativeLayout rlNormalTitleBar = rootView.findViewById(id);
      if (rlNormalTitleBar == null) {
        break missingId;
      }

      id = R.id.tv_back_to_top;
      TextView tvBackToTop = rootView.findViewById(id);
      if (tvBackToTop == null) {
        break missingId;
      }

      id = R.id.tv_fragment_tab_subscribe_fortune;
      TextView tvFragmentTabSubscribeFortune = rootView.findViewById(id);
      if (tvFragmentTabSubscribeFortune == null) {
        break missingId;
      }

      id = R.id.tv_tab_fortune;
      TextView tvTabFortune = rootView.findViewById(id);
      if (tvTabFortune == null) {
        break missingId;
      }

      id = R.id.vp_fragment_tab_huangli_mixed;
      ViewPager vpFragmentTabHuangliMixed = rootView.findViewById(id);
      if (vpFragmentTabHuangliMixed == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. The cast requires the root to be a
      // LinearLayout.
      return new FragmentTabHuangliMixedBinding((LinearLayout) rootView, activityTitleBar,
          ivBackToTop, ivFragmentTabHuangliShare, ivHuangliCustomService, rlCalculateTitleBar,
          rlNormalTitleBar, tvBackToTop, tvFragmentTabSubscribeFortune, tvTabFortune,
          vpFragmentTabHuangliMixed);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // failure is raised as NullPointerException rather than returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
