/*
 * Wraps one Baidu LocationClient held in static fields, so every BaiduLocator instance drives the
 * same client, and the Context of the first constructor call creates it with the default option.
 * Callers construct a locator, register a listener, optionally apply an option and then call
 * start; stop, requestLocation and the other calls all act on that shared client. Several methods
 * do nothing while the client is still null, but applyOption, isStarted, registerListener,
 * requestHotSpotState and unregisterListener expect it to exist already.
 */
package com.hs.calendar.utils.location;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class BaiduLocator {

    private Object lock = new Object();

    /**
     * Static, so it is shared by all instances; it is created once here and never reset to null.
     */
    private static LocationClient client;
    private static LocationClientOption defaultOption;
    /**
     * Holds the option last passed to applyOption; getCurrentOption fills it with a blank option
     * if none has been applied.
     */
    private static LocationClientOption currentOption;

    public BaiduLocator(Context context) {
        synchronized (lock) {
            // Later constructions reuse the existing client, so their Context is ignored.
            if (client == null) {
                client = new LocationClient(context);
                client.setLocOption(getDefaultOption());
            }
        }
    }

    /**
     * A running client is stopped before its option is swapped, so the new option takes effect on
     * the next start; a null option changes nothing. Must be called after a constructor has
     * created the client.
     */
    public static boolean applyOption(LocationClientOption option) {
        if (option != null) {
            if (client.isStarted()) {
                client.stop();
            }
            currentOption = option;
            client.setLocOption(currentOption);
        }
        return false;
    }

    public void requestLocation() {
        if (client != null) {
            client.requestLocation();
        }
    }

    public void disableAssistantLocation() {
        if (client != null) {
            client.disableAssistantLocation();
        }
    }

    public void enableAssistantLocation(WebView view) {
        if (client != null) {
            client.enableAssistantLocation(view);
        }
    }

    /**
     * Built once and cached statically: high-accuracy mode, the "bd09ll" coordinate type, a 3000
     * ms scan span so fixes repeat, address, description and POI list requested, and GPS on.
     */
    public LocationClientOption getDefaultOption() {
        if (defaultOption == null) {
            defaultOption = new LocationClientOption();
            defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            defaultOption.setCoorType("bd09ll");
            defaultOption.setScanSpan(3000);
            defaultOption.setIsNeedAddress(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setNeedDeviceDirect(false);
            defaultOption.setLocationNotify(false);
            defaultOption.setIgnoreKillProcess(true);
            defaultOption.setIsNeedLocationDescribe(true);
            defaultOption.setIsNeedLocationPoiList(true);
            defaultOption.SetIgnoreCacheException(false);
            defaultOption.setOpenGps(true);
            defaultOption.setIsNeedAltitude(false);
        }
        return defaultOption;
    }

    public LocationClientOption getCurrentOption() {
        if (currentOption == null) {
            currentOption = new LocationClientOption();
        }
        return currentOption;
    }

    public boolean isStarted() {
        return client.isStarted();
    }

    public String getVersion() {
        if (client != null) {
            return client.getVersion();
        }
        return null;
    }

    /**
     * Returns true whenever the listener is non-null; the client must already exist.
     */
    public boolean registerListener(BDAbstractLocationListener listener) {
        boolean isSuccess = false;
        if (listener != null) {
            client.registerLocationListener(listener);
            isSuccess = true;
        }
        return isSuccess;
    }

    public boolean requestHotSpotState() {
        return client.requestHotSpotState();
    }

    public void start() {
        synchronized (lock) {
            // Checking isStarted first means repeated start calls leave a running client as it is.
            if (client != null && !client.isStarted()) {
                client.start();
            }
        }
    }

    public void stop() {
        synchronized (lock) {
            if (client != null && client.isStarted()) {
                client.stop();
            }
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
        }
    }
}
