/*
 * Binds the layout_custom_calendar_guide_1 resource, whose ConstraintLayout root holds a
 * RecyclerView and two TextViews. Inflation always flows into bind, which checks the three
 * children by id and builds the binding only when all of them are present.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class LayoutCustomCalendarGuide1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout6;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvSubTitle1;

  private LayoutCustomCalendarGuide1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout6, @NonNull RecyclerView rv,
      @NonNull TextView tvNext, @NonNull TextView tvSubTitle1) {
    this.rootView = rootView;
    this.constraintLayout6 = constraintLayout6;
    this.rv = rv;
    this.tvNext = tvNext;
    this.tvSubTitle1 = tvSubTitle1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomCalendarGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomCalendarGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; passing parent here only supplies layout parameters for
    // the root, and attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.layout_custom_calendar_guide_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomCalendarGuide1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // constraintLayout6 is the root itself, taken without a lookup, so it cannot be missing and
      // is the same object getRoot returns. The cast throws ClassCastException if the root is not
      // a ConstraintLayout.
      ConstraintLayout constraintLayout6 = (ConstraintLayout) rootView;

      // rv, tv_next and tv_sub_title_1 are checked in that order, and only the first missing id
      // among them ends up in the exception message.
      RecyclerView rv = (RecyclerView) rootView.findViewById(R.id.rv);
      if (rv == null) {
        id = R.id.rv;
        break missingId;
      }

      TextView tvNext = (TextView) rootView.findViewById(R.id.tv_next);
      if (tvNext == null) {
        id = R.id.tv_next;
        break missingId;
      }

      TextView tvSubTitle1 = (TextView) rootView.findViewById(R.id.tv_sub_title_1);
      if (tvSubTitle1 == null) {
        id = R.id.tv_sub_title_1;
        break missingId;
      }

      return new LayoutCustomCalendarGuide1Binding((ConstraintLayout) rootView, constraintLayout6,
          rv, tvNext, tvSubTitle1);
    }
    // Reached only through a break; the resource name replaces the bare integer so the message
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
