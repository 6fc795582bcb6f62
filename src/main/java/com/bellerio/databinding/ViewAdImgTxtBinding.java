/*
 * Wraps the view_ad_img_txt layout, a FrameLayout root with thirteen named children, in typed
 * final fields. Both inflate overloads inflate that layout and pass its root to bind. bind finds
 * each child by ID and creates the binding through the private constructor, and it can also bind a
 * tree inflated elsewhere. Construction happens only after all thirteen lookups succeed, so every
 * public field is non-null.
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

public final class ViewAdImgTxtBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to FrameLayout, so the layout's root must be a
   * FrameLayout or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout imgTxtContainer;

  @NonNull
  public final FrameLayout imgTxtLogoContainer;

  @NonNull
  public final ImageView imgTxtClose;

  /**
   * Cast to TextView from R.id.iv_ad_imgtxt_detail, so the layout must put that ID on a TextView.
   * imgTxtTitle follows the same rule for R.id.iv_ad_imgtxt_title.
   */
  @NonNull
  public final TextView imgTxtDetail;

  @NonNull
  public final ImageView imgTxtLogoIcon;

  @NonNull
  public final ImageView imgTxtLogoImg;

  @NonNull
  public final TextView imgTxtTitle;

  /**
   * A FrameLayout in this binding, found under R.id.ll_ad_imgtxt_close_guide, while the big-image
   * binding holds its close guide as a LinearLayout.
   */
  @NonNull
  public final FrameLayout imgTxtCloseGuide;

  @NonNull
  public final LinearLayout imgTxtLogoGroup;

  /**
   * These close-guide texts use the shared IDs R.id.tv_ad_close_guide_confirm, _desc and _entry,
   * the same ones the other ad bindings look up.
   */
  @NonNull
  public final TextView closeGuideConfirm;

  @NonNull
  public final TextView closeGuideDesc;

  @NonNull
  public final TextView closeGuideEntry;

  @NonNull
  public final TextView imgTxtDesc;

  private ViewAdImgTxtBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imgTxtContainer, @NonNull FrameLayout imgTxtLogoContainer,
      @NonNull ImageView imgTxtClose, @NonNull TextView imgTxtDetail,
      @NonNull ImageView imgTxtLogoIcon, @NonNull ImageView imgTxtLogoImg,
      @NonNull TextView imgTxtTitle, @NonNull FrameLayout imgTxtCloseGuide,
      @NonNull LinearLayout imgTxtLogoGroup, @NonNull TextView closeGuideConfirm,
      @NonNull TextView closeGuideDesc, @NonNull TextView closeGuideEntry,
      @NonNull TextView imgTxtDesc) {
    this.rootView = rootView;
    this.imgTxtContainer = imgTxtContainer;
    this.imgTxtLogoContainer = imgTxtLogoContainer;
    this.imgTxtClose = imgTxtClose;
    this.imgTxtDetail = imgTxtDetail;
    this.imgTxtLogoIcon = imgTxtLogoIcon;
    this.imgTxtLogoImg = imgTxtLogoImg;
    this.imgTxtTitle = imgTxtTitle;
    this.imgTxtCloseGuide = imgTxtCloseGuide;
    this.imgTxtLogoGroup = imgTxtLogoGroup;
    this.closeGuideConfirm = closeGuideConfirm;
    this.closeGuideDesc = closeGuideDesc;
    this.closeGuideEntry = closeGuideEntry;
    this.imgTxtDesc = imgTxtDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAdImgTxtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAdImgTxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards only if requested. The parent's
    // layout params still apply, and a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.view_ad_img_txt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAdImgTxtBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup, so the error after the block names the missing view.
    int id;
    // A null lookup breaks out of this labeled block, skipping the return. Lookups run in field
    // order and only the first absent ID is reported; for example, if R.id.tv_ad_imgtxt_desc is
    // the only absent ID, all twelve earlier lookups pass first.
    missingId: {
      id = R.id.fl_ad_imgtxt_container;
      // findViewById looks through rootView and its descendants. A view with the right ID but an
      // incompatible class fails with ClassCastException, not the missing-ID message.
      FrameLayout imgTxtContainer = (FrameLayout) rootView.findViewById(id);
      if (imgTxtContainer == null) {
        break missingId;
      }

      id = R.id.fl_ad_imgtxt_logo_container;
      FrameLayout imgTxtLogoContainer = (FrameLayout) rootView.findViewById(id);
      if (imgTxtLogoContainer == null) {
        break missingId;
      }

      id = R.id.iv_ad_imgtxt_close;
      ImageView imgTxtClose = (ImageView) rootView.findViewById(id);
      if (imgTxtClose == null) {
        break missingId;
      }

      id = R.id.iv_ad_imgtxt_detail;
      TextView imgTxtDetail = (TextView) rootView.findViewById(id);
      if (imgTxtDetail == null) {
        break missingId;
      }

      id = R.id.iv_ad_imgtxt_logo_icon;
      ImageView imgTxtLogoIcon = (ImageView) rootView.findViewById(id);
      if (imgTxtLogoIcon == null) {
        break missingId;
      }

      id = R.id.iv_ad_imgtxt_logo_img;
      ImageView imgTxtLogoImg = (ImageView) rootView.findViewById(id);
      if (imgTxtLogoImg == null) {
        break missingId;
      }

      id = R.id.iv_ad_imgtxt_title;
      TextView imgTxtTitle = (TextView) rootView.findViewById(id);
      if (imgTxtTitle == null) {
        break missingId;
      }

      id = R.id.ll_ad_imgtxt_close_guide;
      FrameLayout imgTxtCloseGuide = (FrameLayout) rootView.findViewById(id);
      if (imgTxtCloseGuide == null) {
        break missingId;
      }

      id = R.id.ll_ad_imgtxt_logo_group;
      LinearLayout imgTxtLogoGroup = (LinearLayout) rootView.findViewById(id);
      if (imgTxtLogoGroup == null) {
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
      TextView imgTxtDesc = (TextView) rootView.findViewById(id);
      if (imgTxtDesc == null) {
        break missingId;
      }

      return new ViewAdImgTxtBinding((FrameLayout) rootView, imgTxtContainer, imgTxtLogoContainer,
          imgTxtClose, imgTxtDetail, imgTxtLogoIcon, imgTxtLogoImg, imgTxtTitle, imgTxtCloseGuide,
          imgTxtLogoGroup, closeGuideConfirm, closeGuideDesc, closeGuideEntry, imgTxtDesc);
    }
    // Converts the failing numeric ID to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore either returns a binding with every view present or throws with the missing
    // view's name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
