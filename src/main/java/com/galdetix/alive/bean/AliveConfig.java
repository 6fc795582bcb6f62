package com.galdetix.alive.bean;

import com.galdetix.alive.util.AliveUtil;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AliveConfig implements Serializable {
    public boolean isNeedStatistics;
    public boolean ignoreServiceException;
    public List<String> aliveTypes;
    public String activateTypes;
    public String keepTypes;
    public int planId;
    public String planName;
    public boolean oldDaemonSdkEnable;
    /**
     * Defaults used when a config arrives without these fields.
     */
    public long queryIntervalTime = 300L;
    public long jobIntervalTime = 300L;
    public long alarmIntervalTime = 300L;
    public long workIntervalTime = 900L;
    public long accountIntervalTime = 900L;
    public int maxDailyActivateCount = 20;

    /**
     * Unknown types give an empty string, never null. A null type throws NullPointerException,
     * because switching on a null String does.
     */
    public static String getAliveTypeDesc(String type) {
        String desc = "";
        switch (type) {
            case "ActivateWorkManager":
                desc = "WorkManager拉活";
                break;
            case "ActivateAlarmManager":
                desc = "系统闹钟拉活";
                break;
            case "ActivateNotification":
                desc = "系统通知拉活";
                break;
            case "ActivateSystemReceivers":
                desc = "系统广播拉活";
                break;
            case "ActivateAccountSync":
                desc = "账户同步拉活";
                break;
            case "ActivateGetuiPush":
                desc = "个推看护联盟拉活";
                break;
            case "ActivateJiGuangPush":
                desc = "极光动态Activity拉活";
                break;
            case "ActivateDaemon":
                desc = "保活SDK拉活";
                break;
            case "ActivateDaemonOld":
                desc = "旧保活SDK拉活";
                break;
            case "ActivateUserLaunch":
                desc = "用户打开app";
                break;
            case "KeepNone":
                desc = "正常存活";
                break;
            case "KeepForegroundService":
                desc = "前台服务保活";
                break;
        }
        return desc;
    }

    /**
     * Null or empty is false. "ActivateUserLaunch" and "KeepNone" count as neither activate nor
     * keep types.
     */
    public static boolean isActivateAlive(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        String[] activateAlive = new String[]{
                "ActivateAccountSync",
                "ActivateAlarmManager",
                "ActivateWorkManager",
                "ActivateGetuiPush",
                "ActivateJiGuangPush",
                "ActivateSystemReceivers",
                "ActivateDaemon",
                "ActivateDaemonOld",
                "ActivateNotification"
        };
        return Arrays.asList(activateAlive).contains(type);
    }

    public static boolean isKeepAlive(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        String[] keepAlive = new String[]{
                "KeepForegroundService"
        };
        return Arrays.asList(keepAlive).contains(type);
    }

    public long getAccountIntervalTime() {
        return accountIntervalTime;
    }

    /**
     * The first result is cached in activateTypes, and later changes to aliveTypes are not seen.
     * Example: [ActivateWorkManager, KeepForegroundService, ActivateAlarmManager] gives
     * "WorkManager拉活,系统闹钟拉活".
     */
    public String getActivateTypes() {
        if (activateTypes != null) {
            return activateTypes;
        }

        // Assigned before the list check, so a null or empty list also caches "".
        activateTypes = "";

        List<String> aliveTypes = getAliveTypes();
        if (aliveTypes == null || aliveTypes.isEmpty()) {
            return activateTypes;
        }

        StringBuffer desc = new StringBuffer();
        for (String type : aliveTypes) {
            if (!isActivateAlive(type)) {
                continue;
            }
            desc.append(getAliveTypeDesc(type));
            desc.append(",");
        }

        // Only the trailing comma is dropped. If no type matched, the cached value stays "".
        if (desc.toString().endsWith(",")) {
            activateTypes = desc.substring(0, desc.length() - 1);
        }

        return activateTypes;
    }

    public long getAlarmIntervalTime() {
        return alarmIntervalTime;
    }

    /**
     * This getter has a side effect. With the old daemon SDK enabled, it creates the list if null
     * and appends "ActivateDaemonOld" unless either daemon type is already present. Repeated calls
     * therefore add it only once. A list passed to setAliveTypes must accept add().
     */
    public List<String> getAliveTypes() {
        if (isOldDaemonSdkEnable()){
            if (this.aliveTypes == null){
                this.aliveTypes = new ArrayList<>();
            }
            if (this.aliveTypes.isEmpty() ||
                    !aliveTypes.contains("ActivateDaemonOld") && !aliveTypes.contains("ActivateDaemon")){
                AliveUtil.logInfo("ActivateDaemonOld", "use old daemon");
                this.aliveTypes.add("ActivateDaemonOld");
            }
        }
        return this.aliveTypes;
    }

    public long getJobIntervalTime() {
        return jobIntervalTime;
    }

    /**
     * Cached the same way as getActivateTypes. Only "KeepForegroundService" counts, so a non-empty
     * result is "前台服务保活".
     */
    public String getKeepTypes() {
        if (keepTypes != null) {
            return keepTypes;
        }

        keepTypes = "";

        List<String> aliveTypes = getAliveTypes();
        if (aliveTypes == null || aliveTypes.isEmpty()) {
            return keepTypes;
        }

        StringBuffer desc = new StringBuffer();
        for (String type : aliveTypes) {
            if (!isKeepAlive(type)) {
                continue;
            }
            desc.append(getAliveTypeDesc(type));
            desc.append(",");
        }

        if (desc.toString().endsWith(",")) {
            keepTypes = desc.substring(0, desc.length() - 1);
        }

        return keepTypes;
    }

    public int getMaxDailyActivateCount() {
        return maxDailyActivateCount;
    }

    /**
     * Only id 0 together with an empty name gives "local". Otherwise id 12 and "A" give "12_A", id
     * 0 and "A" give "0_A", and id 5 with a null name gives "5_null".
     */
    public String getPlan() {
        if (this.planId == 0 && TextUtils.isEmpty(this.planName)) {
            return "local";
        }

        return this.planId + "_" + this.planName;
    }

    public int getPlanId() {
        return this.planId;
    }

    public String getPlanName() {
        return this.planName;
    }

    public long getQueryIntervalTime() {
        return queryIntervalTime;
    }

    public long getWorkIntervalTime() {
        return workIntervalTime;
    }

    public boolean isIgnoreServiceException() {
        return ignoreServiceException;
    }

    public boolean isNeedStatistics() {
        return isNeedStatistics;
    }

    public boolean isOldDaemonSdkEnable() {
        return oldDaemonSdkEnable;
    }

    public void setAccountIntervalTime(long accountIntervalTime) {
        this.accountIntervalTime = accountIntervalTime;
    }

    public void setAlarmIntervalTime(long alarmIntervalTime) {
        this.alarmIntervalTime = alarmIntervalTime;
    }

    public void setAliveTypes(List<String> aliveTypes) {
        this.aliveTypes = aliveTypes;
    }

    public void setIgnoreServiceException(boolean ignoreServiceException) {
        this.ignoreServiceException = ignoreServiceException;
    }

    public void setJobIntervalTime(long jobIntervalTime) {
        this.jobIntervalTime = jobIntervalTime;
    }

    public void setMaxDailyActivateCount(int maxDailyActivateCount) {
        this.maxDailyActivateCount = maxDailyActivateCount;
    }

    public void setNeedStatistics(boolean needStatistics) {
        isNeedStatistics = needStatistics;
    }

    public void setOldDaemonSdkEnable(boolean oldDaemonSdkEnable) {
        this.oldDaemonSdkEnable = oldDaemonSdkEnable;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public void setQueryIntervalTime(long queryIntervalTime) {
        this.queryIntervalTime = queryIntervalTime;
    }

    public void setWorkIntervalTime(long workIntervalTime) {
        this.workIntervalTime = workIntervalTime;
    }
}
