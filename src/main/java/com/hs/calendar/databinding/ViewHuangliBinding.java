/*
 * Wraps the view_huangli layout, whose root is a RelativeLayout, and holds typed references to
 * nine views inside it so callers need no lookups of their own. Both inflate methods end in bind,
 * and bind can also take a root that was inflated elsewhere. bind resolves every view once, and
 * the fields never change afterwards.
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
import com.hs.calendar.view.CalendarCheckBox;

public final class ViewHuangliBinding implements ViewBinding {
  /**
   * The exact view bind received, kept at its layout type; getRoot returns it so the caller can
   * place it on screen.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CalendarCheckBox cbHuangliSpeech;

  @NonNull
  public final TextView huangliLunarDateView;

  @NonNull
  public final TextView huangliLunarExtraView;

  @NonNull
  public final ImageView ivCardHuangliAd;

  @NonNull
  public final ImageView ivCardHuangliSeasonBg;

  @NonNull
  public final TextView ivCardHuangliSpeechGuide;

  @NonNull
  public final LinearLayout llCardHuangliFestival;

  @NonNull
  public final TextView tvCardHuangliWeek;

  @NonNull
  public final TextView tvCardHuangliYiji;

  private ViewHuangliBinding(@NonNull RelativeLayout rootView,
      @NonNull CalendarCheckBox cbHuangliSpeech, @NonNull TextView huangliLunarDateView,
      @NonNull TextView huangliLunarExtraView, @NonNull ImageView ivCardHuangliAd,
      @NonNull ImageView ivCardHuangliSeasonBg, @NonNull TextView ivCardHuangliSpeechGuide,
      @NonNull LinearLayout llCardHuangliFestival, @NonNull TextView tvCardHuangliWeek,
      @NonNull TextView tvCardHuangliYiji) {
    this.rootView = rootView;
    this.cbHuangliSpeech = cbHuangliSpeech;
    this.huangliLunarDateView = huangliLunarDateView;
    this.huangliLunarExtraView = huangliLunarExtraView;
    this.ivCardHuangliAd = ivCardHuangliAd;
    this.ivCardHuangliSeasonBg = ivCardHuangliSeasonBg;
    this.ivCardHuangliSpeechGuide = ivCardHuangliSpeechGuide;
    this.llCardHuangliFestival = llCardHuangliFestival;
    this.tvCardHuangliWeek = tvCardHuangliWeek;
    this.tvCardHuangliYiji = tvCardHuangliYiji;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHuangliBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and is attached nowhere,
    // so the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHuangliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // parameters. inflate then returns the layout's own root rather than the parent, and that root
    // is the view bind must receive.
    View root = inflater.inflate(R.layout.view_huangli, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHuangliBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup can be reported below.
    int id;
    // Each step stores its id before searching, so a null result breaks out with id still naming
    // that view. Only the first missing view in this order is reported: if both the week and yiji
    // text views are absent, the message names tv_card_huangli_week.
    missingId: {
      id = R.id.cb_huangli_speech;
      CalendarCheckBox cbHuangliSpeech = rootView.findViewById(id);
      if (cbHuangliSpeech == null) {
        break missingId;
      }

      id = R.id.huangli_lunar_date_view;
      TextView huangliLunarDateView = rootView.findViewById(id);
      if (huangliLunarDateView == null) {
        break missingId;
      }

      id = R.id.huangli_lunar_extra_view;
      TextView huangliLunarExtraView = rootView.findViewById(id);
      if (huangliLunarExtraView == null) {
        break missingId;
      }

      id = R.id.iv_card_huangli_ad;
      ImageView ivCardHuangliAd = rootView.findViewById(id);
      if (ivCardHuangliAd == null) {
        break missingId;
      }

      id = R.id.iv_card_huangli_season_bg;
      ImageView ivCardHuangliSeasonBg = rootView.findViewById(id);
      if (ivCardHuangliSeasonBg == null) {
        break missingId;
      }

      id = R.id.iv_card_huangli_speech_guide;
      TextView ivCardHuangliSpeechGuide = rootView.findViewById(id);
      if (ivCardHuangliSpeechGuide == null) {
        break missingId;
      }

      id = R.id.ll_card_huangli_festival;
      LinearLayout llCardHuangliFestival = rootView.findViewById(id);
      if (llCardHuangliFestival == null) {
        break missingId;
      }

      id = R.id.tv_card_huangli_week;
      TextView tvCardHuangliWeek = rootView.findViewById(id);
      if (tvCardHuangliWeek == null) {
        break missingId;
      }

      id = R.id.tv_card_huangli_yiji;
      TextView tvCardHuangliYiji = rootView.findViewById(id);
      if (tvCardHuangliYiji == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a RelativeLayout, even when all nine
      // views were found.
      return new ViewHuangliBinding((RelativeLayout) rootView, cbHuangliSpeech,
          huangliLunarDateView, huangliLunarExtraView, ivCardHuangliAd, ivCardHuangliSeasonBg,
          ivCardHuangliSpeechGuide, llCardHuangliFestival, tvCardHuangliWeek, tvCardHuangliYiji);
    }
    // getResourceName gives the package:type/entry form of the id, so the message points to the
    // exact missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
