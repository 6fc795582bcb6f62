/*
 * Wraps the view_ad_txt_img layout, a FrameLayout root with thirteen named children, in typed
 * final fields. Both inflate overloads inflate that layout and call bind, which finds each child
 * by ID and constructs the binding. bind also works on a view tree inflated elsewhere. The child
 * IDs it looks up are the imgtxt IDs, so this layout must declare the same IDs and view types as
 * view_ad_img_txt.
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

public final class ViewAdTxtImgBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so the layout's root must be a
   * FrameLayout or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout txtImgContainer;

  @NonNull
  public final FrameLayout txtImgLogoContainer;

  @NonNull
  public final ImageView txtImgClose;

  /**
   * Cast to TextView from R.id.iv_ad_imgtxt_detail, so that ID must be on a TextView in this
   * layout too.
   */
  @NonNull
  public final TextView txtImgDetail;

  @NonNull
  public final ImageView txtImgLogoIcon;

  @NonNull
  public final ImageView txtImgLogoImg;

  @NonNull
  public final TextView txtImgTitle;

  /**
   * A FrameLayout found under R.id.ll_ad_imgtxt_close_guide, matching the type the image-text
   * binding expects for the same ID.
   */
  @NonNull
  public final FrameLayout txtImgCloseGuide;

  @NonNull
  public final LinearLayout txtImgLogoGroup;

  /**
   * Found under the shared IDs R.id.tv_ad_close_guide_confirm, _desc and _entry.
   */
  @NonNull
  public final TextView closeGuideConfirm;

  @NonNull
  public final TextView closeGuideDesc;

  @NonNull
  public final TextView closeGuideEntry;

  @NonNull
  public final TextView txtImgDesc;

  private ViewAdTxtImgBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout txtImgContainer, @NonNull FrameLayout txtImgLogoContainer,
      @NonNull ImageView txtImgClose, @NonNull TextView txtImgDetail,
      @NonNull ImageView txtImgLogoIcon, @NonNull ImageView txtImgLogoImg,
      @NonNull TextView txtImgTitle, @NonNull FrameLayout txtImgCloseGuide,
      @NonNull LinearLayout txtImgLogoGroup, @NonNull TextView closeGuideConfirm,
      @NonNull TextView closeGuideDesc, @NonNull TextView closeGuideEntry,
      @NonNull TextView txtImgDesc) {
    this.rootView = rootView;
    this.txtImgContainer = txtImgContainer;
    this.txtImgLogoContainer = txtImgLogoContainer;
    this.txtImgClose = txtImgClose;
    this.txtImgDetail = txtImgDetail;
    this.txtImgLogoIcon = txtImgLogoIcon;
    this.txtImgLogoImg = txtImgLogoImg;
    this.txtImgTitle = txtImgTitle;
    this.txtImgCloseGuide = txtImgCloseGuide;
    this.txtImgLogoGroup = txtImgLogoGroup;
    this.closeGuideConfirm = closeGuideConfirm;
    this.closeGuideDesc = closeGuideDesc;
    this.closeGuideEntry = closeGuideEntry;
    this.txtImgDesc = txtImgDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdTxtImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdTxtImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, then added only when requested; a true flag needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.view_ad_txt_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdTxtImgBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the code after the block can name the view that
    // failed.
    int id;
    // A null result breaks out of this block and skips the return. Checks run in field order, so
    // only the first absent ID is reported.
    missingId: {
      id = R.id.fl_ad_imgtxt_container;
      // findViewById searches rootView and its descendants. A view whose ID matches but whose
      // class does not throws ClassCastException here.
      FrameLayout txtImgContainer = (FrameLayout) rootView.findViewById(id);
      if (txtImgContainer == null) {
        break missingId;
      }

      id = R.id.fl_ad_imgtxt_logo_container;
      FrameLayout txtImgLogoContainer = (FrameLayout) rootView.findViewById(id);
      if (txtImgLogoContainer == null) {
        break missingId;
      }

      id = R.id.iv_ad_imgtxt_close;
      ImageView txtImgClose = (ImageView) rootView.findViewById(id);
      if (txtImgClose == null) {
        break missingId;
      }

      id = R.id.iv_ad_imgtxt_detail;
      TextView txtImgDetail = (TextView) rootView.findViewById(id);
      if (txtImgDetail == null) {
        break missingId;
      }

      id = R.id.iv_ad_imgtxt_logo_icon;
      ImageView txtImgLogoIcon = (ImageView) rootView.findViewById(id);
      if (txtImgLogoIcon == null) {
        break missingId;
      }

      id = R.id.iv_ad_imgtxt_logo_img;
      ImageView txtImgLogoImg = (ImageView) rootView.findViewById(id);
      if (txtImgLogoImg == null) {
        break missingId;
      }

      id = R.id.iv_ad_imgtxt_title;
      TextView txtImgTitle = (TextView) rootView.findViewById(id);
      if (txtImgTitle == null) {
        break missingId;
      }

      id = R.id.ll_ad_imgtxt_close_guide;
      FrameLayout txtImgCloseGuide = (FrameLayout) rootView.findViewById(id);
      if (txtImgCloseGuide == null) {
        break missingId;
      }

      id = R.id.ll_ad_imgtxt_logo_group;
      LinearLayout txtImgLogoGroup = (LinearLayout) rootView.findViewById(id);
      if (txtImgLogoGroup == null) {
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

      id = R.id.tv_ad_imgtxt_desc;
      TextView txtImgDesc = (TextView) rootView.findViewById(id);
      if (txtImgDesc == null) {
        break missingId;
      }

      return new ViewAdTxtImgBinding((FrameLayout) rootView, txtImgContainer, txtImgLogoContainer,
          txtImgClose, txtImgDetail, txtImgLogoIcon, txtImgLogoImg, txtImgTitle, txtImgCloseGuide,
          txtImgLogoGroup, closeGuideConfirm, closeGuideDesc, closeGuideEntry, txtImgDesc);
    }
    // Turns the failing numeric ID into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // bind returns only a fully resolved binding; otherwise it throws with the missing view's
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
