/*
 * Binds the wish screen layout to typed final fields: a FrameLayout root holding a title bar, a
 * background image, a page indicator, a back button and a ViewPager. inflate inflates the layout
 * and passes the root to bind. bind looks these up in that order and returns a binding only when
 * all five are present. Otherwise it throws with the resource name of the first missing id.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.hs.calendar.R;
import com.hs.calendar.wish.view.CirclePageIndicator;

public final class ActivityCalendarWishBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final CirclePageIndicator pageIndicator;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final ViewPager viewPager;

  private ActivityCalendarWishBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backButton, @NonNull ImageView backgroundImage,
      @NonNull CirclePageIndicator pageIndicator, @NonNull LinearLayout titleBar,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backgroundImage = backgroundImage;
    this.pageIndicator = pageIndicator;
    this.titleBar = titleBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalendarWishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalendarWishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_calendar_wish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalendarWishBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.activity_title_bar;
      // The same id activity_title_bar is cast to RelativeLayout in the all-events and
      // all-festivals bindings. This layout must define it as a LinearLayout, or the cast throws
      // ClassCastException.
      LinearLayout titleBar = (LinearLayout) rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.wish_main_bg;
      ImageView backgroundImage = (ImageView) rootView.findViewById(id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.wish_main_page_indicator;
      CirclePageIndicator pageIndicator = (CirclePageIndicator) rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.wish_main_top_title_back;
      ImageView backButton = (ImageView) rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.wish_main_view_pager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast requires this layout's top view to be a FrameLayout.
      return new ActivityCalendarWishBinding((FrameLayout) rootView, backButton, backgroundImage,
          pageIndicator, titleBar, viewPager);
    }
    // Example: if the title bar and background image are found but wish_main_page_indicator is
    // not, id holds the indicator's id here, and the back-button and pager lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
