/*
 * Gives typed access to the item_custom_calendar_guide layout: a RelativeLayout root with a
 * selection image, description and name texts, and a bottom line view. The inflate overloads turn
 * the layout into a tree and hand it to bind. bind checks the four children by id in a fixed order
 * and only constructs the instance when all are present.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class ItemCustomCalendarGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final View bottomLine;

  private ItemCustomCalendarGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView selectIcon, @NonNull TextView descText, @NonNull TextView nameText,
      @NonNull View bottomLine) {
    this.rootView = rootView;
    this.selectIcon = selectIcon;
    this.descText = descText;
    this.nameText = nameText;
    this.bottomLine = bottomLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomCalendarGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the inflated root is left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomCalendarGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The manual addView step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_custom_calendar_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomCalendarGuideBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out with its id for the error message.
    int id;
    missingId: {
      // The order is select, desc, name, then bottom line, and the first id that returns null is
      // the one reported.
      id = R.id.iv_select;
      ImageView selectIcon = rootView.findViewById(id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView descText = rootView.findViewById(id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      // This field is typed as a plain View, so any widget class under this id is accepted. Only
      // its absence fails.
      id = R.id.v_bottom_line;
      View bottomLine = rootView.findViewById(id);
      if (bottomLine == null) {
        break missingId;
      }

      // The RelativeLayout cast happens last, so a wrong root type shows up only after all four
      // children are found.
      return new ItemCustomCalendarGuideBinding((RelativeLayout) rootView, selectIcon, descText,
          nameText, bottomLine);
    }
    // If, for example, only the bottom line is missing, id is R.id.v_bottom_line and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
