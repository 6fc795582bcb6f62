/*
 * Finishes ANR reports. After the base finishing step it builds a new header with device, custom,
 * base, package and version info and attaches it. It then adds the current process name and
 * applies the common parameters for the ANR type. isEnabled returns true for this collector.
 */
package com.ralnevan.insight.runtime.collector;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.util.CrashReporter;
import com.ralnevan.insight.util.NetworkUtils;

class AnrCollector extends BaseCollector {

    AnrCollector(Context context, ActivityTracker session, CrashRecorder recorder) {
        super(CrashType.ANR, context, session, recorder);
    }

    @Override
    public ReportEntity finishEntry(ReportEntity entity) {
        ReportEntity result = super.finishEntry(entity);
        Header header = Header.create(context);
        Header.fillDeviceInfo(header);
        Header.fillCustomInfo(header);
        header.fillBaseInfo();
        header.fillPackageInfo();
        header.fillVersionInfo();
        result.setHeader(header);
        result.putField("process_name",NetworkUtils.getProcessName(context));
        CrashReporter.fillCommonParams(result, header, crashType);
        return result;
    }

    @Override
    protected boolean isEnabled() {
        return true;
    }
}
