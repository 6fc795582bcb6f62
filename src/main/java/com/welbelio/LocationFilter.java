/*
 * Smooths location fixes using state kept across calls. filterLocation compares each raw
 * AMapLocation with the previous GPS fix and returns that fix instead when the jump is farther
 * than speeds, time gap and accuracies allow. filterResult decides whether a new LocationRecord
 * replaces the kept result or the kept one is reused, using provider, record mode, building id,
 * distance, accuracy and 30-second timers. Reused results pass through fixLocationType.
 */
package com.welbelio;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;

public final class LocationFilter {
    private boolean enableTypeFix = true;
    /**
     * Location type of the latest record that reached the distance and accuracy checks in
     * filterResult; fixLocationType falls back to it when fixing is off or the record time is
     * invalid.
     */
    int defaultLocationType = 0;
    LocationRecord lastResult = null;

    long lastSwitchTime = 0;
    long lastResultTime = 0;
    /**
     * Time the filter first held back a poor-accuracy record; 0 means no such wait is running.
     */
    long pendingSince = 0;
    AMapLocation lastAmapLocation = null;
    long lastFilterTime = 0;

    // 沿用上一次结果时修正其定位类型
    private LocationRecord fixLocationType(LocationRecord record) {
        if (!LocationUtils.isValidRecord(record)) {
            return record;
        }
        int locationType;
        if (enableTypeFix && TimeUtils.isTimeValid(record.getTime())) {
            if (record.getLocationType() == 5 || record.getLocationType() == 6) {
                locationType = 4;
            } else {
                return record;
            }
        } else {
            locationType = defaultLocationType;
        }
        record.setLocationType(locationType);
        return record;
    }

    public void setEnableTypeFix(boolean enable) {
        enableTypeFix = enable;
    }

    public AMapLocation filterLocation(AMapLocation location) {
        if (!LocationUtils.isValidLocation(location)) return location;
        long timeInt = LocationUtils.now() - lastFilterTime;
        lastFilterTime = LocationUtils.now();
        // Gaps over 5 seconds pass the fix through without storing it, so later checks still
        // compare against the older stored fix.
        if (timeInt > 5000) return location;
        if (lastAmapLocation == null) {
            lastAmapLocation = location;
            return location;
        }
        // Only a previous fix of type 1 or from the gps provider serves as a reference; otherwise
        // the new fix is stored and passed.
        if (1 != lastAmapLocation.getLocationType()
                && !"gps".equalsIgnoreCase(lastAmapLocation.getProvider())) {
            lastAmapLocation = location;
            return location;
        }
        if (lastAmapLocation.getLatitude() == location.getLatitude() && lastAmapLocation.getLongitude() == location.getLongitude()) {
            lastAmapLocation = location;
            return location;
        }
        long timeFix = Math.abs(location.getTime() - lastAmapLocation.getTime());
        if (30000 < timeFix) {
            lastAmapLocation = location;
            return location;
        }
        // Allowed travel is the mean of both speeds times the gap in seconds, e.g. speeds 10 and
        // 20 over 4000 ms give 30 * 4000 / 2000 = 60.
        float distanceFix =
                (lastAmapLocation.getSpeed() + location.getSpeed())
                        * timeFix / 2000;
        float distance = LocationUtils.distanceBetween(location, lastAmapLocation);
        // With accuracies 10 and 20 the limit is 60 + 60 + 3000 = 3120; a farther jump returns the
        // old fix and keeps it stored.
        if (distance > distanceFix + (lastAmapLocation.getAccuracy() + location.getAccuracy()) * 2 + 3000) {
            return lastAmapLocation;
        }
        lastAmapLocation = location;
        return location;
    }

    public LocationRecord filterResult(LocationRecord location) {
        long currentTime = LocationUtils.now();
        long timeDiff = currentTime - lastResultTime;
        // After more than 30 seconds without a call, any input is accepted as is, and
        // lastSwitchTime is left unchanged.
        if (timeDiff > 30000) {
            lastResult = location;
            lastResultTime = LocationUtils.now();
            return lastResult;
        }
        lastResultTime = LocationUtils.now();
        if (!LocationUtils.isValidRecord(lastResult) || !LocationUtils.isValidRecord(location)) {
            lastSwitchTime = LocationUtils.now();
            lastResult = location;
            return lastResult;
        }
        // Same timestamp as the kept result with accuracy under 300 returns the new record without
        // storing it.
        if (location.getTime() == lastResult.getTime() && location.getAccuracy() < 300) {
            return location;
        }
        if (location.getProvider().equals("gps")) {
            lastSwitchTime = LocationUtils.now();
            lastResult = location;
            return lastResult;
        }
        if (location.getRecordMode() != lastResult.getRecordMode()) {
            lastSwitchTime = LocationUtils.now();
            lastResult = location;
            return lastResult;
        }
        if (!location.getBuildingId().equals(lastResult.getBuildingId()) && !TextUtils.isEmpty(location.getBuildingId())) {
            lastSwitchTime = LocationUtils.now();
            lastResult = location;
            return lastResult;
        }
        defaultLocationType = location.getLocationType();
        float distapart = LocationUtils.distanceBetween(location, lastResult);
        float lAcc = lastResult.getAccuracy();
        float nAcc = location.getAccuracy();
        float aDis = nAcc - lAcc;
        currentTime = LocationUtils.now();

        long durInt = currentTime - lastSwitchTime;
        // Stable means old accuracy 100 or better and new 300 or worse; noise means both worse
        // than 299. Either case goes to the pendingSince wait below.
        boolean isStable = lAcc <= 100 && nAcc > 299;
        boolean isNoise = lAcc > 299 && nAcc > 299;
        if (!isStable && !isNoise) {
            if (nAcc < 100 && lAcc > 299) {
                lastSwitchTime = currentTime;
                lastResult = location;
                pendingSince = 0;
                return lastResult;
            }
            if (nAcc <= 299) {
                pendingSince = 0;
            }
            // A small move keeps the old result unless the new accuracy is over 300 better and at
            // most half the old value, e.g. old 600, new 250 switches.
            if (distapart < 10 && distapart > 0.1 && nAcc > 5) {
                if (aDis >= -300) {
                    lastResult = fixLocationType(lastResult);
                    return lastResult;
                } else if (lAcc / nAcc >= 2) {
                    lastSwitchTime = currentTime;
                    lastResult = location;
                    return lastResult;
                }
                lastResult = fixLocationType(lastResult);
                return lastResult;
            }
            // A new accuracy worse by 300 or more keeps the old result until 30 seconds have
            // passed since the last switch.
            if (aDis >= 300) {
                if (durInt < 30000) {
                    lastResult = fixLocationType(lastResult);
                    return lastResult;
                }
                lastSwitchTime = LocationUtils.now();
                lastResult = location;
                return lastResult;
            }
            lastSwitchTime = LocationUtils.now();
            lastResult = location;
            return lastResult;
        }
        // The first poor-accuracy record starts the wait; once over 30 seconds pass, that kind of
        // record is taken anyway.
        if (pendingSince == 0) {
            pendingSince = currentTime;
        } else if (currentTime - pendingSince > 30000) {
            lastSwitchTime = currentTime;
            lastResult = location;
            pendingSince = 0;
            return lastResult;
        }
        lastResult = fixLocationType(lastResult);
        return lastResult;
    }

    public void reset() {
        lastSwitchTime = 0;
        pendingSince = 0;
        lastResult = null;
        lastAmapLocation = null;
        lastFilterTime = 0;
    }

}
