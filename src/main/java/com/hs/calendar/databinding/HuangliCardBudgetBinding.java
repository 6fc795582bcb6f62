/*
 * Binds huangli_card_budget, a LinearLayout card with two TextViews and a MeasureGridView. Callers
 * inflate it through either overload or hand an existing root to bind. bind resolves the three
 * children by ID and throws if any is missing.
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
import com.hs.calendar.view.MeasureGridView;

public final class HuangliCardBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCalculateMore;

  @NonNull
  public final TextView tvHuangliCardTitle;

  @NonNull
  public final MeasureGridView gvCardTool;

  private HuangliCardBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCalculateMore, @NonNull TextView tvHuangliCardTitle,
      @NonNull MeasureGridView gvCardTool) {
    this.rootView = rootView;
    this.tvCalculateMore = tvCalculateMore;
    this.tvHuangliCardTitle = tvHuangliCardTitle;
    this.gvCardTool = gvCardTool;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuangliCardBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuangliCardBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is added separately so bind receives the
    // LinearLayout.
    View root = inflater.inflate(R.layout.huangli_card_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuangliCardBudgetBinding bind(@NonNull View rootView) {
    int id;
    // Checks gv_card_tool, then tv_calculate_more, then tv_huangli_card_title. A missing grid is
    // therefore reported even if both TextViews are missing too.
    missingId: {
      id = R.id.gv_card_tool;
      MeasureGridView gvCardTool = rootView.findViewById(R.id.gv_card_tool);
      if (gvCardTool == null) {
        break missingId;
      }

      id = R.id.tv_calculate_more;
      TextView tvCalculateMore = rootView.findViewById(R.id.tv_calculate_more);
      if (tvCalculateMore == null) {
        break missingId;
      }

      id = R.id.tv_huangli_card_title;
      TextView tvHuangliCardTitle = rootView.findViewById(R.id.tv_huangli_card_title);
      if (tvHuangliCardTitle == null) {
        break missingId;
      }

      // The constructor takes the grid last although it is found first, so the argument order
      // differs from the lookup order.
      return new HuangliCardBudgetBinding((LinearLayout) rootView, tvCalculateMore,
          tvHuangliCardTitle, gvCardTool);
    }
    // getResourceName yields the full name of the missing ID, which is appended to the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
