/*
 * Finishes Dart crash reports. After the base finishing step it builds a new header with device,
 * custom, base, package and version info and attaches it. It then applies the common parameters
 * for the Dart type and returns the entity the base step produced.
 */
package com.ralnevan.insight.runtime.collector;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.util.CrashReporter;

class DartCollector extends BaseCollector {
    DartCollector(Context context,ActivityTracker session, CrashRecorder recorder) {
        super(CrashType.DART, context, session, recorder);
    }

    @Override
    public ReportEntity finishEntry(ReportEntity entity) {
        // The entity is reassigned, so every following step works on the object returned by the
        // base step rather than on the one passed in.
        entity = super.finishEntry(entity);
        Header header = Header.create(context);
        Header.fillDeviceInfo(header);
        Header.fillCustomInfo(header);
        header.fillBaseInfo();
        header.fillPackageInfo();
        header.fillVersionInfo();
        entity.setHeader(header);
        CrashReporter.fillCommonParams(entity, header, crashType);
        return entity;
    }
}
