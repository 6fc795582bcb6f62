/*
 * Binds a notification layout with a FrameLayout root and nine id-bearing children. Those children
 * are image and text views plus one LinearLayout, all under resident_notification ids. Both
 * inflate overloads inflate without attaching, optionally add the root to a parent, and hand it to
 * `bind`. `bind` resolves the children in a fixed order and returns a binding only when every one
 * is found. Otherwise it throws a NullPointerException with the first missing id's resource name.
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
import androidx.viewbinding.ViewBinding;

import com.hs.calendar.R;

public final class NotificationResidentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundView;

  @NonNull
  public final TextView guideText;

  /**
   * Found under resident_notification_ji_view.
   */
  @NonNull
  public final TextView jiText;

  /**
   * Found under resident_notification_lunar_time; solarTimeText has its own id,
   * resident_notification_solar_time.
   */
  @NonNull
  public final TextView lunarTimeText;

  @NonNull
  public final TextView solarTimeText;

  @NonNull
  public final TextView weatherDetailText;

  /**
   * An ImageView under resident_notification_weather_image; weatherLayout and weatherDetailText
   * each have their own ids.
   */
  @NonNull
  public final ImageView weatherImage;

  @NonNull
  public final LinearLayout weatherLayout;

  /**
   * Found under resident_notification_yi_view; it is the last lookup in bind.
   */
  @NonNull
  public final TextView yiText;

  /**
   * Private, so instances exist only after bind has resolved all nine children.
   */
  private NotificationResidentBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundView, @NonNull TextView guideText, @NonNull TextView jiText,
      @NonNull TextView lunarTimeText, @NonNull TextView solarTimeText,
      @NonNull TextView weatherDetailText, @NonNull ImageView weatherImage,
      @NonNull LinearLayout weatherLayout, @NonNull TextView yiText) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.guideText = guideText;
    this.jiText = jiText;
    this.lunarTimeText = lunarTimeText;
    this.solarTimeText = solarTimeText;
    this.weatherDetailText = weatherDetailText;
    this.weatherImage = weatherImage;
    this.weatherLayout = weatherLayout;
    this.yiText = yiText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationResidentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationResidentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the FrameLayout root; a non-null parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.notification_resident, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationResidentBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. If everything up to
    // resident_notification_weather_view resolves but yi_view does not, id is
    // R.id.resident_notification_yi_view at the break.
    int id;
    // Any break leaves the block before the constructor runs and continues to the throw.
    missingId: {
      id = R.id.resident_notification_bg_view;
      // findViewById searches the root and all its descendants for this id.
      ImageView backgroundView = rootView.findViewById(id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.resident_notification_guide_view;
      TextView guideText = rootView.findViewById(id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.resident_notification_ji_view;
      TextView jiText = rootView.findViewById(id);
      if (jiText == null) {
        break missingId;
      }

      id = R.id.resident_notification_lunar_time;
      TextView lunarTimeText = rootView.findViewById(id);
      if (lunarTimeText == null) {
        break missingId;
      }

      id = R.id.resident_notification_solar_time;
      TextView solarTimeText = rootView.findViewById(id);
      if (solarTimeText == null) {
        break missingId;
      }

      id = R.id.resident_notification_weather_detail;
      TextView weatherDetailText = rootView.findViewById(id);
      if (weatherDetailText == null) {
        break missingId;
      }

      id = R.id.resident_notification_weather_image;
      ImageView weatherImage = rootView.findViewById(id);
      if (weatherImage == null) {
        break missingId;
      }

      id = R.id.resident_notification_weather_view;
      LinearLayout weatherLayout = rootView.findViewById(id);
      if (weatherLayout == null) {
        break missingId;
      }

      id = R.id.resident_notification_yi_view;
      TextView yiText = rootView.findViewById(id);
      if (yiText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new NotificationResidentBinding((FrameLayout) rootView, backgroundView, guideText,
          jiText, lunarTimeText, solarTimeText, weatherDetailText, weatherImage, weatherLayout,
          yiText);
    }
    // getResourceName gives the package:type/entry form of the failed id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
