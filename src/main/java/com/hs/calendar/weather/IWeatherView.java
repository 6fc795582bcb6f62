/*
 * Callback for a weather fetch: success delivers the detail paired with a list, failure carries
 * nothing.
 */
package com.hs.calendar.weather;

import android.util.Pair;

import com.hs.calendar.http.entity.weather.WeatherDetailEntity;

import java.util.List;

public interface IWeatherView {
    void onFetchSuccess(Pair<WeatherDetailEntity, List<?>> pair);

    void onFetchFailed();
}
