/*
 * Binds the view_calendar_huangli_card layout to typed fields: a HuangLiView, a WeatherView, two
 * ImageViews, a RelativeLayout and two TextViews. The FrameLayout root is exposed twice, through
 * getRoot and through containerLayout. Both inflate overloads funnel into bind. bind casts the
 * root first and then resolves the seven child IDs in a fixed order. It returns the binding only
 * when all seven are present and otherwise throws a NullPointerException naming the first missing
 * ID.
 */
package com.bellerio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bellerio.R;
import com.bellerio.view.HuangLiView;
import com.bellerio.view.WeatherView;

/**
 * 黄历卡片布局管理器
 */
public final class ViewCalendarHuangliCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final FrameLayout containerLayout;

  @NonNull
  public final HuangLiView huangliView;

  @NonNull
  public final ImageView jiRiIcon;

  @NonNull
  public final ImageView yijiEntranceIcon;

  @NonNull
  public final RelativeLayout timeYiJiLayout;

  @NonNull
  public final TextView changShaText;

  @NonNull
  public final TextView scText;

  @NonNull
  public final WeatherView weatherView;

  private ViewCalendarHuangliCardBinding(@NonNull FrameLayout rootLayout,
      @NonNull FrameLayout containerLayout, @NonNull HuangLiView huangliView,
      @NonNull ImageView jiRiIcon, @NonNull ImageView yijiEntranceIcon,
      @NonNull RelativeLayout timeYiJiLayout, @NonNull TextView changShaText,
      @NonNull TextView scText, @NonNull WeatherView weatherView) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.huangliView = huangliView;
    this.jiRiIcon = jiRiIcon;
    this.yijiEntranceIcon = yijiEntranceIcon;
    this.timeYiJiLayout = timeYiJiLayout;
    this.changShaText = changShaText;
    this.scText = scText;
    this.weatherView = weatherView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ViewCalendarHuangliCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent LayoutParams, leaving the caller to add the root and
    // size it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCalendarHuangliCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate LayoutParams; attaching happens through addView below,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_calendar_huangli_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCalendarHuangliCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    FrameLayout containerLayout = (FrameLayout) rootView;
    int id;
    // A failed lookup jumps past the return with id still set to the ID just tried, and that ID is
    // what the exception reports.
    missingId: {
      id = R.id.huangli_view;
      HuangLiView huangliView = rootView.findViewById(id);
      if (huangliView == null) {
        break missingId;
      }

      id = R.id.iv_ji_ri;
      ImageView jiRiIcon = rootView.findViewById(id);
      if (jiRiIcon == null) {
        break missingId;
      }

      id = R.id.iv_time_yiji_entrance;
      ImageView yijiEntranceIcon = rootView.findViewById(id);
      if (yijiEntranceIcon == null) {
        break missingId;
      }

      id = R.id.rl_time_yi_ji;
      RelativeLayout timeYiJiLayout = rootView.findViewById(id);
      if (timeYiJiLayout == null) {
        break missingId;
      }

      id = R.id.tv_chang_sha;
      TextView changShaText = rootView.findViewById(id);
      if (changShaText == null) {
        break missingId;
      }

      id = R.id.tv_sc;
      TextView scText = rootView.findViewById(id);
      if (scText == null) {
        break missingId;
      }

      id = R.id.weather_view;
      WeatherView weatherView = rootView.findViewById(id);
      if (weatherView == null) {
        break missingId;
      }

      // rootView is cast again here. It is the same object already held in containerLayout, so
      // getRoot() and containerLayout refer to one view.
      return new ViewCalendarHuangliCardBinding((FrameLayout) rootView, containerLayout,
          huangliView, jiRiIcon, yijiEntranceIcon, timeYiJiLayout, changShaText, scText,
          weatherView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
