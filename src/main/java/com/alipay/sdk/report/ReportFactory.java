/*
 * Hands out reporters for a context and sub-app id, returning null for a null context. Data
 * reporters are the shared DataReporterImpl, bound to the first sub-app id, and log reporters come
 * from LogReporterFactory.
 */
package com.alipay.sdk.report;

import android.content.Context;

import com.alipay.sdk.m.log.LogReporter;
import com.alipay.sdk.m.log.LogReporterFactory;

public class ReportFactory {

    public ReportFactory() {
    }

    public static DataReporter createReporter(Context context, String subAppId) {
        if (context == null) {
            return null;
        } else {
            return DataReporterImpl.getInstance(context, subAppId);
        }
    }

    public static LogReporter createLogReporter(Context context, String subAppId) {
        if (context == null) {
            return null;
        } else {
            return LogReporterFactory.create(context, subAppId);
        }
    }

    public static String getPlaceholder() {
        return null;
    }
}
