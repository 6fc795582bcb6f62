/*
 * Holds typed references to the views of the card_fortune_tab_tools layout under a FrameLayout
 * root: a title, five icons, four layouts, four texts and three views under view_space_item IDs.
 * Calling either inflate method ends in bind, and callers that already have the tree call bind
 * directly. bind resolves all seventeen IDs in a fixed order before the private constructor runs,
 * so every field is final and non-null afterwards. The first ID that cannot be found aborts the
 * bind with an exception that names it.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;

public final class CardFortuneTabToolsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView titleView;

  /**
   * Five icons, indexed 0 to 4, each bound to the matching iv_fortune_card_tools_item_ ID.
   */
  @NonNull
  public final ImageView toolIcon0;

  @NonNull
  public final ImageView toolIcon1;

  @NonNull
  public final ImageView toolIcon2;

  @NonNull
  public final ImageView toolIcon3;

  @NonNull
  public final ImageView toolIcon4;

  /**
   * Only four layouts, indexed 1 to 4; there is no layout field with index 0, so toolIcon0 has no
   * layout or text counterpart in this binding.
   */
  @NonNull
  public final LinearLayout toolLayout1;

  @NonNull
  public final LinearLayout toolLayout2;

  @NonNull
  public final LinearLayout toolLayout3;

  @NonNull
  public final LinearLayout toolLayout4;

  /**
   * Texts are indexed 1 to 4 in the same way as the layouts, each bound to the matching
   * tv_fortune_card_tools_item_ ID.
   */
  @NonNull
  public final TextView toolText1;

  @NonNull
  public final TextView toolText2;

  @NonNull
  public final TextView toolText3;

  @NonNull
  public final TextView toolText4;

  /**
   * Three plain View fields, indexed 1 to 3, bound to view_space_item_1 through view_space_item_3;
   * since they are typed View, any view class in the layout is accepted there.
   */
  @NonNull
  public final View viewSpaceItem1;

  @NonNull
  public final View viewSpaceItem2;

  @NonNull
  public final View viewSpaceItem3;

  /**
   * Called only by bind after all seventeen lookups have succeeded, so every argument is non-null;
   * it only stores the references.
   */
  private CardFortuneTabToolsBinding(@NonNull FrameLayout rootView, @NonNull TextView titleView,
      @NonNull ImageView toolIcon0, @NonNull ImageView toolIcon1, @NonNull ImageView toolIcon2,
      @NonNull ImageView toolIcon3, @NonNull ImageView toolIcon4,
      @NonNull LinearLayout toolLayout1, @NonNull LinearLayout toolLayout2,
      @NonNull LinearLayout toolLayout3, @NonNull LinearLayout toolLayout4,
      @NonNull TextView toolText1, @NonNull TextView toolText2, @NonNull TextView toolText3,
      @NonNull TextView toolText4, @NonNull View viewSpaceItem1, @NonNull View viewSpaceItem2,
      @NonNull View viewSpaceItem3) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.toolIcon0 = toolIcon0;
    this.toolIcon1 = toolIcon1;
    this.toolIcon2 = toolIcon2;
    this.toolIcon3 = toolIcon3;
    this.toolIcon4 = toolIcon4;
    this.toolLayout1 = toolLayout1;
    this.toolLayout2 = toolLayout2;
    this.toolLayout3 = toolLayout3;
    this.toolLayout4 = toolLayout4;
    this.toolText1 = toolText1;
    this.toolText2 = toolText2;
    this.toolText3 = toolText3;
    this.toolText4 = toolText4;
    this.viewSpaceItem1 = viewSpaceItem1;
    this.viewSpaceItem2 = viewSpaceItem2;
    this.viewSpaceItem3 = viewSpaceItem3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardFortuneTabToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardFortuneTabToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive LayoutParams, and the explicit addView does the attaching.
    // A true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.card_fortune_tab_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardFortuneTabToolsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing ID is reported below.
    int id;
    // A missing view breaks out past the return with id holding the failing ID. For example, if
    // ll_fortune_card_tool_item_2 is absent, the first seven lookups succeed and the exception
    // names that eighth ID.
    missingId: {
      // This ID is shared with the fortune and questions card bindings; the lookup is scoped to
      // rootView, so only the title inside this card is found.
      id = R.id.card_title_title_view;
      TextView titleView = rootView.findViewById(id);
      if (titleView == null) {
        break missingId;
      }

      // Every icon lookup requires an ImageView or a subclass, because assignment to an ImageView
      // local casts the generic findViewById result.
      id = R.id.iv_fortune_card_tools_item_0;
      ImageView toolIcon0 = rootView.findViewById(id);
      if (toolIcon0 == null) {
        break missingId;
      }

      id = R.id.iv_fortune_card_tools_item_1;
      ImageView toolIcon1 = rootView.findViewById(id);
      if (toolIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_fortune_card_tools_item_2;
      ImageView toolIcon2 = rootView.findViewById(id);
      if (toolIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_fortune_card_tools_item_3;
      ImageView toolIcon3 = rootView.findViewById(id);
      if (toolIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_fortune_card_tools_item_4;
      ImageView toolIcon4 = rootView.findViewById(id);
      if (toolIcon4 == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_tool_item_1;
      LinearLayout toolLayout1 = rootView.findViewById(id);
      if (toolLayout1 == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_tool_item_2;
      LinearLayout toolLayout2 = rootView.findViewById(id);
      if (toolLayout2 == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_tool_item_3;
      LinearLayout toolLayout3 = rootView.findViewById(id);
      if (toolLayout3 == null) {
        break missingId;
      }

      id = R.id.ll_fortune_card_tool_item_4;
      LinearLayout toolLayout4 = rootView.findViewById(id);
      if (toolLayout4 == null) {
        break missingId;
      }

      id = R.id.tv_fortune_card_tools_item_1;
      TextView toolText1 = rootView.findViewById(id);
      if (toolText1 == null) {
        break missingId;
      }

      id = R.id.tv_fortune_card_tools_item_2;
      TextView toolText2 = rootView.findViewById(id);
      if (toolText2 == null) {
        break missingId;
      }

      id = R.id.tv_fortune_card_tools_item_3;
      TextView toolText3 = rootView.findViewById(id);
      if (toolText3 == null) {
        break missingId;
      }

      id = R.id.tv_fortune_card_tools_item_4;
      TextView toolText4 = rootView.findViewById(id);
      if (toolText4 == null) {
        break missingId;
      }

      id = R.id.view_space_item_1;
      View viewSpaceItem1 = rootView.findViewById(id);
      if (viewSpaceItem1 == null) {
        break missingId;
      }

      id = R.id.view_space_item_2;
      View viewSpaceItem2 = rootView.findViewById(id);
      if (viewSpaceItem2 == null) {
        break missingId;
      }

      id = R.id.view_space_item_3;
      View viewSpaceItem3 = rootView.findViewById(id);
      if (viewSpaceItem3 == null) {
        break missingId;
      }

      // The cast to FrameLayout throws ClassCastException if the layout's root element is of
      // another type.
      return new CardFortuneTabToolsBinding((FrameLayout) rootView, titleView, toolIcon0, toolIcon1,
          toolIcon2, toolIcon3, toolIcon4, toolLayout1, toolLayout2, toolLayout3, toolLayout4,
          toolText1, toolText2, toolText3, toolText4, viewSpaceItem1, viewSpaceItem2,
          viewSpaceItem3);
    }
    // getResourceName converts the int ID into its package:type/entry name so the message
    // identifies the missing XML ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
