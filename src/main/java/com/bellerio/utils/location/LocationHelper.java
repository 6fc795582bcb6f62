/*
 * Finds the device's location through the Baidu location SDK, matches the reported administrative
 * names to a known city, and hands that city to the caller's listener. The constructor only
 * creates and configures the provider; `resume()` or `requestPermissionAndLocate()` starts it, and
 * `pause()` stops it. The shared `stopped` flag decides whether SDK callbacks still reach the
 * listener. The first matched fix is stored, reported, and then the provider is stopped.
 */
package com.bellerio.utils.location;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.bellerio.bean.CommonCity;
import com.bellerio.data.CurrentCityStore;
import com.bellerio.permission.PermissionHelper;
import com.rj.util.statistic.StatisticHelper;

public class LocationHelper {

    /**
     * Gate for every listener callback. The constructor, `resume` and `requestPermissionAndLocate`
     * clear it, and only `pause` sets it.
     */
    private boolean stopped;
    private final Context appContext;
    private final LocationListener callback;
    private LocationProvider locationProvider;
    /**
     * Registered on the provider in `initLocationProvider`, so all SDK results arrive here.
     */
    private BDAbstractLocationListener bdLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onConnectHotSpotMessage(String connectWifiName, int status) {
            super.onConnectHotSpotMessage(connectWifiName, status);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Any diagnostic message is treated as a failure unless the helper is paused.
            if (!stopped && callback != null) {
                callback.onLocationFailed();
            }
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix or loc type 167 is dropped without telling the listener of success or
            // failure.
            if (location == null || location.getLocType() == 167) {
                return;
            }
            String city = location.getCity();
            String county = location.getDistrict();
            String province = location.getProvince();
            String addr = location.getTown();
            String street = location.getStreet();

            CommonCity bestMatchCity = CityMatcher.matchCity(appContext, province, city, county, addr, street);

            // The coordinates go to statistics even when no city matched or the helper is paused.
            StatisticHelper.setLocation(location.getLatitude(), location.getLongitude());

            if (bestMatchCity != null && !stopped && callback != null) {
                bestMatchCity.setLocation(true);
                // Stored as "longitude,latitude,cityId", with longitude before latitude.
                CurrentCityStore.setLocationLatLng(appContext,location.getLongitude()+ "," + location.getLatitude()+","+bestMatchCity.getCityId());
                callback.onLocationSuccess(bestMatchCity);
                // Stopping after the first match gives one result per start. `stopped` stays
                // false, so a later `resume()` starts the provider again.
                locationProvider.stop();
            }
        }
    };

    /**
     * Keeps the application context rather than the passed one, so the helper does not hold an
     * Activity.
     */
    public LocationHelper(Context context, LocationListener locationListener) {
        appContext = context.getApplicationContext();
        callback = locationListener;
        stopped = false;
        initLocationProvider();
    }

    private void locate() {
        if (stopped) {
            return;
        }
        startLocating();
    }

    private void initLocationProvider() {
        locationProvider = new LocationProvider(appContext);
        locationProvider.registerLocationListener(bdLocationListener);
        locationProvider.setLocationOption(locationProvider.getDefaultLocationOption());
    }

    private void startLocating() {
        if (stopped) {
            return;
        }
        try {
            if (locationProvider == null) {
                initLocationProvider();
            }
            locationProvider.start();
        } catch (Exception e) {
            if (callback != null) {
                callback.onLocationFailed();
            }
        }
    }


    /**
     * 定位
     */
    public void resume() {
        stopped = false;
        locate();
    }

    /**
     * 取消
     */
    public void pause() {
        // Sets the flag and stops the provider, so no further callbacks reach the
        // listener.
        stopped = true;
        if (locationProvider != null) {
            locationProvider.stop();
        }
    }

    /**
     * Resumes only when at least one permission was granted and none denied. Otherwise neither
     * listener method is called.
     */
    public void requestPermissionAndLocate(Context context) {
        stopped = false;
        PermissionHelper.Companion.checkLocationPermission(context, (granted, denied) -> {
            if (granted != null && granted.length > 0 && (denied == null || denied.length <= 0)) {
                resume();
            }
        });
    }
}
