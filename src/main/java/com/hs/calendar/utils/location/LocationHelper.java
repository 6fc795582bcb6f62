/*
 * Resolves the device position to a CommonCity and reports it through a LocationListener. It tries
 * a single AMap fix first and falls back to the repeating Baidu locator when AMap gives an error,
 * throws on start, or gives a place that CityMatcher cannot match. Control runs from
 * requestLocationWithPermission to resume on a full grant and then to startLocation. Each listener
 * passes coordinates to StatisticReporter, runs CityMatcher and calls onLocationSuccess. The
 * userStopped flag is set by stop and cleared by resume; it blocks both starting and reporting, so
 * results that arrive after stop are dropped.
 */
package com.hs.calendar.utils.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.hs.calendar.bean.CommonCity;
import com.hs.calendar.permission.PermissionHelper;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.rj.util.log.StatisticReporter;

public class LocationHelper {

    private BaiduLocator baiduLocator;
    private BDAbstractLocationListener baiduListener = new BDAbstractLocationListener() {
        @Override
        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
            // Any diagnostic message counts as a failure while not stopped; the Baidu client is
            // left running here.
            if (!userStopped && listener != null) {
                listener.onLocationFailed();
            }
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes and fixes of type 167 are skipped without telling the listener.
            if (bdLocation != null && bdLocation.getLocType() != 167) {
                String city = bdLocation.getCity();
                String region = bdLocation.getDistrict();
                String province = bdLocation.getProvince();
                CommonCity commonCity = CityMatcher.findCity(context, province, city, region);
                StatisticReporter.reportLocation(bdLocation.getLatitude(), bdLocation.getLongitude());
                if (commonCity != null && !userStopped && listener != null) {
                    listener.onLocationSuccess(commonCity);
                    // Stopping after the first matched city ends the repeating scans of the
                    // default option; unmatched fixes leave the client scanning.
                    baiduLocator.stop();
                }
            }
        }
    };

    private AMapLocationClient amapClient = null;
    private AMapLocationListener amapListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // Only error code 0 counts as a usable AMap fix.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                String city = amapLocation.getCity();
                String region = amapLocation.getDistrict();
                String province = amapLocation.getProvince();
                CommonCity commonCity = CityMatcher.findCity(context, province, city, region);
                StatisticReporter.reportLocation(amapLocation.getLatitude(), amapLocation.getLongitude());
                if (commonCity != null && !userStopped && listener != null) {
                    listener.onLocationSuccess(commonCity);
                    // This return leaves the AMap client alive, configured for a single fix, and
                    // never starts Baidu.
                    return;
                }
            }
            // fall back to Baidu location when AMap gives no usable result
            if (!userStopped) {
                startBaiduLocation();
            }
            // The client is destroyed and nulled after every result that did not succeed, so the
            // next startLocation rebuilds it through initAmapClient.
            stopAmapClient();
        }
    };
    private AMapLocationClientOption amapOption = null;

    private boolean userStopped;
    private final Context context;
    private final LocationListener listener;

    public LocationHelper(Context context, LocationListener listener) {
        // The application context is kept, so neither location client holds the caller's Activity.
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.userStopped = false;
        // Both clients are built at once, but neither starts until startLocation or the fallback
        // runs.
        initAmapClient();
        initBaiduLocator();
    }

    private void initBaiduLocator() {
        baiduLocator = new BaiduLocator(this.context);
        baiduLocator.registerListener(baiduListener);
        // applyOption stops the shared client if it is running and installs the default option.
        BaiduLocator.applyOption(baiduLocator.getDefaultOption());
    }

    private void initAmapClient() {
        amapClient = new AMapLocationClient(this.context);
        amapClient.setLocationListener(amapListener);
        amapOption = new AMapLocationClientOption();
        amapOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One fix per start, preferring the latest; the HTTP timeout is 15 * 1000 = 15000 ms.
        amapOption.setOnceLocation(true);
        amapOption.setOnceLocationLatest(true);
        amapOption.setHttpTimeOut(15 * 1000);
        amapClient.setLocationOption(amapOption);
    }

    private void stopAmapClient() {
        if (amapClient != null) {
            amapClient.stopLocation();
            // After onDestroy the client is not reused; nulling it makes startLocation build a new
            // one.
            amapClient.onDestroy();
            amapClient = null;
        }
    }

    private void startLocation() {
        if (userStopped) {
            return;
        }
        try {
            if (amapClient == null) {
                initAmapClient();
            }
            amapClient.startLocation();
        } catch (Exception e) {
            if (!userStopped) {
                startBaiduLocation();
                return;
            } else if (listener != null) {
                listener.onLocationFailed();
            }
        }
    }

    private void startBaiduLocation() {
        if (userStopped) {
            return;
        }
        try {
            if (baiduLocator == null) {
                initBaiduLocator();
            }
            // BaiduLocator.start does nothing if the shared client is already running.
            baiduLocator.start();
        } catch (Exception e) {
            if (listener != null) {
                listener.onLocationFailed();
            }
        }
    }

    /**
     * Both AMap and Baidu are stopped here. Any late results are ignored while
     * userStopped is set.
     */
    public void stop() {
        // The flag is set before the clients are stopped, so callbacks that race with stop see it
        // and drop their results. The AMap client is stopped but kept.
        userStopped = true;
        if (amapClient != null) {
            amapClient.stopLocation();
        }
        if (baiduLocator != null) {
            baiduLocator.stop();
        }
    }

    public void resume() {
        userStopped = false;
        startLocation();
    }

    public void requestLocationWithPermission(Context activity) {
        // The flag is cleared at once, but location starts only when the check reports at least
        // one granted and no denied permission; otherwise the listener hears nothing.
        userStopped = false;
        PermissionHelper.INSTANCE.checkPermissions(activity, new IPermissionCheckCallback() {
            @Override
            public void onCheckResult(String[] grantedPermissions, String[] notGrantedPermissions) {
                if (grantedPermissions != null && grantedPermissions.length > 0 && (notGrantedPermissions == null || notGrantedPermissions.length <= 0)) {
                    resume();
                }
            }
        });
    }
}
