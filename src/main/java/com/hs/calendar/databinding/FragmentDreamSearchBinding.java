/*
 * Binds the fragment_dream_search layout, whose LinearLayout root contains a search EditText with
 * icon, clear and cancel views. It also holds a history area with a CustomTagView and delete icon,
 * a result ListView and a no-result LinearLayout. The inflate overloads produce the root and hand
 * it to bind, which resolves the nine children by id, so a binding exists only if every one of
 * them is present. The fields give direct typed access; nothing here decides which of the history,
 * result and no-result areas is shown.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.CustomTagView;

public final class FragmentDreamSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView dreamEditClearView;

  @NonNull
  public final ImageView dreamHomeSearchHistoryDelete;

  @NonNull
  public final LinearLayout dreamHomeSearchHistoryLayout;

  @NonNull
  public final CustomTagView dreamHomeSearchHistoryTagview;

  @NonNull
  public final LinearLayout dreamHomeSearchNoResultLayout;

  @NonNull
  public final ListView dreamHomeSearchResultList;

  @NonNull
  public final TextView dreamSearchCancelView;

  @NonNull
  public final EditText dreamSearchEditView;

  @NonNull
  public final ImageView dreamSearchIconView;

  private FragmentDreamSearchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dreamEditClearView, @NonNull ImageView dreamHomeSearchHistoryDelete,
      @NonNull LinearLayout dreamHomeSearchHistoryLayout,
      @NonNull CustomTagView dreamHomeSearchHistoryTagview,
      @NonNull LinearLayout dreamHomeSearchNoResultLayout,
      @NonNull ListView dreamHomeSearchResultList, @NonNull TextView dreamSearchCancelView,
      @NonNull EditText dreamSearchEditView, @NonNull ImageView dreamSearchIconView) {
    this.rootView = rootView;
    this.dreamEditClearView = dreamEditClearView;
    this.dreamHomeSearchHistoryDelete = dreamHomeSearchHistoryDelete;
    this.dreamHomeSearchHistoryLayout = dreamHomeSearchHistoryLayout;
    this.dreamHomeSearchHistoryTagview = dreamHomeSearchHistoryTagview;
    this.dreamHomeSearchNoResultLayout = dreamHomeSearchNoResultLayout;
    this.dreamHomeSearchResultList = dreamHomeSearchResultList;
    this.dreamSearchCancelView = dreamSearchCancelView;
    this.dreamSearchEditView = dreamSearchEditView;
    this.dreamSearchIconView = dreamSearchIconView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDreamSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDreamSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root, which bind expects;
    // the parent argument only shapes the layout params. If attachToParent is true, the parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_dream_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDreamSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom and stop at the first null. Because id is reassigned just before
    // each findViewById, the break always leaves id naming the view that was not found.
    missingId: {
      id = R.id.dream_edit_clear_view;
      ImageView dreamEditClearView = rootView.findViewById(id);
      if (dreamEditClearView == null) {
        break missingId;
      }

      id = R.id.dream_home_search_history_delete;
      ImageView dreamHomeSearchHistoryDelete = rootView.findViewById(id);
      if (dreamHomeSearchHistoryDelete == null) {
        break missingId;
      }

      id = R.id.dream_home_search_history_layout;
      LinearLayout dreamHomeSearchHistoryLayout = rootView.findViewById(id);
      if (dreamHomeSearchHistoryLayout == null) {
        break missingId;
      }

      id = R.id.dream_home_search_history_tagview;
      // The view under this id must be a CustomTagView or a subclass. A view of another type
      // causes a ClassCastException at this assignment rather than a null.
      CustomTagView dreamHomeSearchHistoryTagview = rootView.findViewById(id);
      if (dreamHomeSearchHistoryTagview == null) {
        break missingId;
      }

      id = R.id.dream_home_search_no_result_layout;
      LinearLayout dreamHomeSearchNoResultLayout = rootView.findViewById(id);
      if (dreamHomeSearchNoResultLayout == null) {
        break missingId;
      }

      id = R.id.dream_home_search_result_list;
      ListView dreamHomeSearchResultList = rootView.findViewById(id);
      if (dreamHomeSearchResultList == null) {
        break missingId;
      }

      id = R.id.dream_search_cancel_view;
      TextView dreamSearchCancelView = rootView.findViewById(id);
      if (dreamSearchCancelView == null) {
        break missingId;
      }

      id = R.id.dream_search_edit_view;
      EditText dreamSearchEditView = rootView.findViewById(id);
      if (dreamSearchEditView == null) {
        break missingId;
      }

      id = R.id.dream_search_icon_view;
      ImageView dreamSearchIconView = rootView.findViewById(id);
      if (dreamSearchIconView == null) {
        break missingId;
      }

      // All nine references are non-null here, and the root is cast to LinearLayout to match the
      // return type of getRoot.
      return new FragmentDreamSearchBinding((LinearLayout) rootView, dreamEditClearView,
          dreamHomeSearchHistoryDelete, dreamHomeSearchHistoryLayout, dreamHomeSearchHistoryTagview,
          dreamHomeSearchNoResultLayout, dreamHomeSearchResultList, dreamSearchCancelView,
          dreamSearchEditView, dreamSearchIconView);
    }
    // Example: if the layout lacked dream_search_icon_view, every earlier check passes and id
    // holds that resource. The message then ends with its full package:id/dream_search_icon_view
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
