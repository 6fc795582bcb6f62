/*
 * Sends data reports and log lines through two RPC service proxies built from one client for a
 * context and sub-app id. One shared instance is kept. requestReport hands the request to a
 * ReportTask thread, then polls the static lastResult until it turns non-null or its time budget
 * runs out.
 */
package com.alipay.sdk.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.sdk.core.util.StringUtils2;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DataReporterImpl implements DataReporter {

    /**
     * Static, so all instances and concurrent reports share one slot; requestReport clears it
     * before each report.
     */
    public static DataReportResult lastResult = null;

    public w rpcClient = null;
    public BugTrackMessageService bugTrackService = null;
    public DataReportService dataReportService = null;

    public static DataReporterImpl instance = null;

    public DataReporterImpl(Context context, String subAppId) {
        aa rpcConfig = new aa();
        rpcConfig.a(subAppId);
        rpcClient = new h(context);
        bugTrackService = rpcClient.a(BugTrackMessageService.class, rpcConfig);
        dataReportService = rpcClient.a(DataReportService.class, rpcConfig);
    }

    /**
     * Only the first call's context and subAppId are used; later calls get that same instance
     * whatever they pass.
     */
    public synchronized static DataReporterImpl getInstance(Context context, String subAppId) {
        if (instance == null) {
            instance = new DataReporterImpl(context, subAppId);
        }
        return instance;
    }

    public static DataReportService getDataReportService(DataReporterImpl instance) {
        return instance.dataReportService;
    }

    public static DataReportResult getLastResult() {
        return lastResult;
    }

    public static DataReportResult setLastResult(DataReportResult result) {
        lastResult = result;
        return lastResult;
    }

    @Override
    public DataReportResult requestReport(DataReportRequest dataReportRequest) throws InterruptedException {
        if (dataReportRequest == null) {
            return null;
        }
        // Polls every 50 ms from a 300000 ms budget. The loop stops once itotal drops below zero,
        // after 6001 sleeps, which is 300050 ms.
        int interval = 50;
        int itotal = 300000;
        if (dataReportService != null) {
            // Cleared first so that an earlier call's result is not taken for this one.
            lastResult = null;
            new Thread(new ReportTask(this, dataReportRequest)).start();
            while (lastResult == null) {
                if (itotal < 0) {
                    break;
                }
                Thread.sleep(interval);
                itotal -= interval;
            }
        }
        // Null on timeout or when dataReportService is null; an InterruptedException from sleep
        // propagates.
        return lastResult;
    }

    /**
     * A log that StringUtils2.isEmpty accepts returns false without a remote call, and failures of
     * that call are swallowed and give false. A non-empty reply must be JSON whose success entry
     * is a Boolean; otherwise the parse or cast error escapes.
     */
    @Override
    public boolean logCollect(String log) throws JSONException {
        if (StringUtils2.isEmpty(log))
            return false;
        String result = null;
        boolean success = false;
        if (bugTrackService != null) {
            try {
                result = bugTrackService.logCollect(StringUtils2.normalize(log));
            } catch (Throwable t) {
            }
            if (!StringUtils2.isEmpty(result)) {
                JSONObject jsonResult = new JSONObject(result);
                success = (Boolean) jsonResult.get("success");
            }
        }
        return success;
    }

}
