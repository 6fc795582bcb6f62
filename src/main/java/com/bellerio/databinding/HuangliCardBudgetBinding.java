/*
 * Binds the huangli_card_budget layout, a LinearLayout root with a MeasureGridView and two
 * TextViews, to typed fields. inflate builds the tree and passes the root to bind. bind checks the
 * three ids in order and either constructs the binding or throws for the first one missing.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.MeasureGridView;

public final class HuangliCardBudgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MeasureGridView gvCardTool;

  @NonNull
  public final TextView tvCalculateMore;

  @NonNull
  public final TextView tvHuangliCardTitle;

  /**
   * Only bind calls this, so all three child fields are non-null whenever an instance exists.
   */
  private HuangliCardBudgetBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureGridView gvCardTool, @NonNull TextView tvCalculateMore,
      @NonNull TextView tvHuangliCardTitle) {
    this.rootView = rootView;
    this.gvCardTool = gvCardTool;
    this.tvCalculateMore = tvCalculateMore;
    this.tvHuangliCardTitle = tvHuangliCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuangliCardBudgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuangliCardBudgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false stops the inflater from attaching. With attachToParent true, the addView below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.huangli_card_budget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuangliCardBudgetBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and reports its id below.
    int id;
    // id tracks the lookup in progress: gv_card_tool, then tv_calculate_more, then
    // tv_huangli_card_title. A break leaves it at the first absent one.
    missingId: {
      id = R.id.gv_card_tool;
      MeasureGridView gvCardTool = rootView.findViewById(id);
      if (gvCardTool == null) {
        break missingId;
      }

      id = R.id.tv_calculate_more;
      TextView tvCalculateMore = rootView.findViewById(id);
      if (tvCalculateMore == null) {
        break missingId;
      }

      id = R.id.tv_huangli_card_title;
      TextView tvHuangliCardTitle = rootView.findViewById(id);
      if (tvHuangliCardTitle == null) {
        break missingId;
      }

      return new HuangliCardBudgetBinding((LinearLayout) rootView, gvCardTool, tvCalculateMore,
          tvHuangliCardTitle);
    }
    // Reached only through a break, so id here is always an id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
