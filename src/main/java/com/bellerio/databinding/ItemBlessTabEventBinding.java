/*
 * Gives typed access to the item_bless_tab_event layout: a LinearLayout root, a ConstraintLayout
 * container, a shaped image, a stamp image and four texts. The inflate overloads turn the layout
 * resource into a view tree and hand it to bind, which also accepts trees inflated elsewhere. bind
 * looks up the children by id in a fixed order and stops at the first one that is missing. A
 * returned instance therefore has every field non-null, and the constructor stays private so bind
 * is the only way in.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.hs.calendar.view.ShapedImageView;

public final class ItemBlessTabEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ShapedImageView eventImage;

  @NonNull
  public final ImageView eventStamp;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView titleText;

  private ItemBlessTabEventBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ShapedImageView eventImage,
      @NonNull ImageView eventStamp, @NonNull TextView countText, @NonNull TextView descText,
      @NonNull TextView footerText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.eventImage = eventImage;
    this.eventStamp = eventStamp;
    this.countText = countText;
    this.descText = descText;
    this.footerText = footerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlessTabEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The caller is then responsible for
    // adding getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlessTabEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the layout's own top view, whatever parent is.
    // A non-null parent only supplies layout params, and when attachToParent is true it must not
    // be null.
    View root = inflater.inflate(R.layout.item_bless_tab_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlessTabEventBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The lookups run in this order: container, image, stamp, count, desc, footer, title.
      // findViewById searches the whole subtree from rootView, so children nested inside the
      // container are found from the root.
      id = R.id.cl_bless_tab_event_container;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_event_image;
      ShapedImageView eventImage = rootView.findViewById(id);
      if (eventImage == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_event_stamp;
      ImageView eventStamp = rootView.findViewById(id);
      if (eventStamp == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_event_count;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_event_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_event_footer;
      TextView footerText = rootView.findViewById(id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_event_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all seven lookups succeed. A root of
      // another type therefore fails with ClassCastException, not with the missing-view error.
      return new ItemBlessTabEventBinding((LinearLayout) rootView, container, eventImage,
          eventStamp, countText, descText, footerText, titleText);
    }
    // If the stamp is absent, for example, id is R.id.iv_bless_tab_event_stamp at this point. The
    // count, desc, footer and title lookups are never attempted in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
