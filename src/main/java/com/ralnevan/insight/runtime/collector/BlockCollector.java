/*
 * Finishes block reports. It runs the base finishing step, fills placeholders, then applies the
 * common parameters without a header. Its overrides turn the base and custom sections off and the
 * extra section on for this type.
 */
package com.ralnevan.insight.runtime.collector;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.ReportEntity;
import com.ralnevan.insight.util.CrashReporter;

public class BlockCollector extends BaseCollector {
    BlockCollector(Context context, ActivityTracker session, CrashRecorder recorder) {
        super(CrashType.BLOCK, context, session, recorder);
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
        return true;
    }

    @Override
    protected boolean isCustomEnabled() {
        return false;
    }
}
