/*
 * Holds direct references to the views of the card_time_yi_ji layout, so callers can set their
 * content without repeated lookups. A caller either uses one of the inflate methods, which build
 * the layout and hand its root to bind, or calls bind on a view tree it already has. bind looks up
 * each required child by ID under that root. It stops at the first one that is absent and throws;
 * otherwise it passes every view to the private constructor, which stores them in final fields.
 * The references never change after construction, so one binding stays tied to one view tree.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class CardTimeYiJiBinding implements ViewBinding {
  /**
   * The view handed to bind, exposed only through getRoot; bind casts it to LinearLayout, so a
   * layout whose root is another class fails there.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView cardTitleMoreView;

  @NonNull
  public final TextView cardTitleTitleView;

  /**
   * The huangliJixiong fields run from 0 to 11, twelve views, declared in string order (0, 1, 10,
   * 11, 2, ...) rather than numeric order. The constructor and the call in bind use the same
   * order, so code that wants them by number must map indexes itself.
   */
  @NonNull
  public final TextView huangliJixiong0;

  @NonNull
  public final TextView huangliJixiong1;

  @NonNull
  public final TextView huangliJixiong10;

  @NonNull
  public final TextView huangliJixiong11;

  @NonNull
  public final TextView huangliJixiong2;

  @NonNull
  public final TextView huangliJixiong3;

  @NonNull
  public final TextView huangliJixiong4;

  @NonNull
  public final TextView huangliJixiong5;

  @NonNull
  public final TextView huangliJixiong6;

  @NonNull
  public final TextView huangliJixiong7;

  @NonNull
  public final TextView huangliJixiong8;

  @NonNull
  public final TextView huangliJixiong9;

  /**
   * Same twelve-slot series as huangliJixiong, 0 to 11 in string order, each bound to the matching
   * huangli_sc_N ID.
   */
  @NonNull
  public final TextView huangliSc0;

  @NonNull
  public final TextView huangliSc1;

  @NonNull
  public final TextView huangliSc10;

  @NonNull
  public final TextView huangliSc11;

  @NonNull
  public final TextView huangliSc2;

  @NonNull
  public final TextView huangliSc3;

  @NonNull
  public final TextView huangliSc4;

  @NonNull
  public final TextView huangliSc5;

  @NonNull
  public final TextView huangliSc6;

  @NonNull
  public final TextView huangliSc7;

  @NonNull
  public final TextView huangliSc8;

  @NonNull
  public final TextView huangliSc9;

  /**
   * The generic findViewById result is cast to the declared type on assignment in bind. If the
   * layout gives ll_more_sc or ll_time_yi_ji a view class other than LinearLayout, bind fails with
   * ClassCastException instead of reporting a missing ID.
   */
  @NonNull
  public final LinearLayout llMoreSc;

  @NonNull
  public final LinearLayout llTimeYiJi;

  @NonNull
  public final TextView tvCaiShen;

  @NonNull
  public final TextView tvFuShen;

  @NonNull
  public final TextView tvJi;

  @NonNull
  public final TextView tvJiChen;

  @NonNull
  public final TextView tvSc;

  @NonNull
  public final TextView tvShenMen;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvXiShen;

  @NonNull
  public final TextView tvYiChen;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null. All 38 arguments are positional and most share the type TextView, so swapping two still
   * compiles but binds fields to the wrong views. Keep this parameter list, the assignments below
   * and the call in bind in the same order.
   */
  private CardTimeYiJiBinding(@NonNull LinearLayout rootLayout,
      @NonNull TextView cardTitleMoreView, @NonNull TextView cardTitleTitleView,
      @NonNull TextView huangliJixiong0, @NonNull TextView huangliJixiong1,
      @NonNull TextView huangliJixiong10, @NonNull TextView huangliJixiong11,
      @NonNull TextView huangliJixiong2, @NonNull TextView huangliJixiong3,
      @NonNull TextView huangliJixiong4, @NonNull TextView huangliJixiong5,
      @NonNull TextView huangliJixiong6, @NonNull TextView huangliJixiong7,
      @NonNull TextView huangliJixiong8, @NonNull TextView huangliJixiong9,
      @NonNull TextView huangliSc0, @NonNull TextView huangliSc1, @NonNull TextView huangliSc10,
      @NonNull TextView huangliSc11, @NonNull TextView huangliSc2, @NonNull TextView huangliSc3,
      @NonNull TextView huangliSc4, @NonNull TextView huangliSc5, @NonNull TextView huangliSc6,
      @NonNull TextView huangliSc7, @NonNull TextView huangliSc8, @NonNull TextView huangliSc9,
      @NonNull LinearLayout llMoreSc, @NonNull LinearLayout llTimeYiJi,
      @NonNull TextView tvCaiShen, @NonNull TextView tvFuShen, @NonNull TextView tvJi,
      @NonNull TextView tvJiChen, @NonNull TextView tvSc, @NonNull TextView tvShenMen,
      @NonNull TextView tvTime, @NonNull TextView tvXiShen, @NonNull TextView tvYiChen) {
    this.rootLayout = rootLayout;
    this.cardTitleMoreView = cardTitleMoreView;
    this.cardTitleTitleView = cardTitleTitleView;
    this.huangliJixiong0 = huangliJixiong0;
    this.huangliJixiong1 = huangliJixiong1;
    this.huangliJixiong10 = huangliJixiong10;
    this.huangliJixiong11 = huangliJixiong11;
    this.huangliJixiong2 = huangliJixiong2;
    this.huangliJixiong3 = huangliJixiong3;
    this.huangliJixiong4 = huangliJixiong4;
    this.huangliJixiong5 = huangliJixiong5;
    this.huangliJixiong6 = huangliJixiong6;
    this.huangliJixiong7 = huangliJixiong7;
    this.huangliJixiong8 = huangliJixiong8;
    this.huangliJixiong9 = huangliJixiong9;
    this.huangliSc0 = huangliSc0;
    this.huangliSc1 = huangliSc1;
    this.huangliSc10 = huangliSc10;
    this.huangliSc11 = huangliSc11;
    this.huangliSc2 = huangliSc2;
    this.huangliSc3 = huangliSc3;
    this.huangliSc4 = huangliSc4;
    this.huangliSc5 = huangliSc5;
    this.huangliSc6 = huangliSc6;
    this.huangliSc7 = huangliSc7;
    this.huangliSc8 = huangliSc8;
    this.huangliSc9 = huangliSc9;
    this.llMoreSc = llMoreSc;
    this.llTimeYiJi = llTimeYiJi;
    this.tvCaiShen = tvCaiShen;
    this.tvFuShen = tvFuShen;
    this.tvJi = tvJi;
    this.tvJiChen = tvJiChen;
    this.tvSc = tvSc;
    this.tvShenMen = tvShenMen;
    this.tvTime = tvTime;
    this.tvXiShen = tvXiShen;
    this.tvYiChen = tvYiChen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CardTimeYiJiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTimeYiJiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater returns the parent instead of
    // the inflated root, and bind would search the wrong tree. The parent is still passed so the
    // root gets layout params that suit it.
    View root = inflater.inflate(R.layout.card_time_yi_ji, parent, false);
    // Adding by hand gives the same attachment the inflater would make, while root stays the
    // layout's own top view for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTimeYiJiBinding bind(@NonNull View rootView) {
    // id is set before each lookup and is not changed after a failed one, so when the block is
    // left by break it still holds the ID that was not found.
    int id;
    // Labelled block: break jumps past the return to the error code below, and the block itself
    // can only end in that return.
    missingId: {
      id = R.id.card_title_more_view;
      // findViewById checks rootView itself and then its descendants, so an ID on the root would
      // also match here.
      TextView cardTitleMoreView = rootView.findViewById(id);
      if (cardTitleMoreView == null) {
        break missingId;
      }

      id = R.id.card_title_title_view;
      TextView cardTitleTitleView = rootView.findViewById(id);
      if (cardTitleTitleView == null) {
        break missingId;
      }

      // Lookups run in the same string order as the fields, so when several views are missing the
      // error names the earliest in this sequence; for example, huangli_jixiong_10 is reported
      // before huangli_jixiong_2.
      id = R.id.huangli_jixiong_0;
      TextView huangliJixiong0 = rootView.findViewById(id);
      if (huangliJixiong0 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_1;
      TextView huangliJixiong1 = rootView.findViewById(id);
      if (huangliJixiong1 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_10;
      TextView huangliJixiong10 = rootView.findViewById(id);
      if (huangliJixiong10 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_11;
      TextView huangliJixiong11 = rootView.findViewById(id);
      if (huangliJixiong11 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_2;
      TextView huangliJixiong2 = rootView.findViewById(id);
      if (huangliJixiong2 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_3;
      TextView huangliJixiong3 = rootView.findViewById(id);
      if (huangliJixiong3 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_4;
      TextView huangliJixiong4 = rootView.findViewById(id);
      if (huangliJixiong4 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_5;
      TextView huangliJixiong5 = rootView.findViewById(id);
      if (huangliJixiong5 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_6;
      TextView huangliJixiong6 = rootView.findViewById(id);
      if (huangliJixiong6 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_7;
      TextView huangliJixiong7 = rootView.findViewById(id);
      if (huangliJixiong7 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_8;
      TextView huangliJixiong8 = rootView.findViewById(id);
      if (huangliJixiong8 == null) {
        break missingId;
      }

      id = R.id.huangli_jixiong_9;
      TextView huangliJixiong9 = rootView.findViewById(id);
      if (huangliJixiong9 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_0;
      TextView huangliSc0 = rootView.findViewById(id);
      if (huangliSc0 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_1;
      TextView huangliSc1 = rootView.findViewById(id);
      if (huangliSc1 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_10;
      TextView huangliSc10 = rootView.findViewById(id);
      if (huangliSc10 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_11;
      TextView huangliSc11 = rootView.findViewById(id);
      if (huangliSc11 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_2;
      TextView huangliSc2 = rootView.findViewById(id);
      if (huangliSc2 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_3;
      TextView huangliSc3 = rootView.findViewById(id);
      if (huangliSc3 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_4;
      TextView huangliSc4 = rootView.findViewById(id);
      if (huangliSc4 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_5;
      TextView huangliSc5 = rootView.findViewById(id);
      if (huangliSc5 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_6;
      TextView huangliSc6 = rootView.findViewById(id);
      if (huangliSc6 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_7;
      TextView huangliSc7 = rootView.findViewById(id);
      if (huangliSc7 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_8;
      TextView huangliSc8 = rootView.findViewById(id);
      if (huangliSc8 == null) {
        break missingId;
      }

      id = R.id.huangli_sc_9;
      TextView huangliSc9 = rootView.findViewById(id);
      if (huangliSc9 == null) {
        break missingId;
      }

      id = R.id.ll_more_sc;
      LinearLayout llMoreSc = rootView.findViewById(id);
      if (llMoreSc == null) {
        break missingId;
      }

      id = R.id.ll_time_yi_ji;
      LinearLayout llTimeYiJi = rootView.findViewById(id);
      if (llTimeYiJi == null) {
        break missingId;
      }

      id = R.id.tv_cai_shen;
      TextView tvCaiShen = rootView.findViewById(id);
      if (tvCaiShen == null) {
        break missingId;
      }

      id = R.id.tv_fu_shen;
      TextView tvFuShen = rootView.findViewById(id);
      if (tvFuShen == null) {
        break missingId;
      }

      id = R.id.tv_ji;
      TextView tvJi = rootView.findViewById(id);
      if (tvJi == null) {
        break missingId;
      }

      id = R.id.tv_ji_chen;
      TextView tvJiChen = rootView.findViewById(id);
      if (tvJiChen == null) {
        break missingId;
      }

      id = R.id.tv_sc;
      TextView tvSc = rootView.findViewById(id);
      if (tvSc == null) {
        break missingId;
      }

      id = R.id.tv_shen_men;
      TextView tvShenMen = rootView.findViewById(id);
      if (tvShenMen == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_xi_shen;
      TextView tvXiShen = rootView.findViewById(id);
      if (tvXiShen == null) {
        break missingId;
      }

      id = R.id.tv_yi_chen;
      TextView tvYiChen = rootView.findViewById(id);
      if (tvYiChen == null) {
        break missingId;
      }

      // The cast is checked only at run time: a root that is not a LinearLayout throws
      // ClassCastException here, after all child lookups have passed.
      return new CardTimeYiJiBinding((LinearLayout) rootView, cardTitleMoreView, cardTitleTitleView,
          huangliJixiong0, huangliJixiong1, huangliJixiong10, huangliJixiong11, huangliJixiong2,
          huangliJixiong3, huangliJixiong4, huangliJixiong5, huangliJixiong6, huangliJixiong7,
          huangliJixiong8, huangliJixiong9, huangliSc0, huangliSc1, huangliSc10, huangliSc11,
          huangliSc2, huangliSc3, huangliSc4, huangliSc5, huangliSc6, huangliSc7, huangliSc8,
          huangliSc9, llMoreSc, llTimeYiJi, tvCaiShen, tvFuShen, tvJi, tvJiChen, tvSc, tvShenMen,
          tvTime, tvXiShen, tvYiChen);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. The
    // local String reuses the label's name, which Java allows because labels and variables are
    // separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // No instance exists at this point, so the caller receives only the exception and no
    // references to the views that were found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
