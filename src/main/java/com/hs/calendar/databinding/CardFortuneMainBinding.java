/*
 * Binds the card_fortune_main layout, a RelativeLayout root holding a title view, a fortune view
 * and views for an error or empty state. inflate creates the tree from the layout and passes it to
 * bind. bind requires all five children and throws with the first absent id. The binding only
 * carries the views; which of the fortune and no-data views shows is left to its users.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.home.ui.cards.CardTitleView;
import com.hs.calendar.view.MaskableImageView;
import com.hs.calendar.view.OneFortuneView;

public final class CardFortuneMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Together with errorImage and noDataLayout, these are the views for a failed or empty load,
   * kept apart from fortuneView.
   */
  @NonNull
  public final TextView errorHintText;

  @NonNull
  public final MaskableImageView errorImage;

  @NonNull
  public final LinearLayout noDataLayout;

  /**
   * A project view class rather than a platform widget. The view at card_fortune_main_title_view
   * must be a CardTitleView, or bind throws ClassCastException.
   */
  @NonNull
  public final CardTitleView titleView;

  @NonNull
  public final OneFortuneView fortuneView;

  private CardFortuneMainBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView errorHintText, @NonNull MaskableImageView errorImage,
      @NonNull LinearLayout noDataLayout, @NonNull CardTitleView titleView,
      @NonNull OneFortuneView fortuneView) {
    this.rootView = rootView;
    this.errorHintText = errorHintText;
    this.errorImage = errorImage;
    this.noDataLayout = noDataLayout;
    this.titleView = titleView;
    this.fortuneView = fortuneView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFortuneMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFortuneMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does that only on request. A true attachToParent
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.card_fortune_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFortuneMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The error views are checked first, then the no-data layout, title and fortune view. With
    // only today_fortune_view missing, all four earlier checks pass and the break fires on the
    // last one with id set to R.id.today_fortune_view.
    missingId: {
      id = R.id.card_fortune_error_hint;
      TextView errorHintText = rootView.findViewById(id);
      if (errorHintText == null) {
        break missingId;
      }

      id = R.id.card_fortune_error_image;
      MaskableImageView errorImage = rootView.findViewById(id);
      if (errorImage == null) {
        break missingId;
      }

      id = R.id.card_fortune_main_no_data_layout;
      LinearLayout noDataLayout = rootView.findViewById(id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.card_fortune_main_title_view;
      CardTitleView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.today_fortune_view;
      OneFortuneView fortuneView = rootView.findViewById(id);
      if (fortuneView == null) {
        break missingId;
      }

      // Reached only when all five views were found. The root must be a RelativeLayout for the
      // cast to succeed.
      return new CardFortuneMainBinding((RelativeLayout) rootView, errorHintText, errorImage,
          noDataLayout, titleView, fortuneView);
    }
    // The message uses the resource name of the id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
