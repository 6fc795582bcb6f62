/*
 * Binds the view_huangli_date_layout layout, exposing its LinearLayout root, an ImageView and a
 * TextView. The root is exposed twice, through getRoot and through containerLayout. inflate and
 * bind follow the same path as the other layout bindings. bind resolves the two child IDs and
 * throws a NullPointerException naming the first missing one.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

/**
 * 黄历日期布局
 */
public final class ViewHuangliDateLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView backTodayIcon;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final TextView titleDateView;

  private ViewHuangliDateLayoutBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView backTodayIcon, @NonNull LinearLayout containerLayout,
      @NonNull TextView titleDateView) {
    this.rootLayout = rootLayout;
    this.backTodayIcon = backTodayIcon;
    this.containerLayout = containerLayout;
    this.titleDateView = titleDateView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewHuangliDateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent; the root's layout_ attributes get no LayoutParams until the
    // caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHuangliDateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching is done by addView, which needs parent
    // to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_huangli_date_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHuangliDateLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_title_back_today;
      ImageView backTodayIcon = rootView.findViewById(id);
      if (backTodayIcon == null) {
        break missingId;
      }

      // The cast sits between the two lookups. If iv_title_back_today is missing, the
      // NullPointerException comes first; otherwise a non-LinearLayout root throws
      // ClassCastException before tv_title_date is checked.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.tv_title_date;
      TextView titleDateView = rootView.findViewById(id);
      if (titleDateView == null) {
        break missingId;
      }

      return new ViewHuangliDateLayoutBinding((LinearLayout) rootView, backTodayIcon,
          containerLayout, titleDateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
