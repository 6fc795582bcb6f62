/*
 * Binds the card_hearth_preservation layout, a LinearLayout root with a MeasureListView, title and
 * more texts, a more row, and a no-data area with its own texts. inflate builds the tree and bind
 * resolves the seven children in a fixed order. bind throws a NullPointerException naming the
 * first absent id. Users show or hide these views through the final fields; nothing here tracks
 * state.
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
import com.hs.calendar.view.MeasureListView;

public final class CardHearthPreservationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup requires the view at card_free_tools_grid_view to be a MeasureListView in this
   * layout; another type throws ClassCastException in bind.
   */
  @NonNull
  public final MeasureListView gridView;

  @NonNull
  public final TextView moreText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout moreLayout;

  /**
   * Paired with noDataText and refreshText, which are looked up after it. A layout missing only
   * refreshText still fails the whole bind.
   */
  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final TextView noDataText;

  @NonNull
  public final TextView refreshText;

  private CardHearthPreservationBinding(@NonNull LinearLayout rootView,
      @NonNull MeasureListView gridView, @NonNull TextView moreText, @NonNull TextView titleText,
      @NonNull LinearLayout moreLayout, @NonNull LinearLayout noDataLayout,
      @NonNull TextView noDataText, @NonNull TextView refreshText) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.moreText = moreText;
    this.titleText = titleText;
    this.moreLayout = moreLayout;
    this.noDataLayout = noDataLayout;
    this.noDataText = noDataText;
    this.refreshText = refreshText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardHearthPreservationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardHearthPreservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating. With a null parent, a true flag fails at
    // addView.
    View root = inflater.inflate(R.layout.card_hearth_preservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardHearthPreservationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order decides the reported id. If the list and both title texts exist but ll_hearth_more
    // does not, id equals R.id.ll_hearth_more at the break, and the three no-data views are
    // skipped.
    missingId: {
      id = R.id.card_free_tools_grid_view;
      MeasureListView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.card_title_more_view;
      TextView moreText = rootView.findViewById(id);
      if (moreText == null) {
        break missingId;
      }

      id = R.id.card_title_title_view;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ll_hearth_more;
      LinearLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.ll_no_data;
      LinearLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.tv_no_date;
      TextView noDataText = rootView.findViewById(id);
      if (noDataText == null) {
        break missingId;
      }

      id = R.id.tv_refresh;
      TextView refreshText = rootView.findViewById(id);
      if (refreshText == null) {
        break missingId;
      }

      // Needs the layout root to be a LinearLayout; otherwise the cast throws.
      return new CardHearthPreservationBinding((LinearLayout) rootView, gridView, moreText,
          titleText, moreLayout, noDataLayout, noDataText, refreshText);
    }
    // Turns the id left over from the failed lookup into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
