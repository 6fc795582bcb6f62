/*
 * Binds the spare_no_network_view layout: its RelativeLayout root is exposed both as the root and
 * as noNetworkLayout, plus one TextView found by ID. The inflate overloads create the tree and
 * call bind, which checks that the TextView exists before building the instance.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class SpareNoNetworkViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout noNetworkLayout;

  @NonNull
  public final TextView noNetworkViewTv;

  private SpareNoNetworkViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout noNetworkLayout, @NonNull TextView noNetworkViewTv) {
    this.rootView = rootView;
    this.noNetworkLayout = noNetworkLayout;
    this.noNetworkViewTv = noNetworkViewTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpareNoNetworkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpareNoNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spare_no_network_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpareNoNetworkViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any ID is assigned. The compiler still accepts the error path,
      // because the only break happens after id is set below.
      RelativeLayout noNetworkLayout = (RelativeLayout) rootView;

      id = R.id.no_network_view_tv;
      // findViewById searches the root and its descendants. The result is cast to TextView through
      // generic inference, so a view of another type under this ID throws a ClassCastException
      // instead of reaching the null check.
      TextView noNetworkViewTv = rootView.findViewById(id);
      if (noNetworkViewTv == null) {
        break missingId;
      }

      return new SpareNoNetworkViewBinding((RelativeLayout) rootView, noNetworkLayout,
          noNetworkViewTv);
    }
    // Only this one TextView can be missing here, so the message always names no_network_view_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
