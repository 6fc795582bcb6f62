/*
 * Binds the huangli_trans_yiji_item_layout layout, a LinearLayout root holding a title TextView,
 * an ImageView and two nested LinearLayouts. bind resolves the four children by ID in name order
 * and constructs the binding only once all are present; otherwise it throws with the first missing
 * ID.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class HuangliTransYijiItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * jiLayout and yiLayout are LinearLayouts, so as ViewGroups they accept child views through
   * addView.
   */
  @NonNull
  public final LinearLayout jiLayout;

  @NonNull
  public final ImageView jiIcon;

  @NonNull
  public final LinearLayout yiLayout;

  @NonNull
  public final TextView title;

  private HuangliTransYijiItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout jiLayout, @NonNull ImageView jiIcon, @NonNull LinearLayout yiLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.jiLayout = jiLayout;
    this.jiIcon = jiIcon;
    this.yiLayout = yiLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuangliTransYijiItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuangliTransYijiItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.huangli_trans_yiji_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuangliTransYijiItemLayoutBinding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.huangli_ji_icon;
      ImageView jiIcon = rootView.findViewById(id);
      if (jiIcon == null) {
        break missingId;
      }

      // Reached only after huangli_ji_icon resolved; a null here reports huangli_trans_ji_layout
      // even if the later IDs are missing too.
      id = R.id.huangli_trans_ji_layout;
      LinearLayout jiLayout = rootView.findViewById(id);
      if (jiLayout == null) {
        break missingId;
      }

      id = R.id.huangli_trans_yi_layout;
      LinearLayout yiLayout = rootView.findViewById(id);
      if (yiLayout == null) {
        break missingId;
      }

      id = R.id.tv_huangli_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // All four views are non-null at this point, matching the @NonNull fields.
      return new HuangliTransYijiItemLayoutBinding((LinearLayout) rootView, jiLayout, jiIcon,
          yiLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries the full resource name, so the failing child can be identified from
    // the message alone.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
