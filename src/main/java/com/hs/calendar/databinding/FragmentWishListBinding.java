/*
 * Gives typed access to the fragment_wish_list layout: a DropDownListView, plus three included
 * sub-layouts for the empty state, the login prompt and the loading indicator, each bound through
 * its own binding class. inflate builds the tree from the layout and defers to bind. bind resolves
 * every child by ID and stops with an exception naming the first one not found.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.DropDownListView;

public final class FragmentWishListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DropDownListView myWishList;

  @NonNull
  public final ViewMyWishesEmptyDataBinding wishListEmptyView;

  @NonNull
  public final WishLoginLayoutBinding wishLogin;

  /**
   * This is the same loading binding type that the weather detail binding uses, so changes to that
   * sub-layout affect both screens.
   */
  @NonNull
  public final ViewDataLoadingRedBinding activityDataLoadingView;

  private FragmentWishListBinding(@NonNull RelativeLayout rootView,
      @NonNull DropDownListView myWishList,
      @NonNull ViewMyWishesEmptyDataBinding wishListEmptyView,
      @NonNull WishLoginLayoutBinding wishLogin,
      @NonNull ViewDataLoadingRedBinding activityDataLoadingView) {
    this.rootView = rootView;
    this.myWishList = myWishList;
    this.wishListEmptyView = wishListEmptyView;
    this.wishLogin = wishLogin;
    this.activityDataLoadingView = activityDataLoadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWishListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWishListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation. Attachment is a separate
    // addView, so the root passed to bind stays the layout's top view.
    View root = inflater.inflate(R.layout.fragment_wish_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWishListBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order here decides which ID the exception reports when several are missing:
    // activity_data_loading_view first, then my_wish_list, wish_list_empty_view and wish_login.
    missingId: {
      id = R.id.activity_data_loading_view;
      View activityDataLoadingView = rootView.findViewById(R.id.activity_data_loading_view);
      if (activityDataLoadingView == null) {
        break missingId;
      }
      // Binding the loading layout here runs its own required-view checks, which can throw before
      // my_wish_list is even looked up.
      ViewDataLoadingRedBinding binding_activityDataLoadingView = ViewDataLoadingRedBinding.bind(activityDataLoadingView);

      id = R.id.my_wish_list;
      DropDownListView myWishList = rootView.findViewById(R.id.my_wish_list);
      if (myWishList == null) {
        break missingId;
      }

      id = R.id.wish_list_empty_view;
      View wishListEmptyView = rootView.findViewById(R.id.wish_list_empty_view);
      if (wishListEmptyView == null) {
        break missingId;
      }
      ViewMyWishesEmptyDataBinding binding_wishListEmptyView = ViewMyWishesEmptyDataBinding.bind(wishListEmptyView);

      id = R.id.wish_login;
      View wishLogin = rootView.findViewById(R.id.wish_login);
      if (wishLogin == null) {
        break missingId;
      }
      WishLoginLayoutBinding binding_wishLogin = WishLoginLayoutBinding.bind(wishLogin);

      // Every child was found to reach this point, but the cast still requires the layout's top
      // element to be a RelativeLayout; any other root type throws ClassCastException.
      return new FragmentWishListBinding((RelativeLayout) rootView, myWishList,
          binding_wishListEmptyView, binding_wishLogin, binding_activityDataLoadingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
