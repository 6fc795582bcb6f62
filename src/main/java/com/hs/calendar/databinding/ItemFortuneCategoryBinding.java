/*
 * Binds the item_fortune_category layout to typed fields: a FrameLayout root containing an
 * ImageView, a ConstraintLayout, a KiiProgressBar and three TextViews. Both inflate overloads end
 * in bind, which looks up the six children by camel-case id in a fixed order. The binding is built
 * only when all six are found; otherwise bind throws with the name of the first missing id.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.KiiProgressBar;

public final class ItemFortuneCategoryBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so the layout's root must be a FrameLayout for binding
   * to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView categoryIconIv;

  @NonNull
  public final ConstraintLayout categoryLayout;

  @NonNull
  public final KiiProgressBar categoryProgressBar;

  @NonNull
  public final TextView categoryProgressTv;

  @NonNull
  public final TextView categorySuggestTv;

  @NonNull
  public final TextView categoryTv;

  private ItemFortuneCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView categoryIconIv, @NonNull ConstraintLayout categoryLayout,
      @NonNull KiiProgressBar categoryProgressBar, @NonNull TextView categoryProgressTv,
      @NonNull TextView categorySuggestTv, @NonNull TextView categoryTv) {
    this.rootView = rootView;
    this.categoryIconIv = categoryIconIv;
    this.categoryLayout = categoryLayout;
    this.categoryProgressBar = categoryProgressBar;
    this.categoryProgressTv = categoryProgressTv;
    this.categorySuggestTv = categorySuggestTv;
    this.categoryTv = categoryTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortuneCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): there are no parent params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortuneCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. The add below happens only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_fortune_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortuneCategoryBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    missingId: {
      // These ids are camel case and match the field names directly. id is overwritten for each
      // lookup, so a break leaves it on the failing one.
      id = R.id.categoryIconIv;
      ImageView categoryIconIv = rootView.findViewById(id);
      if (categoryIconIv == null) {
        break missingId;
      }

      id = R.id.categoryLayout;
      ConstraintLayout categoryLayout = rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.categoryProgressBar;
      // findViewById casts to KiiProgressBar, so a view of another class under this id fails with
      // ClassCastException, not the missing-view exception.
      KiiProgressBar categoryProgressBar = rootView.findViewById(id);
      if (categoryProgressBar == null) {
        break missingId;
      }

      id = R.id.categoryProgressTv;
      TextView categoryProgressTv = rootView.findViewById(id);
      if (categoryProgressTv == null) {
        break missingId;
      }

      id = R.id.categorySuggestTv;
      TextView categorySuggestTv = rootView.findViewById(id);
      if (categorySuggestTv == null) {
        break missingId;
      }

      id = R.id.categoryTv;
      TextView categoryTv = rootView.findViewById(id);
      if (categoryTv == null) {
        break missingId;
      }

      return new ItemFortuneCategoryBinding((FrameLayout) rootView, categoryIconIv, categoryLayout,
          categoryProgressBar, categoryProgressTv, categorySuggestTv, categoryTv);
    }
    // Reached only by a break. For example, if categorySuggestTv is absent after the first four
    // lookups succeed, the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
