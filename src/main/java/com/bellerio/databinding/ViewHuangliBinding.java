/*
 * Wraps the view_huangli layout, whose FrameLayout root contains five TextViews for lunar date,
 * extra lunar text, week, yiji and day-after, plus an ImageView. It also holds two LinearLayouts,
 * each paired with a TextView, for festival and jie qi content. Callers inflate the layout or pass
 * an existing root to bind, and all paths end in bind. bind checks ten child IDs in order and
 * throws a NullPointerException naming the first missing one before any binding exists. A returned
 * binding therefore always has every field non-null.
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

/**
 * 黄历信息组件
 */
public final class ViewHuangliBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TextView lunarDateView;

  @NonNull
  public final TextView lunarExtraView;

  @NonNull
  public final ImageView templateImage;

  @NonNull
  public final LinearLayout festivalLayout;

  @NonNull
  public final LinearLayout jieQiLayout;

  @NonNull
  public final TextView weekView;

  @NonNull
  public final TextView yijiView;

  @NonNull
  public final TextView dayAfterView;

  @NonNull
  public final TextView festivalView;

  @NonNull
  public final TextView jieQiView;

  /**
   * Private, so the only way to get an instance is through bind's fully checked path.
   */
  private ViewHuangliBinding(@NonNull FrameLayout rootLayout, @NonNull TextView lunarDateView,
      @NonNull TextView lunarExtraView, @NonNull ImageView templateImage,
      @NonNull LinearLayout festivalLayout, @NonNull LinearLayout jieQiLayout,
      @NonNull TextView weekView, @NonNull TextView yijiView, @NonNull TextView dayAfterView,
      @NonNull TextView festivalView, @NonNull TextView jieQiView) {
    this.rootLayout = rootLayout;
    this.lunarDateView = lunarDateView;
    this.lunarExtraView = lunarExtraView;
    this.templateImage = templateImage;
    this.festivalLayout = festivalLayout;
    this.jieQiLayout = jieQiLayout;
    this.weekView = weekView;
    this.yijiView = yijiView;
    this.dayAfterView = dayAfterView;
    this.festivalView = festivalView;
    this.jieQiView = jieQiView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewHuangliBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate with no parent, so the root gets no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHuangliBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the parent only supplies
    // LayoutParams and the addView below does the attaching; attachToParent true therefore needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_huangli, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHuangliBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets every failed lookup share one error path. id always holds the ID
    // last tried, so with several views missing, the one checked first here is reported, for
    // example huangli_lunar_date_view ahead of tv_jie_qi.
    missingId: {
      id = R.id.huangli_lunar_date_view;
      TextView lunarDateView = rootView.findViewById(id);
      if (lunarDateView == null) {
        break missingId;
      }

      id = R.id.huangli_lunar_extra_view;
      TextView lunarExtraView = rootView.findViewById(id);
      if (lunarExtraView == null) {
        break missingId;
      }

      id = R.id.iv_huangli_template;
      ImageView templateImage = rootView.findViewById(id);
      if (templateImage == null) {
        break missingId;
      }

      id = R.id.ll_card_huangli_festival;
      LinearLayout festivalLayout = rootView.findViewById(id);
      if (festivalLayout == null) {
        break missingId;
      }

      id = R.id.ll_jie_qi;
      LinearLayout jieQiLayout = rootView.findViewById(id);
      if (jieQiLayout == null) {
        break missingId;
      }

      id = R.id.tv_card_huangli_week;
      TextView weekView = rootView.findViewById(id);
      if (weekView == null) {
        break missingId;
      }

      id = R.id.tv_card_huangli_yiji;
      TextView yijiView = rootView.findViewById(id);
      if (yijiView == null) {
        break missingId;
      }

      id = R.id.tv_day_after;
      TextView dayAfterView = rootView.findViewById(id);
      if (dayAfterView == null) {
        break missingId;
      }

      id = R.id.tv_festival;
      TextView festivalView = rootView.findViewById(id);
      if (festivalView == null) {
        break missingId;
      }

      id = R.id.tv_jie_qi;
      TextView jieQiView = rootView.findViewById(id);
      if (jieQiView == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; another root type throws ClassCastException here
      // after all ten lookups pass.
      return new ViewHuangliBinding((FrameLayout) rootView, lunarDateView, lunarExtraView,
          templateImage, festivalLayout, jieQiLayout, weekView, yijiView, dayAfterView,
          festivalView, jieQiView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full "package:type/name" form, so a missing tv_jie_qi yields
    // "Missing required view with ID: <package>:id/tv_jie_qi".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
