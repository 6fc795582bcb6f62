/*
 * Binds the full_calendar_app_widget_item layout to typed fields for its RelativeLayout root and
 * seven other views. inflate produces the tree, and bind looks up six children by id while the
 * root itself serves as rlItem. A missing child is reported by its id, and a wrong root type fails
 * at the cast.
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

public final class FullCalendarAppWidgetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlBg;

  /**
   * Same object as the value returned by getRoot, since bind assigns the root view to it.
   */
  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvFestival1;

  @NonNull
  public final TextView tvFestival2;

  @NonNull
  public final TextView tvFestival2InOtherMonth;

  @NonNull
  public final TextView tvWorkOrRest;

  /**
   * rootView and rlItem arrive as the same reference, and the constructor keeps both without
   * comparing them.
   */
  private FullCalendarAppWidgetItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlBg, @NonNull RelativeLayout rlItem, @NonNull RelativeLayout rlTop,
      @NonNull TextView tvDay, @NonNull TextView tvFestival1, @NonNull TextView tvFestival2,
      @NonNull TextView tvFestival2InOtherMonth, @NonNull TextView tvWorkOrRest) {
    this.rootView = rootView;
    this.rlBg = rlBg;
    this.rlItem = rlItem;
    this.rlTop = rlTop;
    this.tvDay = tvDay;
    this.tvFestival1 = tvFestival1;
    this.tvFestival2 = tvFestival2;
    this.tvFestival2InOtherMonth = tvFestival2InOtherMonth;
    this.tvWorkOrRest = tvWorkOrRest;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullCalendarAppWidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullCalendarAppWidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the false keeps the root detached until the check
    // below.
    View root = inflater.inflate(R.layout.full_calendar_app_widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullCalendarAppWidgetItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its id below.
    int id;
    // The ids are checked in the order rl_bg, rl_top, tv_day, tv_festival_1, tv_festival_2,
    // tv_festival_2_in_other_month, tv_work_or_rest. The first one not found ends the block with
    // id still set to it.
    missingId: {
      id = R.id.rl_bg;
      RelativeLayout rlBg = rootView.findViewById(id);
      if (rlBg == null) {
        break missingId;
      }

      // No lookup and no null check here, because rlItem is the root itself. The cast throws
      // ClassCastException if the root is not a RelativeLayout, before rl_top or any later child
      // is searched for.
      RelativeLayout rlItem = (RelativeLayout) rootView;

      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_festival_1;
      TextView tvFestival1 = rootView.findViewById(id);
      if (tvFestival1 == null) {
        break missingId;
      }

      id = R.id.tv_festival_2;
      TextView tvFestival2 = rootView.findViewById(id);
      if (tvFestival2 == null) {
        break missingId;
      }

      id = R.id.tv_festival_2_in_other_month;
      TextView tvFestival2InOtherMonth = rootView.findViewById(id);
      if (tvFestival2InOtherMonth == null) {
        break missingId;
      }

      id = R.id.tv_work_or_rest;
      TextView tvWorkOrRest = rootView.findViewById(id);
      if (tvWorkOrRest == null) {
        break missingId;
      }

      // Casting rootView again yields the same object already held as rlItem.
      return new FullCalendarAppWidgetItemBinding((RelativeLayout) rootView, rlBg, rlItem, rlTop,
          tvDay, tvFestival1, tvFestival2, tvFestival2InOtherMonth, tvWorkOrRest);
    }
    // Throws with the resource name of the first absent id, so no binding is ever returned with a
    // null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
