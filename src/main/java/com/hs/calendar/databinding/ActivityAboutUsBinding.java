/*
 * Binds the views of the activity_about_us layout to typed, non-null fields so an activity can
 * reach them without repeated lookups. inflate builds the view tree and hands it to bind, which
 * finds thirteen child views by id, stops at the first one missing, and throws a
 * NullPointerException naming that id's resource. The root is cast to LinearLayout, so the
 * layout's top element must be one. All fields are final and set once in the private constructor,
 * so a binding exists only when every lookup succeeded.
 */
package com.hs.calendar.databinding;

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

import com.hs.calendar.R;

public final class ActivityAboutUsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aboutAgreeLayout;

  @NonNull
  public final RelativeLayout aboutContactWechatNumberLayout;

  @NonNull
  public final RelativeLayout aboutDisclaimerLayout;

  @NonNull
  public final RelativeLayout aboutPrivacyLayout;

  @NonNull
  public final ImageView aboutUsLogo;

  @NonNull
  public final TextView aboutWechatContactNumber;

  @NonNull
  public final TextView aboutWechatOfficialAccount;

  @NonNull
  public final RelativeLayout aboutWechatOfficialAccountLayout;

  @NonNull
  public final RelativeLayout activityTitleBar;

  @NonNull
  public final ImageView titleBack;

  @NonNull
  public final TextView titleDateTextView;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final RelativeLayout userLogoffLayout;

  /**
   * Private: instances come only from bind, which passes in views it has already checked for null.
   */
  private ActivityAboutUsBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout aboutAgreeLayout,
      @NonNull RelativeLayout aboutContactWechatNumberLayout,
      @NonNull RelativeLayout aboutDisclaimerLayout, @NonNull RelativeLayout aboutPrivacyLayout,
      @NonNull ImageView aboutUsLogo, @NonNull TextView aboutWechatContactNumber,
      @NonNull TextView aboutWechatOfficialAccount,
      @NonNull RelativeLayout aboutWechatOfficialAccountLayout,
      @NonNull RelativeLayout activityTitleBar, @NonNull ImageView titleBack,
      @NonNull TextView titleDateTextView, @NonNull TextView tvSlogan,
      @NonNull RelativeLayout userLogoffLayout) {
    this.rootView = rootView;
    this.aboutAgreeLayout = aboutAgreeLayout;
    this.aboutContactWechatNumberLayout = aboutContactWechatNumberLayout;
    this.aboutDisclaimerLayout = aboutDisclaimerLayout;
    this.aboutPrivacyLayout = aboutPrivacyLayout;
    this.aboutUsLogo = aboutUsLogo;
    this.aboutWechatContactNumber = aboutWechatContactNumber;
    this.aboutWechatOfficialAccount = aboutWechatOfficialAccount;
    this.aboutWechatOfficialAccountLayout = aboutWechatOfficialAccountLayout;
    this.activityTitleBar = activityTitleBar;
    this.titleBack = titleBack;
    this.titleDateTextView = titleDateTextView;
    this.tvSlogan = tvSlogan;
    this.userLogoffLayout = userLogoffLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_* attributes on the root element are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout parameters are built for it; attaching is left to
    // addView below. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labelled block lets each failed lookup jump past the constructor call straight to the
    // exception code, with id still holding the id that failed.
    missingId: {
      id = R.id.about_agree_layout;
      // Lookups run in a fixed order, so when several views are missing, only the first one in
      // this order is named in the exception.
      RelativeLayout aboutAgreeLayout = rootView.findViewById(id);
      if (aboutAgreeLayout == null) {
        break missingId;
      }

      id = R.id.about_contact_wechat_number_layout;
      RelativeLayout aboutContactWechatNumberLayout = rootView.findViewById(id);
      if (aboutContactWechatNumberLayout == null) {
        break missingId;
      }

      id = R.id.about_disclaimer_layout;
      RelativeLayout aboutDisclaimerLayout = rootView.findViewById(id);
      if (aboutDisclaimerLayout == null) {
        break missingId;
      }

      id = R.id.about_privacy_layout;
      RelativeLayout aboutPrivacyLayout = rootView.findViewById(id);
      if (aboutPrivacyLayout == null) {
        break missingId;
      }

      id = R.id.about_us_logo;
      ImageView aboutUsLogo = rootView.findViewById(id);
      if (aboutUsLogo == null) {
        break missingId;
      }

      id = R.id.about_wechat_contact_number;
      TextView aboutWechatContactNumber = rootView.findViewById(id);
      if (aboutWechatContactNumber == null) {
        break missingId;
      }

      id = R.id.about_wechat_official_account;
      TextView aboutWechatOfficialAccount = rootView.findViewById(id);
      if (aboutWechatOfficialAccount == null) {
        break missingId;
      }

      id = R.id.about_wechat_official_account_layout;
      RelativeLayout aboutWechatOfficialAccountLayout = rootView.findViewById(id);
      if (aboutWechatOfficialAccountLayout == null) {
        break missingId;
      }

      id = R.id.activity_title_bar;
      RelativeLayout activityTitleBar = rootView.findViewById(id);
      if (activityTitleBar == null) {
        break missingId;
      }

      // The title bar's back arrow, date text and bar layout are looked up here like the page's
      // own views, so the included title bar must use these exact ids.
      id = R.id.title_back;
      ImageView titleBack = rootView.findViewById(id);
      if (titleBack == null) {
        break missingId;
      }

      id = R.id.title_date_text_view;
      TextView titleDateTextView = rootView.findViewById(id);
      if (titleDateTextView == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = rootView.findViewById(id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.user_logoff_layout;
      RelativeLayout userLogoffLayout = rootView.findViewById(id);
      if (userLogoffLayout == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast throws ClassCastException if
      // the root element is not a LinearLayout.
      return new ActivityAboutUsBinding((LinearLayout) rootView, aboutAgreeLayout,
          aboutContactWechatNumberLayout, aboutDisclaimerLayout, aboutPrivacyLayout, aboutUsLogo,
          aboutWechatContactNumber, aboutWechatOfficialAccount, aboutWechatOfficialAccountLayout,
          activityTitleBar, titleBack, titleDateTextView, tvSlogan, userLogoffLayout);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message names
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
