/*
 * Gives typed access to the five child views of the activity_luckyday_inquiry layout, whose root
 * must be a LinearLayout. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each child by ID, checking the IDs in alphabetical order, and throws on the first
 * one it cannot find. Once built, a binding always points at the same views.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.bellerio.R;
import com.hs.calendar.view.PagerSlidingTabStrip;

public final class ActivityLuckydayInquiryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final PagerSlidingTabStrip psts;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView tvYiCollect;

  private ActivityLuckydayInquiryBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout titleBar, @NonNull ViewPager viewPager,
      @NonNull PagerSlidingTabStrip psts, @NonNull ImageView titleBack,
      @NonNull TextView tvYiCollect) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
    this.psts = psts;
    this.titleBack = titleBack;
    this.tvYiCollect = tvYiCollect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLuckydayInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root's
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLuckydayInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root, but attachToRoot stays false
    // so the root comes back. If attachToParent is true, parent must not be null, or addView below
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_luckyday_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLuckydayInquiryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before the null check, so a break leaves id holding the
    // first missing ID. The IDs are checked in alphabetical order: if both psts_lucky and
    // tv_yi_collect are missing, psts_lucky is reported.
    missingId: {
      id = R.id.activity_title_bar;
      RelativeLayout titleBar = (RelativeLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.all_important_view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.psts_lucky;
      PagerSlidingTabStrip psts = (PagerSlidingTabStrip) rootView.findViewById(id);
      if (psts == null) {
        break missingId;
      }

      id = R.id.title_back;
      ImageView titleBack = (ImageView) rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.tv_yi_collect;
      TextView tvYiCollect = (TextView) rootView.findViewById(id);
      if (tvYiCollect == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityLuckydayInquiryBinding((LinearLayout) rootView, titleBar, viewPager, psts,
          titleBack, tvYiCollect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
