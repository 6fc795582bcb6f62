/*
 * Resolves and caches the identifier held in processName. It tries the in-memory value first, then
 * the runtime info's device id, then the did file kept by RuntimeContextStore.
 */
package com.ralnevan.insight.runtime;

import android.content.Context;
import android.text.TextUtils;

import com.ralnevan.insight.NpthState;

public final class ProcessNameProvider {


    private String processName = null;
    private int cachedVersion = -1;

    public ProcessNameProvider(Context context) {
    }

    public String getProcessName() {

        // Empty and "0" both count as unset. readDid returns "0" when its file can't be read, so
        // such a value is looked up again on the next call.
        if (!TextUtils.isEmpty(processName) && !"0".equals(processName)) {
            return processName;
        }

        processName = NpthState.getRuntimeInfo().getDeviceId();
        if (!TextUtils.isEmpty(processName) && !"0".equals(processName)) {
            return processName;
        }

        processName = RuntimeContextStore.getInstance().readDid();
        return processName;
    }

    /**
     * Keeps the value in memory and also persists it so later reads can find it.
     */
    public void setProcessName(String did) {
        this.processName = did;
        RuntimeContextStore.getInstance().writeDid(did);
    }


    public boolean hasProcessName() {
        return !TextUtils.isEmpty(processName) && !"0".equals(processName);
    }
}
