/*
 * Binds choose_horoscope_item_view, a RelativeLayout root with a title TextView, a description
 * TextView and an ImageView. inflate creates the hierarchy and hands its root to bind, which
 * resolves the three children once and stores them in final fields, so getRoot and the fields
 * always describe the same tree. If any child is absent, bind throws a NullPointerException that
 * carries the resource name of the first one not found.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class ChooseHoroscopeItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters follow the order in which bind finds the views, description, image, title, not the
   * order the fields are declared.
   */
  private ChooseHoroscopeItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDesc, @NonNull ImageView image, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvDesc = tvDesc;
    this.image = image;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseHoroscopeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseHoroscopeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the parent's layout parameters without attaching; the explicit addView attaches
    // only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.choose_horoscope_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseHoroscopeItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go desc, image, title; with image and title both missing, the break happens while id
    // is choose_horoscope_item_image, so that is the name reported.
    missingId: {
      id = R.id.choose_horoscope_item_desc;
      TextView tvDesc = (TextView) rootView.findViewById(id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.choose_horoscope_item_image;
      ImageView image = (ImageView) rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.choose_horoscope_item_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root other than a RelativeLayout fails this cast with ClassCastException rather than the
      // missing-view error.
      return new ChooseHoroscopeItemViewBinding((RelativeLayout) rootView, tvDesc, image, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
