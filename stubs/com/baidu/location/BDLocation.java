// Stand-in for Baidu location SDK's BDLocation: the place set in stub.StubLocation.
package com.baidu.location;

import stub.StubLocation;

public class BDLocation {
    public static final int TypeNetWorkLocation = 161;

    /**
     * Always 161 here, whereas Baidu's location reports the actual result type.
     */
    public int getLocType() {
        return TypeNetWorkLocation;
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

    public String getTown() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public double getLatitude() {
        return StubLocation.latitude;
    }

    public double getLongitude() {
        return StubLocation.longitude;
    }
}
