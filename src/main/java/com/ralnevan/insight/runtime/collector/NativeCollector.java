/*
 * Builds the header for native crash reports over steps 0 to 2, in the same way as the launch
 * collector but without the launch id or custom info. The step count comes from
 * NativeCrashCollector.getStepCount. fillDetails is overridden with an empty body, so nothing is
 * added through it. The base and custom sections are turned off.
 */
package com.ralnevan.insight.runtime.collector;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.nativecrash.NativeCrashCollector;
import com.ralnevan.insight.util.CrashReporter;

class NativeCollector extends BaseCollector {

    NativeCollector(Context context,ActivityTracker session, CrashRecorder recorder) {
        super(CrashType.NATIVE, context, session, recorder);
    }

    @Override
    public ReportEntity fillStep(int idx, ReportEntity entity) {
        ReportEntity result = super.fillStep(idx, entity);
        switch (idx) {
            case 0: {
                Header header = Header.create(context);
                header.fillBaseInfo();
                result.setHeader(header);
                CrashReporter.fillCommonParams(result, header, crashType);
                break;
            }
            case 1: {
                // Steps 1 and 2 use the header attached in step 0, so step 0 must run first on the
                // same entity.
                Header header = result.getHeader();
                header.fillPackageInfo();
                header.fillVersionInfo();
                break;
            }
            case 2: {
                Header header = result.getHeader();
                Header.fillDeviceInfo(header);
                break;
            }
        }
        return result;
    }

    @Override
    public int getStepCount() {
        // Any index from 3 up to this count runs only the base step, because the switch handles
        // indices 0 to 2 only.
        return NativeCrashCollector.getStepCount();
    }

    @Override
    protected void fillDetails(ReportEntity entity) {

    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean isCustomEnabled() {
        return false;
    }
}
