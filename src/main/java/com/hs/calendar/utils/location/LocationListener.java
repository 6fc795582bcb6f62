/*
 * Callback for the result of a location request: failure, or a matched city.
 */
package com.hs.calendar.utils.location;

import com.hs.calendar.bean.CommonCity;

public interface LocationListener {

    void onLocationFailed();

    void onLocationSuccess(CommonCity city);
}
