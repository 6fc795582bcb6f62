// Stand-in for AMap location SDK's AMapLocation: the place set in stub.StubLocation.
package com.amap.api.location;

import android.location.Location;

import stub.StubLocation;

public class AMapLocation extends Location {
    /**
     * Always the StubLocation place with 30 m accuracy, where AMap fills these from a real fix.
     */
    public AMapLocation() {
        super("lbs");
        setLatitude(StubLocation.latitude);
        setLongitude(StubLocation.longitude);
        setAccuracy(30f);
        setTime(System.currentTimeMillis());
    }

    public int getErrorCode() {
        return 0;
    }

    public int getLocationType() {
        return 5;
    }

    public String getProvince() {
        return StubLocation.province;
    }

    public String getCity() {
        return StubLocation.city;
    }

    public String getDistrict() {
        return StubLocation.district;
    }
}
