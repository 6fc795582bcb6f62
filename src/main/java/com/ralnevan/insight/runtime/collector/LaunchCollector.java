/*
 * Builds the header for launch crash reports across separate fillStep calls instead of in one
 * finishing pass. Step 0 creates the header with base info, attaches it and applies the common
 * parameters. Step 1 adds package and version info, step 2 adds device info and the launch device
 * id, and step 5 adds custom info. Every other index runs only the base step.
 */
package com.ralnevan.insight.runtime.collector;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.LaunchId;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.util.CrashReporter;

class LaunchCollector extends BaseCollector {

    LaunchCollector(Context context, ActivityTracker session, CrashRecorder recorder) {
        super(CrashType.LAUNCH, context, session, recorder);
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
                // Steps 1, 2 and 5 read the header that step 0 attached, so step 0 must already
                // have run on this same entity.
                Header header = result.getHeader();
                header.fillPackageInfo();
                header.fillVersionInfo();
                break;
            }
            case 2: {
                Header header = result.getHeader();
                Header.fillDeviceInfo(header);
                try {
                    // The launch id is written directly into the header JSON. Any failure is
                    // ignored, so the step still returns the entity.
                    header.getJson().put("launch_did",LaunchId.getLaunchDid(context));
                } catch (Throwable ignored) {
                }
                break;
            }
            case 5:{
                Header header = result.getHeader();
                Header.fillCustomInfo(header);
                break;
            }
        }
        return result;
    }
}
