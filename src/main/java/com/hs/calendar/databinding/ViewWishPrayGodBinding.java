/*
 * Holds typed references to the views of the view_wish_pray_god layout, so callers reach each view
 * without their own lookups. Both inflate overloads inflate that layout and hand the new tree to
 * bind. bind looks up each required child by id in a fixed order and throws on the first one that
 * is absent. The constructor is private, so bind is the only way an instance is made, and every
 * public field is set exactly once there. rootFrame and getRoot() refer to the same FrameLayout.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;
import com.hs.calendar.view.BulletinView;

/**
 * Every field is final and assigned once in the private constructor, so a binding stays tied to
 * the one view tree it was bound from; binding another tree means calling bind or inflate again.
 */
public final class ViewWishPrayGodBinding implements ViewBinding {
  /**
   * The inflated top-level view that getRoot() returns; bind also passes this same object in as
   * rootFrame.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final FrameLayout godBody;

  /**
   * Bound from fl_wish_main_bottom_invited; each field's id is fixed in bind, and field names do
   * not always match their ids.
   */
  @NonNull
  public final FrameLayout wishMainBottomInvited;

  @NonNull
  public final ImageView flowerLeft;

  @NonNull
  public final ImageView flowerRight;

  @NonNull
  public final ImageView fruitLeft;

  @NonNull
  public final ImageView fruitRight;

  /**
   * Bound from iv_wish_god_visit but typed FrameLayout, so the layout must place a FrameLayout or
   * a subclass at that id, or the implicit cast on assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout godVisit;

  /**
   * Bound from iv_wish_main_god_wall.
   */
  @NonNull
  public final ImageView godWall;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final LinearLayout bottomWishContainer;

  @NonNull
  public final LinearLayout inviteContainer;

  @NonNull
  public final LinearLayout lampContainer;

  @NonNull
  public final LinearLayout meritGetContainer;

  @NonNull
  public final LinearLayout wishVotiveContainer;

  @NonNull
  public final LinearLayout prayTimeContainer;

  /**
   * Bound from sv_wish_main_scroll as the androidx NestedScrollView, so a view of another scroll
   * class at that id would fail the cast in bind.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView godVisitText;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView myBlessText;

  /**
   * Typed only as View, so any widget at wish_invite_bubble_anchor satisfies bind; callers that
   * need a narrower type must cast it themselves.
   */
  @NonNull
  public final View inviteBubbleAnchor;

  @NonNull
  public final View prayBottomBg;

  @NonNull
  public final FrameLayout prayBottomWished;

  @NonNull
  public final TextView shareGodText;

  @NonNull
  public final LinearLayout shareTopContainer;

  @NonNull
  public final TextView shareTopDesc;

  @NonNull
  public final TextView shareTopTitle;

  /**
   * Bound from wish_main_user_name; this is a different view from prayUserNameText, which comes
   * from wish_pray_user_name.
   */
  @NonNull
  public final TextView userNameText;

  @NonNull
  public final TextView wishContentText;

  /**
   * Uses the app's own BulletinView type, so wish_notice must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final BulletinView wishNotice;

  /**
   * Declared as TextView though bound from wish_pray_button; a Button at that id would also pass,
   * since Button extends TextView.
   */
  @NonNull
  public final TextView prayButton;

  @NonNull
  public final FrameLayout prayGodContainer;

  @NonNull
  public final ImageView godHaloView;

  @NonNull
  public final ImageView godImageView;

  @NonNull
  public final ImageView godLightDiff;

  @NonNull
  public final ImageView godLightView;

  @NonNull
  public final LinearLayout godNameLayout;

  @NonNull
  public final TextView godNameText;

  @NonNull
  public final ImageView incenseBurnerView;

  @NonNull
  public final ImageView incenseFog1View;

  @NonNull
  public final ImageView incenseFog2View;

  @NonNull
  public final TextView incenseGuide;

  @NonNull
  public final ImageView incenseImageView;

  @NonNull
  public final ImageView invitePlusView;

  @NonNull
  public final TextView leftTimeView;

  @NonNull
  public final LinearLayout rightButtonsContainer;

  /**
   * Never looked up by id: bind assigns the root view itself here, so this is always the same
   * object as root and getRoot().
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final TextView prayTimeView;

  @NonNull
  public final TextView toWriteWishButton;

  @NonNull
  public final TextView prayUserNameText;

  @NonNull
  public final ImageView volumeSwitch;

  /**
   * Private and called only from bind after every lookup has passed its null check, so no field
   * ends up null. The parameter order must match the argument list in bind exactly, because many
   * parameters share a type and a swapped pair would still compile.
   */
  private ViewWishPrayGodBinding(@NonNull FrameLayout root, @NonNull FrameLayout godBody,
      @NonNull FrameLayout wishMainBottomInvited, @NonNull ImageView flowerLeft,
      @NonNull ImageView flowerRight, @NonNull ImageView fruitLeft, @NonNull ImageView fruitRight,
      @NonNull FrameLayout godVisit, @NonNull ImageView godWall,
      @NonNull LinearLayout bottomContainer, @NonNull LinearLayout bottomWishContainer,
      @NonNull LinearLayout inviteContainer, @NonNull LinearLayout lampContainer,
      @NonNull LinearLayout meritGetContainer, @NonNull LinearLayout wishVotiveContainer,
      @NonNull LinearLayout prayTimeContainer, @NonNull NestedScrollView scrollView,
      @NonNull TextView godVisitText, @NonNull TextView continueText, @NonNull TextView myBlessText,
      @NonNull View inviteBubbleAnchor, @NonNull View prayBottomBg,
      @NonNull FrameLayout prayBottomWished, @NonNull TextView shareGodText,
      @NonNull LinearLayout shareTopContainer, @NonNull TextView shareTopDesc,
      @NonNull TextView shareTopTitle, @NonNull TextView userNameText,
      @NonNull TextView wishContentText, @NonNull BulletinView wishNotice,
      @NonNull TextView prayButton, @NonNull FrameLayout prayGodContainer,
      @NonNull ImageView godHaloView, @NonNull ImageView godImageView,
      @NonNull ImageView godLightDiff, @NonNull ImageView godLightView,
      @NonNull LinearLayout godNameLayout, @NonNull TextView godNameText,
      @NonNull ImageView incenseBurnerView, @NonNull ImageView incenseFog1View,
      @NonNull ImageView incenseFog2View, @NonNull TextView incenseGuide,
      @NonNull ImageView incenseImageView, @NonNull ImageView invitePlusView,
      @NonNull TextView leftTimeView, @NonNull LinearLayout rightButtonsContainer,
      @NonNull FrameLayout rootFrame, @NonNull TextView prayTimeView,
      @NonNull TextView toWriteWishButton, @NonNull TextView prayUserNameText,
      @NonNull ImageView volumeSwitch) {
    this.root = root;
    this.godBody = godBody;
    this.wishMainBottomInvited = wishMainBottomInvited;
    this.flowerLeft = flowerLeft;
    this.flowerRight = flowerRight;
    this.fruitLeft = fruitLeft;
    this.fruitRight = fruitRight;
    this.godVisit = godVisit;
    this.godWall = godWall;
    this.bottomContainer = bottomContainer;
    this.bottomWishContainer = bottomWishContainer;
    this.inviteContainer = inviteContainer;
    this.lampContainer = lampContainer;
    this.meritGetContainer = meritGetContainer;
    this.wishVotiveContainer = wishVotiveContainer;
    this.prayTimeContainer = prayTimeContainer;
    this.scrollView = scrollView;
    this.godVisitText = godVisitText;
    this.continueText = continueText;
    this.myBlessText = myBlessText;
    this.inviteBubbleAnchor = inviteBubbleAnchor;
    this.prayBottomBg = prayBottomBg;
    this.prayBottomWished = prayBottomWished;
    this.shareGodText = shareGodText;
    this.shareTopContainer = shareTopContainer;
    this.shareTopDesc = shareTopDesc;
    this.shareTopTitle = shareTopTitle;
    this.userNameText = userNameText;
    this.wishContentText = wishContentText;
    this.wishNotice = wishNotice;
    this.prayButton = prayButton;
    this.prayGodContainer = prayGodContainer;
    this.godHaloView = godHaloView;
    this.godImageView = godImageView;
    this.godLightDiff = godLightDiff;
    this.godLightView = godLightView;
    this.godNameLayout = godNameLayout;
    this.godNameText = godNameText;
    this.incenseBurnerView = incenseBurnerView;
    this.incenseFog1View = incenseFog1View;
    this.incenseFog2View = incenseFog2View;
    this.incenseGuide = incenseGuide;
    this.incenseImageView = incenseImageView;
    this.invitePlusView = invitePlusView;
    this.leftTimeView = leftTimeView;
    this.rightButtonsContainer = rightButtonsContainer;
    this.rootFrame = rootFrame;
    this.prayTimeView = prayTimeView;
    this.toWriteWishButton = toWriteWishButton;
    this.prayUserNameText = prayUserNameText;
    this.volumeSwitch = volumeSwitch;
  }

  /**
   * Returns the same FrameLayout that bind received, not a copy or a wrapper.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ViewWishPrayGodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static ViewWishPrayGodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes attachToRoot as false even when attaching, so the parent only supplies layout params
    // here. The manual addView below then attaches the root, and bind runs afterwards; a missing
    // view therefore throws after the root is already inside the parent.
    View root = inflater.inflate(R.layout.view_wish_pray_god, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id before its lookup, so a null result breaks out with id naming exactly
   * that view. For example, if fl_god_body is found but fl_wish_main_bottom_invited is not, id
   * holds the second and the message names it. findViewById searches the whole subtree under
   * rootView, not only its direct children.
   */
  @NonNull
  public static ViewWishPrayGodBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order of these checks decides which id the exception names when several views are
      // absent: only the earliest absent one in this sequence is reported.
      id = R.id.fl_god_body;
      FrameLayout godBody = rootView.findViewById(id);
      if (godBody == null) {
        break missingId;
      }

      id = R.id.fl_wish_main_bottom_invited;
      FrameLayout wishMainBottomInvited = rootView.findViewById(id);
      if (wishMainBottomInvited == null) {
        break missingId;
      }

      id = R.id.iv_flower_left;
      ImageView flowerLeft = rootView.findViewById(id);
      if (flowerLeft == null) {
        break missingId;
      }

      id = R.id.iv_flower_right;
      ImageView flowerRight = rootView.findViewById(id);
      if (flowerRight == null) {
        break missingId;
      }

      id = R.id.iv_fruit_left;
      ImageView fruitLeft = rootView.findViewById(id);
      if (fruitLeft == null) {
        break missingId;
      }

      id = R.id.iv_fruit_right;
      ImageView fruitRight = rootView.findViewById(id);
      if (fruitRight == null) {
        break missingId;
      }

      id = R.id.iv_wish_god_visit;
      FrameLayout godVisit = rootView.findViewById(id);
      if (godVisit == null) {
        break missingId;
      }

      id = R.id.iv_wish_main_god_wall;
      ImageView godWall = rootView.findViewById(id);
      if (godWall == null) {
        break missingId;
      }

      id = R.id.ll_wish_main_bottom;
      LinearLayout bottomContainer = rootView.findViewById(id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_wish_main_bottom_wish_container;
      LinearLayout bottomWishContainer = rootView.findViewById(id);
      if (bottomWishContainer == null) {
        break missingId;
      }

      id = R.id.ll_wish_main_invite;
      LinearLayout inviteContainer = rootView.findViewById(id);
      if (inviteContainer == null) {
        break missingId;
      }

      id = R.id.ll_wish_main_lamp;
      LinearLayout lampContainer = rootView.findViewById(id);
      if (lampContainer == null) {
        break missingId;
      }

      id = R.id.ll_wish_main_merit_get;
      LinearLayout meritGetContainer = rootView.findViewById(id);
      if (meritGetContainer == null) {
        break missingId;
      }

      id = R.id.ll_wish_main_wish_votive;
      LinearLayout wishVotiveContainer = rootView.findViewById(id);
      if (wishVotiveContainer == null) {
        break missingId;
      }

      id = R.id.ll_wish_pray_time;
      LinearLayout prayTimeContainer = rootView.findViewById(id);
      if (prayTimeContainer == null) {
        break missingId;
      }

      id = R.id.sv_wish_main_scroll;
      NestedScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_wish_god_vist;
      TextView godVisitText = rootView.findViewById(id);
      if (godVisitText == null) {
        break missingId;
      }

      id = R.id.tv_wish_main_continue;
      TextView continueText = rootView.findViewById(id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.tv_wish_main_my_bless;
      TextView myBlessText = rootView.findViewById(id);
      if (myBlessText == null) {
        break missingId;
      }

      // Declared as plain View, so no narrower cast applies at this step and only absence can make
      // it fail.
      id = R.id.wish_invite_bubble_anchor;
      View inviteBubbleAnchor = rootView.findViewById(id);
      if (inviteBubbleAnchor == null) {
        break missingId;
      }

      id = R.id.wish_main_pray_bottom_bg;
      View prayBottomBg = rootView.findViewById(id);
      if (prayBottomBg == null) {
        break missingId;
      }

      id = R.id.wish_main_pray_bottom_wished;
      FrameLayout prayBottomWished = rootView.findViewById(id);
      if (prayBottomWished == null) {
        break missingId;
      }

      id = R.id.wish_main_share_god_text;
      TextView shareGodText = rootView.findViewById(id);
      if (shareGodText == null) {
        break missingId;
      }

      id = R.id.wish_main_share_top_container;
      LinearLayout shareTopContainer = rootView.findViewById(id);
      if (shareTopContainer == null) {
        break missingId;
      }

      id = R.id.wish_main_share_top_desc;
      TextView shareTopDesc = rootView.findViewById(id);
      if (shareTopDesc == null) {
        break missingId;
      }

      id = R.id.wish_main_share_top_title;
      TextView shareTopTitle = rootView.findViewById(id);
      if (shareTopTitle == null) {
        break missingId;
      }

      id = R.id.wish_main_user_name;
      TextView userNameText = rootView.findViewById(id);
      if (userNameText == null) {
        break missingId;
      }

      id = R.id.wish_main_wish_content;
      TextView wishContentText = rootView.findViewById(id);
      if (wishContentText == null) {
        break missingId;
      }

      // The result is cast to BulletinView on assignment, so a different class at this id throws
      // ClassCastException rather than taking the missing-view path below.
      id = R.id.wish_notice;
      BulletinView wishNotice = rootView.findViewById(id);
      if (wishNotice == null) {
        break missingId;
      }

      id = R.id.wish_pray_button;
      TextView prayButton = rootView.findViewById(id);
      if (prayButton == null) {
        break missingId;
      }

      id = R.id.wish_pray_god_container;
      FrameLayout prayGodContainer = rootView.findViewById(id);
      if (prayGodContainer == null) {
        break missingId;
      }

      id = R.id.wish_pray_god_halo_view;
      ImageView godHaloView = rootView.findViewById(id);
      if (godHaloView == null) {
        break missingId;
      }

      id = R.id.wish_pray_god_image_view;
      ImageView godImageView = rootView.findViewById(id);
      if (godImageView == null) {
        break missingId;
      }

      id = R.id.wish_pray_god_light_diff;
      ImageView godLightDiff = rootView.findViewById(id);
      if (godLightDiff == null) {
        break missingId;
      }

      id = R.id.wish_pray_god_light_view;
      ImageView godLightView = rootView.findViewById(id);
      if (godLightView == null) {
        break missingId;
      }

      id = R.id.wish_pray_god_name_layout;
      LinearLayout godNameLayout = rootView.findViewById(id);
      if (godNameLayout == null) {
        break missingId;
      }

      id = R.id.wish_pray_god_name_text;
      TextView godNameText = rootView.findViewById(id);
      if (godNameText == null) {
        break missingId;
      }

      id = R.id.wish_pray_incense_burner_view;
      ImageView incenseBurnerView = rootView.findViewById(id);
      if (incenseBurnerView == null) {
        break missingId;
      }

      id = R.id.wish_pray_incense_fog1_view;
      ImageView incenseFog1View = rootView.findViewById(id);
      if (incenseFog1View == null) {
        break missingId;
      }

      id = R.id.wish_pray_incense_fog2_view;
      ImageView incenseFog2View = rootView.findViewById(id);
      if (incenseFog2View == null) {
        break missingId;
      }

      id = R.id.wish_pray_incense_guide;
      TextView incenseGuide = rootView.findViewById(id);
      if (incenseGuide == null) {
        break missingId;
      }

      id = R.id.wish_pray_incense_image_view;
      ImageView incenseImageView = rootView.findViewById(id);
      if (incenseImageView == null) {
        break missingId;
      }

      id = R.id.wish_pray_invite_plus_view;
      ImageView invitePlusView = rootView.findViewById(id);
      if (invitePlusView == null) {
        break missingId;
      }

      id = R.id.wish_pray_left_time_view;
      TextView leftTimeView = rootView.findViewById(id);
      if (leftTimeView == null) {
        break missingId;
      }

      id = R.id.wish_pray_right_buttons_container;
      LinearLayout rightButtonsContainer = rootView.findViewById(id);
      if (rightButtonsContainer == null) {
        break missingId;
      }

      // Not a lookup: the root itself fills rootFrame. The cast throws ClassCastException if the
      // layout's top element is not a FrameLayout. It sits between lookups, so if it passes, the
      // later ids are still checked and reported normally.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.wish_pray_time_view;
      TextView prayTimeView = rootView.findViewById(id);
      if (prayTimeView == null) {
        break missingId;
      }

      id = R.id.wish_pray_to_write_wish;
      TextView toWriteWishButton = rootView.findViewById(id);
      if (toWriteWishButton == null) {
        break missingId;
      }

      id = R.id.wish_pray_user_name;
      TextView prayUserNameText = rootView.findViewById(id);
      if (prayUserNameText == null) {
        break missingId;
      }

      id = R.id.wish_pray_volume_switch;
      ImageView volumeSwitch = rootView.findViewById(id);
      if (volumeSwitch == null) {
        break missingId;
      }

      // Reached only if no lookup broke out of the block, so every argument is non-null. rootView
      // is cast once more for root, giving the same object already held in rootFrame.
      return new ViewWishPrayGodBinding((FrameLayout) rootView, godBody, wishMainBottomInvited,
          flowerLeft, flowerRight, fruitLeft, fruitRight, godVisit, godWall, bottomContainer,
          bottomWishContainer, inviteContainer, lampContainer, meritGetContainer,
          wishVotiveContainer, prayTimeContainer, scrollView, godVisitText, continueText,
          myBlessText, inviteBubbleAnchor, prayBottomBg, prayBottomWished, shareGodText,
          shareTopContainer, shareTopDesc, shareTopTitle, userNameText, wishContentText, wishNotice,
          prayButton, prayGodContainer, godHaloView, godImageView, godLightDiff, godLightView,
          godNameLayout, godNameText, incenseBurnerView, incenseFog1View, incenseFog2View,
          incenseGuide, incenseImageView, invitePlusView, leftTimeView, rightButtonsContainer,
          rootFrame, prayTimeView, toWriteWishButton, prayUserNameText, volumeSwitch);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry form for the message; for example, a missing wish_notice yields a name
    // ending in id/wish_notice.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of bind and inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
