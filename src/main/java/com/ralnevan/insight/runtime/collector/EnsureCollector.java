/*
 * Finishes ensure reports. It runs the base finishing step, fills placeholders and applies the
 * common parameters without a header. All three overrides return false, so the base, extra and
 * custom sections are off for this type.
 */
package com.ralnevan.insight.runtime.collector;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.util.CrashReporter;

public class EnsureCollector extends BaseCollector {
    EnsureCollector(Context context, ActivityTracker session, CrashRecorder recorder) {
        super(CrashType.ENSURE, context, session, recorder);
    }

    @Override
    public ReportEntity finishEntry(ReportEntity entity) {
        ReportEntity result = super.finishEntry(entity);
        fillPlaceholder(result);
        // The header is null because this collector never builds one.
        CrashReporter.fillCommonParams(result, null, crashType);
        return result;
    }

    @Override
    protected boolean isEnabled() {
        return false;
    }

    @Override
    protected boolean isExtraEnabled() {
        return false;
    }

    @Override
    protected boolean isCustomEnabled() {
        return false;
    }
}
