/*
 * Binds the fragment_new_bless_tab_layout layout, whose root is a LinearLayout with eleven
 * required children. Among them are a BulletinView and a HorizontalTabView from this app's view
 * package, a ViewPager2, a RecyclerView, a ToggleButton, image and text views, and several
 * container layouts. Both inflate overloads inflate the layout detached and hand the root to bind.
 * bind resolves the children by ID in a fixed order and throws, naming the first one missing. Only
 * bind calls the private constructor, so each public field is non-null.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.hs.calendar.R;
import com.hs.calendar.view.BulletinView;
import com.hs.calendar.view.HorizontalTabView;

public final class FragmentNewBlessTabLayoutBinding implements ViewBinding {
  /**
   * Root returned by getRoot; no other field refers to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BulletinView bvFragmentBlessNotice;

  @NonNull
  public final FrameLayout flBlessTabMyBless;

  @NonNull
  public final HorizontalTabView htvFragmentBlessWishType;

  @NonNull
  public final ImageView ivBlessTabHintDot;

  @NonNull
  public final LinearLayout llBlessTabIncenseEntry;

  @NonNull
  public final LinearLayout llBlessTabLampEntry;

  /**
   * Typed as FrameLayout, and bind assigns it with that type; if the view under this ID is some
   * other class, bind throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final FrameLayout llBlessTabMerit;

  @NonNull
  public final RecyclerView rvBlessTabBtnsLeft;

  @NonNull
  public final ToggleButton tbBlessTabVolume;

  @NonNull
  public final TextView tvBlessTabMeritTotal;

  @NonNull
  public final ViewPager2 vpFragmentBless;

  /**
   * Private so that only bind, after its null checks, creates instances; several parameters share
   * a type, so the call in bind must keep its order to avoid silently swapping fields.
   */
  private FragmentNewBlessTabLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull BulletinView bvFragmentBlessNotice, @NonNull FrameLayout flBlessTabMyBless,
      @NonNull HorizontalTabView htvFragmentBlessWishType, @NonNull ImageView ivBlessTabHintDot,
      @NonNull LinearLayout llBlessTabIncenseEntry, @NonNull LinearLayout llBlessTabLampEntry,
      @NonNull FrameLayout llBlessTabMerit, @NonNull RecyclerView rvBlessTabBtnsLeft,
      @NonNull ToggleButton tbBlessTabVolume, @NonNull TextView tvBlessTabMeritTotal,
      @NonNull ViewPager2 vpFragmentBless) {
    this.rootView = rootView;
    this.bvFragmentBlessNotice = bvFragmentBlessNotice;
    this.flBlessTabMyBless = flBlessTabMyBless;
    this.htvFragmentBlessWishType = htvFragmentBlessWishType;
    this.ivBlessTabHintDot = ivBlessTabHintDot;
    this.llBlessTabIncenseEntry = llBlessTabIncenseEntry;
    this.llBlessTabLampEntry = llBlessTabLampEntry;
    this.llBlessTabMerit = llBlessTabMerit;
    this.rvBlessTabBtnsLeft = rvBlessTabBtnsLeft;
    this.tbBlessTabVolume = tbBlessTabVolume;
    this.tvBlessTabMeritTotal = tvBlessTabMeritTotal;
    this.vpFragmentBless = vpFragmentBless;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewBlessTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewBlessTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root for bind to search.
    View root = inflater.inflate(R.layout.fragment_new_bless_tab_layout, parent, false);
    // Attaching is done by hand and requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewBlessTabLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the missing view. Only
    // the first missing view is reported; for example, if vp_fragment_bless is absent, the ten
    // earlier lookups succeed, id ends at R.id.vp_fragment_bless, and the exception names it.
    missingId: {
      id = R.id.bv_fragment_bless_notice;
      // Custom view types are found the same way as framework ones; assigning the result casts it
      // to BulletinView, so a different class under this ID throws ClassCastException.
      BulletinView bvFragmentBlessNotice = rootView.findViewById(id);
      if (bvFragmentBlessNotice == null) {
        break missingId;
      }

      id = R.id.fl_bless_tab_my_bless;
      FrameLayout flBlessTabMyBless = rootView.findViewById(id);
      if (flBlessTabMyBless == null) {
        break missingId;
      }

      id = R.id.htv_fragment_bless_wish_type;
      HorizontalTabView htvFragmentBlessWishType = rootView.findViewById(id);
      if (htvFragmentBlessWishType == null) {
        break missingId;
      }

      id = R.id.iv_bless_tab_hint_dot;
      ImageView ivBlessTabHintDot = rootView.findViewById(id);
      if (ivBlessTabHintDot == null) {
        break missingId;
      }

      id = R.id.ll_bless_tab_incense_entry;
      LinearLayout llBlessTabIncenseEntry = rootView.findViewById(id);
      if (llBlessTabIncenseEntry == null) {
        break missingId;
      }

      id = R.id.ll_bless_tab_lamp_entry;
      LinearLayout llBlessTabLampEntry = rootView.findViewById(id);
      if (llBlessTabLampEntry == null) {
        break missingId;
      }

      id = R.id.ll_bless_tab_merit;
      FrameLayout llBlessTabMerit = rootView.findViewById(id);
      if (llBlessTabMerit == null) {
        break missingId;
      }

      id = R.id.rv_bless_tab_btns_left;
      RecyclerView rvBlessTabBtnsLeft = rootView.findViewById(id);
      if (rvBlessTabBtnsLeft == null) {
        break missingId;
      }

      id = R.id.tb_bless_tab_volume;
      ToggleButton tbBlessTabVolume = rootView.findViewById(id);
      if (tbBlessTabVolume == null) {
        break missingId;
      }

      id = R.id.tv_bless_tab_merit_total;
      TextView tvBlessTabMeritTotal = rootView.findViewById(id);
      if (tvBlessTabMeritTotal == null) {
        break missingId;
      }

      id = R.id.vp_fragment_bless;
      // Last lookup; a failure here is reported only after every other child has been found.
      ViewPager2 vpFragmentBless = rootView.findViewById(id);
      if (vpFragmentBless == null) {
        break missingId;
      }

      // The root cast runs after all eleven lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when every child exists.
      return new FragmentNewBlessTabLayoutBinding((LinearLayout) rootView, bvFragmentBlessNotice,
          flBlessTabMyBless, htvFragmentBlessWishType, ivBlessTabHintDot, llBlessTabIncenseEntry,
          llBlessTabLampEntry, llBlessTabMerit, rvBlessTabBtnsLeft, tbBlessTabVolume,
          tvBlessTabMeritTotal, vpFragmentBless);
    }
    // Reached only through a break; getResourceName converts the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stops bind before any binding exists, so callers never get a partially filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
