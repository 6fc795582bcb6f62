/*
 * Holds references to the prayer room layout's FrameLayout root and 27 views it finds by ID, so
 * fragment code can drive the scene's images, texts and Lottie lamp without repeated lookups. Both
 * inflate overloads inflate R.layout.fragment_pray_room_layout detached, optionally add the result
 * to the parent, and pass the root to bind. bind looks up every view by ID in a fixed order and
 * constructs the binding only when all are present; otherwise it throws a NullPointerException
 * naming the first missing ID. The layout's IDs and view types must stay in step with the casts
 * here.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hs.calendar.R;

/**
 * Fields are final and filled only by the private constructor, which only bind calls after all 27
 * lookups succeed, so none is null once a binding exists.
 */
public final class FragmentPrayRoomLayoutBinding implements ViewBinding {
  /**
   * Same object as frameContainer, because bind passes the one cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not found by ID; it is the root view cast to FrameLayout, so getRoot and this field return the
   * same instance.
   */
  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Each typed field matches the cast bind applies to its lookup; if the layout puts a different
   * view type at that ID, bind fails with ClassCastException instead of the missing-view
   * exception.
   */
  @NonNull
  public final ConstraintLayout clBlessTabGodDesk;

  @NonNull
  public final ImageView ivBlessTabBurner;

  @NonNull
  public final ImageView ivBlessTabFog1View;

  @NonNull
  public final ImageView ivBlessTabFog2View;

  @NonNull
  public final ImageView ivBlessTabFruit;

  @NonNull
  public final ImageView ivBlessTabGodDesk;

  @NonNull
  public final ImageView ivBlessTabGodHaloView;

  @NonNull
  public final ImageView ivBlessTabGodImageView;

  /**
   * Typed TextView although the ImageView fields around it share its prefix; bind casts this ID's
   * view to TextView, so the layout must keep a TextView or subclass there.
   */
  @NonNull
  public final TextView ivBlessTabGodLabel;

  @NonNull
  public final ImageView ivBlessTabGodLightDiff;

  @NonNull
  public final ImageView ivBlessTabGodLightView;

  @NonNull
  public final ImageView ivBlessTabIncense;

  @NonNull
  public final ImageView ivBlessTabLamp;

  @NonNull
  public final ImageView ivBlessTabPrayBtn;

  @NonNull
  public final ImageView ivBlessTabPrayBtnBg;

  @NonNull
  public final ImageView ivBlessTabPrayCushion;

  @NonNull
  public final ImageView ivBlessTabVisitBtn;

  @NonNull
  public final ImageView ivBlessTabVisitBtnBg;

  @NonNull
  public final ImageView ivBlessTabVisitCushion;

  /**
   * Lottie animation view from the com.airbnb.lottie library, required like every other field.
   */
  @NonNull
  public final LottieAnimationView lavBlessTabLamp;

  @NonNull
  public final TextView spaceTopTemp;

  @NonNull
  public final TextView tvBlessTabGuideFruit;

  @NonNull
  public final TextView tvBlessTabGuideIncense;

  @NonNull
  public final TextView tvBlessTabGuideLamp;

  @NonNull
  public final TextView tvBlessTabRemainTime;

  @NonNull
  public final TextView tvBlessTabWishContent;

  /**
   * Plain View type, so bind stores its lookup without a cast and any view class at this ID is
   * accepted.
   */
  @NonNull
  public final View viewBlessTabGodSpace;

  /**
   * Private, so bindings only come from bind; arguments follow the field order, with the root
   * passed first and again as frameContainer.
   */
  private FragmentPrayRoomLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull ConstraintLayout clBlessTabGodDesk,
      @NonNull ImageView ivBlessTabBurner, @NonNull ImageView ivBlessTabFog1View,
      @NonNull ImageView ivBlessTabFog2View, @NonNull ImageView ivBlessTabFruit,
      @NonNull ImageView ivBlessTabGodDesk, @NonNull ImageView ivBlessTabGodHaloView,
      @NonNull ImageView ivBlessTabGodImageView, @NonNull TextView ivBlessTabGodLabel,
      @NonNull ImageView ivBlessTabGodLightDiff, @NonNull ImageView ivBlessTabGodLightView,
      @NonNull ImageView ivBlessTabIncense, @NonNull ImageView ivBlessTabLamp,
      @NonNull ImageView ivBlessTabPrayBtn, @NonNull ImageView ivBlessTabPrayBtnBg,
      @NonNull ImageView ivBlessTabPrayCushion, @NonNull ImageView ivBlessTabVisitBtn,
      @NonNull ImageView ivBlessTabVisitBtnBg, @NonNull ImageView ivBlessTabVisitCushion,
      @NonNull LottieAnimationView lavBlessTabLamp, @NonNull TextView spaceTopTemp,
      @NonNull TextView tvBlessTabGuideFruit, @NonNull TextView tvBlessTabGuideIncense,
      @NonNull TextView tvBlessTabGuideLamp, @NonNull TextView tvBlessTabRemainTime,
      @NonNull TextView tvBlessTabWishContent, @NonNull View viewBlessTabGodSpace) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.clBlessTabGodDesk = clBlessTabGodDesk;
    this.ivBlessTabBurner = ivBlessTabBurner;
    this.ivBlessTabFog1View = ivBlessTabFog1View;
    this.ivBlessTabFog2View = ivBlessTabFog2View;
    this.ivBlessTabFruit = ivBlessTabFruit;
    this.ivBlessTabGodDesk = ivBlessTabGodDesk;
    this.ivBlessTabGodHaloView = ivBlessTabGodHaloView;
    this.ivBlessTabGodImageView = ivBlessTabGodImageView;
    this.ivBlessTabGodLabel = ivBlessTabGodLabel;
    this.ivBlessTabGodLightDiff = ivBlessTabGodLightDiff;
    this.ivBlessTabGodLightView = ivBlessTabGodLightView;
    this.ivBlessTabIncense = ivBlessTabIncense;
    this.ivBlessTabLamp = ivBlessTabLamp;
    this.ivBlessTabPrayBtn = ivBlessTabPrayBtn;
    this.ivBlessTabPrayBtnBg = ivBlessTabPrayBtnBg;
    this.ivBlessTabPrayCushion = ivBlessTabPrayCushion;
    this.ivBlessTabVisitBtn = ivBlessTabVisitBtn;
    this.ivBlessTabVisitBtnBg = ivBlessTabVisitBtnBg;
    this.ivBlessTabVisitCushion = ivBlessTabVisitCushion;
    this.lavBlessTabLamp = lavBlessTabLamp;
    this.spaceTopTemp = spaceTopTemp;
    this.tvBlessTabGuideFruit = tvBlessTabGuideFruit;
    this.tvBlessTabGuideIncense = tvBlessTabGuideIncense;
    this.tvBlessTabGuideLamp = tvBlessTabGuideLamp;
    this.tvBlessTabRemainTime = tvBlessTabRemainTime;
    this.tvBlessTabWishContent = tvBlessTabWishContent;
    this.viewBlessTabGodSpace = viewBlessTabGodSpace;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrayRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrayRoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false: an attaching inflate returns the parent, not the layout root that
    // bind casts to FrameLayout.
    View root = inflater.inflate(R.layout.fragment_pray_room_layout, parent, false);
    // A null parent with attachToParent true throws at this call, so attaching needs a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere; that root must be a FrameLayout or the cast before the
   * lookups throws ClassCastException.
   */
  @NonNull
  public static FragmentPrayRoomLayoutBinding bind(@NonNull View rootView) {
    // The root itself doubles as the frame container
    FrameLayout frameContainer = (FrameLayout) rootView;
    int id;
    // Labeled block: every step writes its ID to id before searching, so any break leaves id at
    // the first view not found, and the code after the block reports it.
    missingId: {
      // Lookups run in this fixed order, so if several views are missing only the earliest here is
      // named in the exception.
      id = R.id.cl_bless_tab_god_desk;
      ConstraintLayout clBlessTabGodDesk = (ConstraintLayout) rootView.findViewById(id);
      if (clBlessTabGodDesk == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_burner;
      ImageView ivBlessTabBurner = (ImageView) rootView.findViewById(id);
      if (ivBlessTabBurner == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_fog1_view;
      ImageView ivBlessTabFog1View = (ImageView) rootView.findViewById(id);
      if (ivBlessTabFog1View == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_fog2_view;
      ImageView ivBlessTabFog2View = (ImageView) rootView.findViewById(id);
      if (ivBlessTabFog2View == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_fruit;
      ImageView ivBlessTabFruit = (ImageView) rootView.findViewById(id);
      if (ivBlessTabFruit == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_god_desk;
      ImageView ivBlessTabGodDesk = (ImageView) rootView.findViewById(id);
      if (ivBlessTabGodDesk == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_god_halo_view;
      ImageView ivBlessTabGodHaloView = (ImageView) rootView.findViewById(id);
      if (ivBlessTabGodHaloView == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_god_image_view;
      ImageView ivBlessTabGodImageView = (ImageView) rootView.findViewById(id);
      if (ivBlessTabGodImageView == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_god_label;
      TextView ivBlessTabGodLabel = (TextView) rootView.findViewById(id);
      if (ivBlessTabGodLabel == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_god_light_diff;
      ImageView ivBlessTabGodLightDiff = (ImageView) rootView.findViewById(id);
      if (ivBlessTabGodLightDiff == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_god_light_view;
      ImageView ivBlessTabGodLightView = (ImageView) rootView.findViewById(id);
      if (ivBlessTabGodLightView == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_incense;
      ImageView ivBlessTabIncense = (ImageView) rootView.findViewById(id);
      if (ivBlessTabIncense == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_lamp;
      ImageView ivBlessTabLamp = (ImageView) rootView.findViewById(id);
      if (ivBlessTabLamp == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_pray_btn;
      ImageView ivBlessTabPrayBtn = (ImageView) rootView.findViewById(id);
      if (ivBlessTabPrayBtn == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_pray_btn_bg;
      ImageView ivBlessTabPrayBtnBg = (ImageView) rootView.findViewById(id);
      if (ivBlessTabPrayBtnBg == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_pray_cushion;
      ImageView ivBlessTabPrayCushion = (ImageView) rootView.findViewById(id);
      if (ivBlessTabPrayCushion == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_visit_btn;
      ImageView ivBlessTabVisitBtn = (ImageView) rootView.findViewById(id);
      if (ivBlessTabVisitBtn == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_visit_btn_bg;
      ImageView ivBlessTabVisitBtnBg = (ImageView) rootView.findViewById(id);
      if (ivBlessTabVisitBtnBg == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_visit_cushion;
      ImageView ivBlessTabVisitCushion = (ImageView) rootView.findViewById(id);
      if (ivBlessTabVisitCushion == null) {
        break missingId;
      }

      // The cast ties this ID to LottieAnimationView, so the layout must declare that class or a
      // subclass.
      id = R.id.lav_bless_tab_lamp;
      LottieAnimationView lavBlessTabLamp = (LottieAnimationView) rootView.findViewById(id);
      if (lavBlessTabLamp == null) {
        break missingId;
      }

      id = R.id.space_top_temp;
      TextView spaceTopTemp = (TextView) rootView.findViewById(id);
      if (spaceTopTemp == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_guide_fruit;
      TextView tvBlessTabGuideFruit = (TextView) rootView.findViewById(id);
      if (tvBlessTabGuideFruit == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_guide_incense;
      TextView tvBlessTabGuideIncense = (TextView) rootView.findViewById(id);
      if (tvBlessTabGuideIncense == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_guide_lamp;
      TextView tvBlessTabGuideLamp = (TextView) rootView.findViewById(id);
      if (tvBlessTabGuideLamp == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_remain_time;
      TextView tvBlessTabRemainTime = (TextView) rootView.findViewById(id);
      if (tvBlessTabRemainTime == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_wish_content;
      TextView tvBlessTabWishContent = (TextView) rootView.findViewById(id);
      if (tvBlessTabWishContent == null) {
        break missingId;
      }

      id = R.id.view_bless_tab_god_space;
      // No cast, unlike every other lookup, matching the field's plain View type.
      View viewBlessTabGodSpace = rootView.findViewById(id);
      if (viewBlessTabGodSpace == null) {
        break missingId;
      }

      // frameContainer appears twice: as the binding root returned by getRoot and as the
      // frameContainer field.
      return new FragmentPrayRoomLayoutBinding(frameContainer, frameContainer, clBlessTabGodDesk,
          ivBlessTabBurner, ivBlessTabFog1View, ivBlessTabFog2View, ivBlessTabFruit,
          ivBlessTabGodDesk, ivBlessTabGodHaloView, ivBlessTabGodImageView, ivBlessTabGodLabel,
          ivBlessTabGodLightDiff, ivBlessTabGodLightView, ivBlessTabIncense, ivBlessTabLamp,
          ivBlessTabPrayBtn, ivBlessTabPrayBtnBg, ivBlessTabPrayCushion, ivBlessTabVisitBtn,
          ivBlessTabVisitBtnBg, ivBlessTabVisitCushion, lavBlessTabLamp, spaceTopTemp,
          tvBlessTabGuideFruit, tvBlessTabGuideIncense, tvBlessTabGuideLamp, tvBlessTabRemainTime,
          tvBlessTabWishContent, viewBlessTabGodSpace);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name, so a missing burner image reports the name of R.id.iv_bless_tab_burner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
