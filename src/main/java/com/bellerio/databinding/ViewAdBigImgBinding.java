/*
 * Wraps the view_ad_big_img layout, a FrameLayout root with thirteen named children, in typed
 * final fields. Both inflate overloads inflate the layout and hand its root to bind, which looks
 * up each child by ID and builds the binding through the private constructor. bind also accepts a
 * tree inflated elsewhere. A binding exists only if all thirteen lookups succeed, so no public
 * field is null after construction.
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

public final class ViewAdBigImgBinding implements ViewBinding {
  /**
   * Exposed via getRoot. bind casts the given view to FrameLayout, so the layout's root element
   * must be a FrameLayout or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bigImgContainer;

  @NonNull
  public final FrameLayout bigImgLogoContainer;

  @NonNull
  public final ImageView bigImgClose;

  /**
   * Cast to TextView from R.id.iv_ad_bigimg_detail, so the layout must declare that ID on a
   * TextView or a subclass. bigImgTitle follows the same rule for R.id.iv_ad_bigimg_title.
   */
  @NonNull
  public final TextView bigImgDetail;

  @NonNull
  public final ImageView bigImgLogoIcon;

  @NonNull
  public final ImageView bigImgLogoImg;

  @NonNull
  public final TextView bigImgTitle;

  /**
   * A LinearLayout in this binding, found under R.id.ll_ad_bigimg_close_guide.
   */
  @NonNull
  public final LinearLayout bigImgCloseGuide;

  @NonNull
  public final LinearLayout bigImgLogoGroup;

  @NonNull
  public final TextView bigImgDesc;

  /**
   * The three close-guide texts are found under IDs with no bigimg part, such as
   * R.id.tv_ad_close_guide_confirm. The other ad bindings look up these same IDs.
   */
  @NonNull
  public final TextView closeGuideConfirm;

  @NonNull
  public final TextView closeGuideDesc;

  @NonNull
  public final TextView closeGuideEntry;

  private ViewAdBigImgBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bigImgContainer, @NonNull FrameLayout bigImgLogoContainer,
      @NonNull ImageView bigImgClose, @NonNull TextView bigImgDetail,
      @NonNull ImageView bigImgLogoIcon, @NonNull ImageView bigImgLogoImg,
      @NonNull TextView bigImgTitle, @NonNull LinearLayout bigImgCloseGuide,
      @NonNull LinearLayout bigImgLogoGroup, @NonNull TextView bigImgDesc,
      @NonNull TextView closeGuideConfirm, @NonNull TextView closeGuideDesc,
      @NonNull TextView closeGuideEntry) {
    this.rootView = rootView;
    this.bigImgContainer = bigImgContainer;
    this.bigImgLogoContainer = bigImgLogoContainer;
    this.bigImgClose = bigImgClose;
    this.bigImgDetail = bigImgDetail;
    this.bigImgLogoIcon = bigImgLogoIcon;
    this.bigImgLogoImg = bigImgLogoImg;
    this.bigImgTitle = bigImgTitle;
    this.bigImgCloseGuide = bigImgCloseGuide;
    this.bigImgLogoGroup = bigImgLogoGroup;
    this.bigImgDesc = bigImgDesc;
    this.closeGuideConfirm = closeGuideConfirm;
    this.closeGuideDesc = closeGuideDesc;
    this.closeGuideEntry = closeGuideEntry;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdBigImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdBigImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps the parent's layout params while the flag
    // decides attachment. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ad_big_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdBigImgBinding bind(@NonNull View rootView) {
    // Records the ID being looked up, so the code after the block can name the one that failed.
    int id;
    // Any null lookup breaks out of this block and skips the return. Checks run in field order, so
    // if both R.id.iv_ad_bigimg_close and R.id.tv_ad_bigimg_desc are absent, only the close ID is
    // reported.
    missingId: {
      id = R.id.fl_ad_bigimg_container;
      // findViewById searches rootView and its descendants. A view with the right ID but the wrong
      // class throws ClassCastException here instead.
      FrameLayout bigImgContainer = (FrameLayout) rootView.findViewById(id);
      if (bigImgContainer == null) {
        break missingId;
      }

      id = R.id.fl_ad_bigimg_logo_container;
      FrameLayout bigImgLogoContainer = (FrameLayout) rootView.findViewById(id);
      if (bigImgLogoContainer == null) {
        break missingId;
      }

      id = R.id.iv_ad_bigimg_close;
      ImageView bigImgClose = (ImageView) rootView.findViewById(id);
      if (bigImgClose == null) {
        break missingId;
      }

      id = R.id.iv_ad_bigimg_detail;
      TextView bigImgDetail = (TextView) rootView.findViewById(id);
      if (bigImgDetail == null) {
        break missingId;
      }

      id = R.id.iv_ad_bigimg_logo_icon;
      ImageView bigImgLogoIcon = (ImageView) rootView.findViewById(id);
      if (bigImgLogoIcon == null) {
        break missingId;
      }

      id = R.id.iv_ad_bigimg_logo_img;
      ImageView bigImgLogoImg = (ImageView) rootView.findViewById(id);
      if (bigImgLogoImg == null) {
        break missingId;
      }

      id = R.id.iv_ad_bigimg_title;
      TextView bigImgTitle = (TextView) rootView.findViewById(id);
      if (bigImgTitle == null) {
        break missingId;
      }

      id = R.id.ll_ad_bigimg_close_guide;
      LinearLayout bigImgCloseGuide = (LinearLayout) rootView.findViewById(id);
      if (bigImgCloseGuide == null) {
        break missingId;
      }

      id = R.id.ll_ad_bigimg_logo_group;
      LinearLayout bigImgLogoGroup = (LinearLayout) rootView.findViewById(id);
      if (bigImgLogoGroup == null) {
        break missingId;
      }

      id = R.id.tv_ad_bigimg_desc;
      TextView bigImgDesc = (TextView) rootView.findViewById(id);
      if (bigImgDesc == null) {
        break missingId;
      }

      id = R.id.tv_ad_close_guide_confirm;
      TextView closeGuideConfirm = (TextView) rootView.findViewById(id);
      if (closeGuideConfirm == null) {
        break missingId;
      }

      id = R.id.tv_ad_close_guide_desc;
      TextView closeGuideDesc = (TextView) rootView.findViewById(id);
      if (closeGuideDesc == null) {
        break missingId;
      }

      id = R.id.tv_ad_close_guide_entry;
      TextView closeGuideEntry = (TextView) rootView.findViewById(id);
      if (closeGuideEntry == null) {
        break missingId;
      }

      return new ViewAdBigImgBinding((FrameLayout) rootView, bigImgContainer, bigImgLogoContainer,
          bigImgClose, bigImgDetail, bigImgLogoIcon, bigImgLogoImg, bigImgTitle, bigImgCloseGuide,
          bigImgLogoGroup, bigImgDesc, closeGuideConfirm, closeGuideDesc, closeGuideEntry);
    }
    // Resolves the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only after a break, so bind either returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
