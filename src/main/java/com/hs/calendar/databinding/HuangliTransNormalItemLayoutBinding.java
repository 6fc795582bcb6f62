/*
 * Binds the huangli_trans_normal_item_layout layout: a LinearLayout root with six TextViews and
 * one divider View. inflate produces the tree and bind looks up all seven children by ID, building
 * the binding only when each is found; a missing child aborts with an exception naming it. Fields
 * are final, so a binding stays tied to the one view tree it was bound to.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class HuangliTransNormalItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content1;

  @NonNull
  public final TextView content2;

  @NonNull
  public final TextView desc;

  /**
   * Held as a plain View, so any view class under huangli_trans_divider satisfies bind.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * Parameters are in field name order, not in the order bind looks the views up, so arguments at
   * the call below are matched by name.
   */
  private HuangliTransNormalItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content1, @NonNull TextView content2, @NonNull TextView desc,
      @NonNull View divider, @NonNull TextView title, @NonNull TextView title1,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.content1 = content1;
    this.content2 = content2;
    this.desc = desc;
    this.divider = divider;
    this.title = title;
    this.title1 = title1;
    this.title2 = title2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuangliTransNormalItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuangliTransNormalItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.huangli_trans_normal_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuangliTransNormalItemLayoutBinding bind(@NonNull View rootView) {
    // Find each required child; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookups follow ID name order; e.g. if tv_huangli_desc and tv_trans_title2 are both absent,
      // the break fires at tv_huangli_desc and that name is reported, never reaching the later
      // check.
      id = R.id.huangli_trans_divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_huangli_desc;
      TextView desc = rootView.findViewById(id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.tv_huangli_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_trans_content1;
      TextView content1 = rootView.findViewById(id);
      if (content1 == null) {
        break missingId;
      }

      id = R.id.tv_trans_content2;
      TextView content2 = rootView.findViewById(id);
      if (content2 == null) {
        break missingId;
      }

      id = R.id.tv_trans_title1;
      TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.tv_trans_title2;
      TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root is cast to LinearLayout, so another
      // root type throws ClassCastException.
      return new HuangliTransNormalItemLayoutBinding((LinearLayout) rootView, content1, content2,
          desc, divider, title, title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
