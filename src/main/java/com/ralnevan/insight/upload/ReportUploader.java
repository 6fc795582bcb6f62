/*
 * Sends reports to the collection server, writing most of them to the report directory first.
 * uploadReport, uploadAnr and uploadSync each save a file, attempt the upload and delete the file
 * only on success, so a failed or skipped send leaves the report on disk. uploadAsync and
 * uploadWithFiles send without saving. The singleton keeps the context from AppContext.
 */
package com.ralnevan.insight.upload;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ralnevan.insight.AppConfig;
import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.runtime.ApmConfig;
import com.ralnevan.insight.runtime.ProcessTracker;
import com.ralnevan.insight.runtime.RuntimeHub;
import com.ralnevan.insight.util.FileIoUtils;
import com.ralnevan.insight.util.FileLocator;
import com.ralnevan.insight.util.Logger;
import com.ralnevan.insight.util.NetworkUtils;
import com.ralnevan.insight.util.ReportEnricher;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportUploader {

    @SuppressLint("StaticFieldLeak")
    private static volatile ReportUploader instance = null;
    private volatile Context context;

    private ReportUploader(@NonNull Context context) {
        this.context = context;
    }

    public static ReportUploader getInstance() {
        if (instance == null) {
            instance = new ReportUploader(AppContext.getContext());
        }
        return instance;
    }

    public void uploadReport(JSONObject obj) {
        if (obj == null || obj.length() <= 0) { return; }
        try {
            String eventUrl = NetworkClient.getEventUploadUrl();
            File file = new File(FileLocator.getReportDir(context), FileLocator.newEventFileName());
            // The event is saved under a fresh event file name before the send, so it is kept if
            // the upload fails or throws.
            FileIoUtils.saveReport(file, file.getName(),
                eventUrl, obj, NetworkClient.getEventFileMode());
            if (NetworkClient.uploadEvents(eventUrl, obj.toString()).isSuccess()) {
                FileIoUtils.delete(file);
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
    }

    public void uploadAnr(JSONObject event, long duration, boolean allProc) {
        if (event == null || event.length() <= 0) { return;}
        try {
            String url = NetworkClient.getCrashUploadUrl();
            int i = 0;
            File file = new File(FileLocator.getReportDir(context),
                AppContext.buildCrashFileName(duration, CrashType.ANR, false, false));
            FileIoUtils.saveReport(file, file.getName(), url,
                event, NetworkClient.getEventFileMode());

            // Without allProc, or while uploads are stopped, only the saved file is kept for a
            // later pass.
            if (!allProc || AppConfig.isUploadStopped()) {
                return;
            }
            event.put("upload_scene", "direct");
            // crash_uuid is the saved file's name, which ties this upload to the file deleted on
            // success.
            event.put("crash_uuid", file.getName());
            ReportEnricher.enrich(event);
            File[] fileList;
            if (ApmConfig.shouldUploadAllProcessAnr()) {
                Map<String, ProcessTracker.ProcessRecord> filenames =
                    ProcessTracker.getProcessRecords(duration, "anr_trace");
                // Two spare slots hold this process's state file and the trace. Records fill from
                // index 0 and this process's own record is skipped. With 3 records including its
                // own, the array has 5 entries: indexes 0 and 1 filled, 2 left null, 3 the trace
                // and 4 the state file.
                fileList = new File[filenames.size() + 2];
                for (Map.Entry<String, ProcessTracker.ProcessRecord> entry : filenames.entrySet()) {
                    if (entry.getKey().equals(NetworkUtils.getProcessName(context))) {
                        continue;
                    }
                    fileList[i++] = FileLocator.getProcessFile(context, entry.getValue().state);
                }
            } else {
                fileList = new File[2];
            }
            //process_state
            fileList[fileList.length - 1] = FileLocator.getProcessFile(context, AppContext.getProcessState());
            fileList[fileList.length - 2] = ProcessTracker.getTraceFile(duration);

            if (NetworkClient.uploadMultipart(url, event.toString(), fileList).isSuccess()) {
                FileIoUtils.delete(file);
                // On success the ANR marker file is also removed unless files are to be kept.
                if (!AppConfig.shouldKeepFiles()) {
                    FileIoUtils.delete(FileLocator.getAnrMarkerFile(AppContext.getContext()));
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public boolean uploadSync(long pid, JSONObject event) {
        if (event == null || event.length() <= 0) return false;
        try {
            String eventUrl = NetworkClient.getCrashUploadUrl();
            File launchInfoDir = FileLocator.getReportDir(context);
            // Named from the current launch id and saved with the launch file mode rather than the
            // event mode.
            File launchInfo = new File(launchInfoDir, FileLocator.launchFileName(AppContext.getLaunchId()));
            FileIoUtils.saveReport(launchInfo, launchInfo.getName(),
                eventUrl, event, NetworkClient.getLaunchFileMode());
            // These fields are added after the save; the result is true only when the send
            // succeeds, and only then is the file deleted.
            event.put("upload_scene", "direct");
            ReportEnricher.enrich(event);
            boolean ret = NetworkClient.uploadCrash(eventUrl, event.toString()).isSuccess();
            if (ret) {
                FileIoUtils.delete(launchInfo);
                return true;
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
        return false;
    }

    public void uploadAsync(final JSONObject launch) {
        if (launch == null || launch.length() == 0) { return; }
        // Runs later on the scheduler and changes the caller's object; nothing is saved and the
        // result is not checked.
        RuntimeHub.getScheduler().post(new Runnable() {
            @Override
            public void run() {
                String url = NetworkClient.getCrashUploadUrl();
                try {
                    launch.put("upload_scene", "direct");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                NetworkClient.uploadCrash(url, launch.toString());
            }
        });
    }

    public boolean uploadWithFiles(JSONObject assembleDataObj,
            File logFilePath, File launchInfo) {
        boolean result = false;
        try {
            String eventUrl = NetworkClient.getFileUploadUrl();
            // Enriches the object in place; the two files are sent as attachments and are not
            // deleted here.
            ReportEnricher.enrich(assembleDataObj);
            result = NetworkClient.uploadMultipart(eventUrl, assembleDataObj.toString(),
                logFilePath,
                launchInfo).isSuccess();
        } catch (Throwable e) {
            Logger.logError(e);
        }
        return result;
    }
}
