/*
 * Exposes sixteen views of the card_open_box layout beneath a root LinearLayout. They are a
 * HandAnimImageView, two ImageViews, four LinearLayouts, two LottieAnimationViews, a
 * MeasureListView and six TextViews. inflate produces the tree, and bind resolves every child by
 * id in the order the fields are declared, throwing for the first one absent. A returned instance
 * therefore has every field non-null. The fields are final and no method updates them, so a
 * binding stays tied to the one tree it was built from.
 */
package com.hs.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hs.calendar.R;
import com.hs.calendar.view.HandAnimImageView;
import com.hs.calendar.view.MeasureListView;

public final class CardOpenBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HandAnimImageView beginTaskImage;

  @NonNull
  public final ImageView cardBoxImage;

  @NonNull
  public final ImageView progressImage;

  @NonNull
  public final LinearLayout countdownLayout;

  @NonNull
  public final LinearLayout openBoxLayout;

  @NonNull
  public final LinearLayout taskRunningLayout;

  @NonNull
  public final LinearLayout waitTaskLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final LottieAnimationView openBoxLottieView;

  @NonNull
  public final MeasureListView taskListView;

  @NonNull
  public final TextView hourNumText;

  @NonNull
  public final TextView meritNumText;

  @NonNull
  public final TextView minuteNumText;

  @NonNull
  public final TextView openOrCloseText;

  @NonNull
  public final TextView secondNumText;

  @NonNull
  public final TextView taskTimeText;

  /**
   * Only bind calls this private constructor. Arguments are positional and several share a type
   * (six TextViews, four LinearLayouts, two ImageViews, two Lottie views), so the call in bind
   * must keep this order.
   */
  private CardOpenBoxBinding(@NonNull LinearLayout rootView,
      @NonNull HandAnimImageView beginTaskImage, @NonNull ImageView cardBoxImage,
      @NonNull ImageView progressImage, @NonNull LinearLayout countdownLayout,
      @NonNull LinearLayout openBoxLayout, @NonNull LinearLayout taskRunningLayout,
      @NonNull LinearLayout waitTaskLayout, @NonNull LottieAnimationView lottieView,
      @NonNull LottieAnimationView openBoxLottieView, @NonNull MeasureListView taskListView,
      @NonNull TextView hourNumText, @NonNull TextView meritNumText,
      @NonNull TextView minuteNumText, @NonNull TextView openOrCloseText,
      @NonNull TextView secondNumText, @NonNull TextView taskTimeText) {
    this.rootView = rootView;
    this.beginTaskImage = beginTaskImage;
    this.cardBoxImage = cardBoxImage;
    this.progressImage = progressImage;
    this.countdownLayout = countdownLayout;
    this.openBoxLayout = openBoxLayout;
    this.taskRunningLayout = taskRunningLayout;
    this.waitTaskLayout = waitTaskLayout;
    this.lottieView = lottieView;
    this.openBoxLottieView = openBoxLottieView;
    this.taskListView = taskListView;
    this.hourNumText = hourNumText;
    this.meritNumText = meritNumText;
    this.minuteNumText = minuteNumText;
    this.openOrCloseText = openOrCloseText;
    this.secondNumText = secondNumText;
    this.taskTimeText = taskTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardOpenBoxBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardOpenBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.card_open_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardOpenBoxBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, which the error path reads after a break.
    int id;
    // A null from any lookup breaks out of this block, skipping the remaining lookups and the
    // constructor. For example, if tv_task_time were absent, fifteen lookups would succeed and the
    // sixteenth would lead to the exception naming tv_task_time.
    missingId: {
      id = R.id.iv_begin_task;
      HandAnimImageView beginTaskImage = rootView.findViewById(id);
      if (beginTaskImage == null) {
        break missingId;
      }

      id = R.id.iv_card_box;
      ImageView cardBoxImage = rootView.findViewById(id);
      if (cardBoxImage == null) {
        break missingId;
      }

      id = R.id.iv_progress;
      ImageView progressImage = rootView.findViewById(id);
      if (progressImage == null) {
        break missingId;
      }

      id = R.id.ll_box_countdown;
      LinearLayout countdownLayout = rootView.findViewById(id);
      if (countdownLayout == null) {
        break missingId;
      }

      id = R.id.ll_open_box;
      LinearLayout openBoxLayout = rootView.findViewById(id);
      if (openBoxLayout == null) {
        break missingId;
      }

      id = R.id.ll_task_running;
      LinearLayout taskRunningLayout = rootView.findViewById(id);
      if (taskRunningLayout == null) {
        break missingId;
      }

      id = R.id.ll_wait_task;
      LinearLayout waitTaskLayout = rootView.findViewById(id);
      if (waitTaskLayout == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView;
      LottieAnimationView lottieView = rootView.findViewById(id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.lottieAnimationView_open_box;
      LottieAnimationView openBoxLottieView = rootView.findViewById(id);
      if (openBoxLottieView == null) {
        break missingId;
      }

      id = R.id.lv_task_list;
      MeasureListView taskListView = rootView.findViewById(id);
      if (taskListView == null) {
        break missingId;
      }

      id = R.id.tv_hour_num;
      TextView hourNumText = rootView.findViewById(id);
      if (hourNumText == null) {
        break missingId;
      }

      id = R.id.tv_merit_num;
      TextView meritNumText = rootView.findViewById(id);
      if (meritNumText == null) {
        break missingId;
      }

      id = R.id.tv_minute_num;
      TextView minuteNumText = rootView.findViewById(id);
      if (minuteNumText == null) {
        break missingId;
      }

      id = R.id.tv_open_or_close;
      TextView openOrCloseText = rootView.findViewById(id);
      if (openOrCloseText == null) {
        break missingId;
      }

      id = R.id.tv_second_num;
      TextView secondNumText = rootView.findViewById(id);
      if (secondNumText == null) {
        break missingId;
      }

      id = R.id.tv_task_time;
      TextView taskTimeText = rootView.findViewById(id);
      if (taskTimeText == null) {
        break missingId;
      }

      // Casts to LinearLayout; a root of another type makes bind throw ClassCastException.
      return new CardOpenBoxBinding((LinearLayout) rootView, beginTaskImage, cardBoxImage,
          progressImage, countdownLayout, openBoxLayout, taskRunningLayout, waitTaskLayout,
          lottieView, openBoxLottieView, taskListView, hourNumText, meritNumText, minuteNumText,
          openOrCloseText, secondNumText, taskTimeText);
    }
    // getResourceName gives the readable package:id/entry form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
