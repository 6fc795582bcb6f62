/*
 * Binds the huangli tab layout: inflate loads R.layout.fragment_tab_huangli detached, optionally
 * adds it to the parent, and bind looks up the recycler view, the prayer Lottie view and the side
 * view by ID. A binding is built only when all three are found; otherwise a NullPointerException
 * names the first missing ID.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.home.huangli.view.AdSidePrayView;
import com.hs.calendar.home.huangli.view.HuangLiRecyclerView;
import com.hs.calendar.home.huangli.view.PrayLottieView;

public final class FragmentTabHuangliBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdSidePrayView adSideView;

  @NonNull
  public final PrayLottieView lottieView;

  @NonNull
  public final HuangLiRecyclerView recyclerView;

  /**
   * Arguments come in field order, which differs from the order bind looks the views up.
   */
  private FragmentTabHuangliBinding(@NonNull RelativeLayout rootView,
      @NonNull AdSidePrayView adSideView, @NonNull PrayLottieView lottieView,
      @NonNull HuangLiRecyclerView recyclerView) {
    this.rootView = rootView;
    this.adSideView = adSideView;
    this.lottieView = lottieView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabHuangliBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabHuangliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflater returns the layout root that bind needs, not the parent.
    View root = inflater.inflate(R.layout.fragment_tab_huangli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabHuangliBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is recycler, Lottie, side view; when several are missing only the first in
      // this order is reported.
      id = R.id.rl_huangli_tab;
      HuangLiRecyclerView recyclerView = (HuangLiRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_lottie;
      PrayLottieView lottieView = (PrayLottieView) rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      // The ID wish_lottie_view is bound to the AdSidePrayView field adSideView, so the layout
      // must declare that class at this ID.
      id = R.id.wish_lottie_view;
      AdSidePrayView adSideView = (AdSidePrayView) rootView.findViewById(id);
      if (adSideView == null) {
        break missingId;
      }

      return new FragmentTabHuangliBinding((RelativeLayout) rootView, adSideView, lottieView,
          recyclerView);
    }
    // Reached only by a break, with id still set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
