/*
 * Binds card_weather_hourly_layout: a LinearLayout root holding a HorizontalRecyclerView and the
 * tv_sunset and tv_sunup TextViews. Inflation and binding are split so bind can also wrap an
 * existing root, while inflate creates the views and delegates to it. bind resolves the three
 * children in a fixed order, stops at the first absent one and reports its resource name in a
 * NullPointerException. Every field is final, so the references stay tied to the one hierarchy the
 * instance was built from.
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
import com.hs.calendar.weather.HorizontalRecyclerView;

public final class CardWeatherHourlyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalRecyclerView recyclerView;

  @NonNull
  public final TextView tvSunset;

  @NonNull
  public final TextView tvSunup;

  private CardWeatherHourlyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalRecyclerView recyclerView, @NonNull TextView tvSunset,
      @NonNull TextView tvSunup) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.tvSunset = tvSunset;
    this.tvSunup = tvSunup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWeatherHourlyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWeatherHourlyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false keeps its layout parameters without attaching; addView
    // below attaches only on request and needs parent non-null then.
    View root = inflater.inflate(R.layout.card_weather_hourly_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWeatherHourlyLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run recyclerView, tv_sunset, tv_sunup; if both text views are missing, id still
    // holds tv_sunset at the break, so only that name appears in the message.
    missingId: {
      id = R.id.recyclerView;
      HorizontalRecyclerView recyclerView = (HorizontalRecyclerView) rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_sunset;
      TextView tvSunset = (TextView) rootView.findViewById(id);
      if (tvSunset == null) {
        break missingId;
      }

      id = R.id.tv_sunup;
      TextView tvSunup = (TextView) rootView.findViewById(id);
      if (tvSunup == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root class throws
      // ClassCastException here, after all three children were found.
      return new CardWeatherHourlyLayoutBinding((LinearLayout) rootView, recyclerView, tvSunset,
          tvSunup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
