/*
 * Holds typed references to the views of the compass screen layout so callers can reach them
 * without repeated lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * up each view by id in a fixed order. It builds the object only after every lookup has succeeded,
 * and the first absent id stops it with a NullPointerException naming that id. The fields are
 * final and set once, so a binding stays tied to the one view tree it was built from.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hs.calendar.R;
import com.hs.calendar.home.huangli.view.CompassView;

public final class ActivityCompassBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnRecommend;

  @NonNull
  public final CompassView cv;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCaishen;

  @NonNull
  public final ImageView ivFushen;

  @NonNull
  public final ImageView ivHand;

  @NonNull
  public final ImageView ivRecommendClose;

  @NonNull
  public final ImageView ivRecommendGod;

  @NonNull
  public final ImageView ivShengmen;

  @NonNull
  public final ImageView ivXishen;

  @NonNull
  public final LottieAnimationView lavCaishen;

  @NonNull
  public final LottieAnimationView lavFushen;

  @NonNull
  public final LottieAnimationView lavShengmen;

  @NonNull
  public final LottieAnimationView lavXishen;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final LinearLayout llTab;

  @NonNull
  public final PreviewView pv;

  @NonNull
  public final RelativeLayout rlMain;

  @NonNull
  public final RelativeLayout rlRecommend;

  /**
   * Same object as rootView: bind takes it from the root itself rather than by an id lookup, so it
   * can never be the view reported as missing.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvBriefIntroduction;

  @NonNull
  public final TextView tvGodDirection;

  @NonNull
  public final TextView tvGodIntroduction;

  @NonNull
  public final TextView tvRecommend;

  @NonNull
  public final View vMask;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself checks nothing.
   */
  private ActivityCompassBinding(@NonNull RelativeLayout rootView, @NonNull Button btnRecommend,
      @NonNull CompassView cv, @NonNull ImageView ivBack, @NonNull ImageView ivCaishen,
      @NonNull ImageView ivFushen, @NonNull ImageView ivHand, @NonNull ImageView ivRecommendClose,
      @NonNull ImageView ivRecommendGod, @NonNull ImageView ivShengmen,
      @NonNull ImageView ivXishen, @NonNull LottieAnimationView lavCaishen,
      @NonNull LottieAnimationView lavFushen, @NonNull LottieAnimationView lavShengmen,
      @NonNull LottieAnimationView lavXishen, @NonNull LinearLayout llRecommend,
      @NonNull LinearLayout llTab, @NonNull PreviewView pv, @NonNull RelativeLayout rlMain,
      @NonNull RelativeLayout rlRecommend, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvBriefIntroduction, @NonNull TextView tvGodDirection,
      @NonNull TextView tvGodIntroduction, @NonNull TextView tvRecommend, @NonNull View vMask) {
    this.rootView = rootView;
    this.btnRecommend = btnRecommend;
    this.cv = cv;
    this.ivBack = ivBack;
    this.ivCaishen = ivCaishen;
    this.ivFushen = ivFushen;
    this.ivHand = ivHand;
    this.ivRecommendClose = ivRecommendClose;
    this.ivRecommendGod = ivRecommendGod;
    this.ivShengmen = ivShengmen;
    this.ivXishen = ivXishen;
    this.lavCaishen = lavCaishen;
    this.lavFushen = lavFushen;
    this.lavShengmen = lavShengmen;
    this.lavXishen = lavXishen;
    this.llRecommend = llRecommend;
    this.llTab = llTab;
    this.pv = pv;
    this.rlMain = rlMain;
    this.rlRecommend = rlRecommend;
    this.rootLayout = rootLayout;
    this.tvBriefIntroduction = tvBriefIntroduction;
    this.tvGodDirection = tvGodDirection;
    this.tvGodIntroduction = tvGodIntroduction;
    this.tvRecommend = tvRecommend;
    this.vMask = vMask;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching; with a null parent the inflater has nothing to
    // build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCompassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater never attaches on its own. The parent serves only to build the
    // root's layout params, and attaching happens below when asked. When attachToParent is true,
    // parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_compass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is absent the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCompassBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is then reported.
    int id;
    // Each step sets id before its lookup, so when a break leaves this block id still names the
    // view that failed. For example, if iv_hand is absent, the five lookups before it have
    // succeeded, and the message reports iv_hand rather than any later id.
    missingId: {
      id = R.id.btn_recommend;
      Button btnRecommend = rootView.findViewById(id);
      if (btnRecommend == null) {
        break missingId;
      }

      id = R.id.cv;
      CompassView cv = rootView.findViewById(id);
      if (cv == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_caishen;
      ImageView ivCaishen = rootView.findViewById(id);
      if (ivCaishen == null) {
        break missingId;
      }

      id = R.id.iv_fushen;
      ImageView ivFushen = rootView.findViewById(id);
      if (ivFushen == null) {
        break missingId;
      }

      id = R.id.iv_hand;
      ImageView ivHand = rootView.findViewById(id);
      if (ivHand == null) {
        break missingId;
      }

      id = R.id.iv_recommend_close;
      ImageView ivRecommendClose = rootView.findViewById(id);
      if (ivRecommendClose == null) {
        break missingId;
      }

      id = R.id.iv_recommend_god;
      ImageView ivRecommendGod = rootView.findViewById(id);
      if (ivRecommendGod == null) {
        break missingId;
      }

      id = R.id.iv_shengmen;
      ImageView ivShengmen = rootView.findViewById(id);
      if (ivShengmen == null) {
        break missingId;
      }

      id = R.id.iv_xishen;
      ImageView ivXishen = rootView.findViewById(id);
      if (ivXishen == null) {
        break missingId;
      }

      id = R.id.lav_caishen;
      LottieAnimationView lavCaishen = rootView.findViewById(id);
      if (lavCaishen == null) {
        break missingId;
      }

      id = R.id.lav_fushen;
      LottieAnimationView lavFushen = rootView.findViewById(id);
      if (lavFushen == null) {
        break missingId;
      }

      id = R.id.lav_shengmen;
      LottieAnimationView lavShengmen = rootView.findViewById(id);
      if (lavShengmen == null) {
        break missingId;
      }

      id = R.id.lav_xishen;
      LottieAnimationView lavXishen = rootView.findViewById(id);
      if (lavXishen == null) {
        break missingId;
      }

      id = R.id.ll_recommend;
      LinearLayout llRecommend = rootView.findViewById(id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.ll_tab;
      LinearLayout llTab = rootView.findViewById(id);
      if (llTab == null) {
        break missingId;
      }

      id = R.id.pv;
      PreviewView pv = rootView.findViewById(id);
      if (pv == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = rootView.findViewById(id);
      if (rlMain == null) {
        break missingId;
      }

      id = R.id.rl_recommend;
      RelativeLayout rlRecommend = rootView.findViewById(id);
      if (rlRecommend == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly. This throws ClassCastException if the root
      // passed in is not a RelativeLayout.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_brief_introduction;
      TextView tvBriefIntroduction = rootView.findViewById(id);
      if (tvBriefIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_god_direction;
      TextView tvGodDirection = rootView.findViewById(id);
      if (tvGodDirection == null) {
        break missingId;
      }

      id = R.id.tv_god_introduction;
      TextView tvGodIntroduction = rootView.findViewById(id);
      if (tvGodIntroduction == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = rootView.findViewById(id);
      if (tvRecommend == null) {
        break missingId;
      }

      id = R.id.v_mask;
      View vMask = rootView.findViewById(id);
      if (vMask == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so no binding is ever returned with a
      // null field.
      return new ActivityCompassBinding((RelativeLayout) rootView, btnRecommend, cv, ivBack,
          ivCaishen, ivFushen, ivHand, ivRecommendClose, ivRecommendGod, ivShengmen, ivXishen,
          lavCaishen, lavFushen, lavShengmen, lavXishen, llRecommend, llTab, pv, rlMain,
          rlRecommend, rootLayout, tvBriefIntroduction, tvGodDirection, tvGodIntroduction,
          tvRecommend, vMask);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
