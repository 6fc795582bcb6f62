/*
 * Collector for CrashType.CUSTOM_JAVA that, after the base preparation, attaches a newly built
 * header filled with common and extra parameters, then base, package and device info.
 */
package com.ralnevan.insight.runtime.collector;

import android.content.Context;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashData;
import com.ralnevan.insight.entity.Header;

@Deprecated
class CustomJavaCollector extends CrashCollector {

    CustomJavaCollector(Context context, ActivityTracker tracker, EventStore eventStore) {
        super(CrashType.CUSTOM_JAVA, context, tracker, eventStore);
    }

    @Override
    public CrashData prepareEntity(CrashData entity) {
        CrashData data = super.prepareEntity(entity);
        Header header = Header.create(context);
        Header.fillCommonParams(header);
        Header.fillExtraParams(header);
        header.addBaseInfo();
        header.addPackageInfo();
        header.addDeviceInfo();

        // Sets the new header on the prepared data.
        data.setHeader(header);

        return data;
    }
}
