/*
 * Gives typed access to the views of the card_tools layout under a LinearLayout root: a
 * MeasureGridView, a CardTitleView, four item TextViews plus a more TextView, and two LinearLayout
 * containers. The inflate methods create the view tree and forward its root to bind. bind resolves
 * each child by ID and aborts with an exception naming the first ID it cannot find. Otherwise it
 * fills the final fields through the private constructor.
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
import com.hs.calendar.home.ui.cards.CardTitleView;
import com.hs.calendar.view.MeasureGridView;

public final class CardToolsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * The generic findViewById result is cast to this declared custom type on assignment in bind. A
   * layout that uses another view class for this ID makes bind fail with ClassCastException.
   */
  @NonNull
  public final MeasureGridView cardCesuanGridView;

  @NonNull
  public final CardTitleView cardCesuanTitleView;

  /**
   * freeToolItem1 to freeToolItem4 are four separate fields with no array. Code that walks them by
   * index must list them itself.
   */
  @NonNull
  public final TextView freeToolItem1;

  @NonNull
  public final TextView freeToolItem2;

  @NonNull
  public final TextView freeToolItem3;

  @NonNull
  public final TextView freeToolItem4;

  @NonNull
  public final TextView freeToolMore;

  @NonNull
  public final LinearLayout freeToolsLayout;

  @NonNull
  public final LinearLayout llFreeToolMore;

  /**
   * Private, so only bind, after its null checks, creates instances. Five parameters share the
   * type TextView and three share LinearLayout, so argument order here and in bind must match the
   * fields exactly.
   */
  private CardToolsBinding(@NonNull LinearLayout rootLayout,
      @NonNull MeasureGridView cardCesuanGridView, @NonNull CardTitleView cardCesuanTitleView,
      @NonNull TextView freeToolItem1, @NonNull TextView freeToolItem2,
      @NonNull TextView freeToolItem3, @NonNull TextView freeToolItem4,
      @NonNull TextView freeToolMore, @NonNull LinearLayout freeToolsLayout,
      @NonNull LinearLayout llFreeToolMore) {
    this.rootLayout = rootLayout;
    this.cardCesuanGridView = cardCesuanGridView;
    this.cardCesuanTitleView = cardCesuanTitleView;
    this.freeToolItem1 = freeToolItem1;
    this.freeToolItem2 = freeToolItem2;
    this.freeToolItem3 = freeToolItem3;
    this.freeToolItem4 = freeToolItem4;
    this.freeToolMore = freeToolMore;
    this.freeToolsLayout = freeToolsLayout;
    this.llFreeToolMore = llFreeToolMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, is returned and passed to
    // bind. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.card_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardToolsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID first, so a break leaves id naming the first view that could not
    // be found, in the order listed here.
    missingId: {
      id = R.id.card_cesuan_grid_view;
      MeasureGridView cardCesuanGridView = rootView.findViewById(id);
      if (cardCesuanGridView == null) {
        break missingId;
      }

      id = R.id.card_cesuan_title_view;
      CardTitleView cardCesuanTitleView = rootView.findViewById(id);
      if (cardCesuanTitleView == null) {
        break missingId;
      }

      id = R.id.free_tool_item1;
      TextView freeToolItem1 = rootView.findViewById(id);
      if (freeToolItem1 == null) {
        break missingId;
      }

      id = R.id.free_tool_item2;
      TextView freeToolItem2 = rootView.findViewById(id);
      if (freeToolItem2 == null) {
        break missingId;
      }

      id = R.id.free_tool_item3;
      TextView freeToolItem3 = rootView.findViewById(id);
      if (freeToolItem3 == null) {
        break missingId;
      }

      id = R.id.free_tool_item4;
      TextView freeToolItem4 = rootView.findViewById(id);
      if (freeToolItem4 == null) {
        break missingId;
      }

      id = R.id.free_tool_more;
      TextView freeToolMore = rootView.findViewById(id);
      if (freeToolMore == null) {
        break missingId;
      }

      id = R.id.free_tools_layout;
      LinearLayout freeToolsLayout = rootView.findViewById(id);
      if (freeToolsLayout == null) {
        break missingId;
      }

      id = R.id.ll_free_tool_more;
      LinearLayout llFreeToolMore = rootView.findViewById(id);
      if (llFreeToolMore == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a different root class throws ClassCastException after
      // every child was found.
      return new CardToolsBinding((LinearLayout) rootView, cardCesuanGridView, cardCesuanTitleView,
          freeToolItem1, freeToolItem2, freeToolItem3, freeToolItem4, freeToolMore, freeToolsLayout,
          llFreeToolMore);
    }
    // Builds the error text from the resource name of the ID that was missing and throws; no
    // binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
