/*
 * Binds the fragment_tab_huangli view tree, exposing its single HuangLiRecyclerView list under a
 * RelativeLayout root. Both inflate overloads inflate the layout, add it to the parent only when
 * asked, and then call bind. bind throws a NullPointerException naming rl_huangli_tab when that
 * view is missing, so an instance always holds the list.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.home.huangli.view.HuangLiRecyclerView;

public final class FragmentTabHuangliBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final HuangLiRecyclerView huangliList;

  private FragmentTabHuangliBinding(@NonNull RelativeLayout rootView,
      @NonNull HuangLiRecyclerView huangliList) {
    this.rootView = rootView;
    this.huangliList = huangliList;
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
    View root = inflater.inflate(R.layout.fragment_tab_huangli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the add, so a missing list throws with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentTabHuangliBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.rl_huangli_tab;
      // The generic lookup is cast to HuangLiRecyclerView on assignment, so a different view class
      // under rl_huangli_tab fails with ClassCastException instead of the missing-view message.
      HuangLiRecyclerView huangliList = rootView.findViewById(id);
      if (huangliList == null) {
        break missingId;
      }

      return new FragmentTabHuangliBinding((RelativeLayout) rootView, huangliList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
