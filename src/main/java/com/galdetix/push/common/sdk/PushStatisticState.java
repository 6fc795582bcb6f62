/*
 * Checks whether the statistic state saved after the last successful submission still matches the
 * device. It compares the saved date stamp, the stored JPush and Getui registration IDs and the
 * stored user ID with the current values read from the SDK's clients. After a successful
 * submission, saveSubmitterState writes today's stamp and the submitted values, which later checks
 * compare against. The SDK singleton must already hold an Application; without one, every check
 * here returns false.
 */
package com.galdetix.push.common.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.common.util.DateStampUtils;
import com.galdetix.push.common.util.PushLogger;
import com.galdetix.push.common.util.PushPreferences;
import com.pelvivia.WlbInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 用于统计所需状态的管理类
 */ 


public class PushStatisticState {
    private static final String LOG_TAG = "PushStatisticState";



    /**
     * Returns true only when the stored stamp equals today's yyMMdd stamp and neither a
     * registration ID nor the user ID has changed. An unset stamp reads as the empty default,
     * never matches today and so gives false.
     */
    static boolean isStatisticStateStale() {
        String spEffectiveDate = PushPreferences.getString(PushPreferences.KEY_STATISTIC_STATE_DATE, "");
        String currentDate = DateStampUtils.formatCurrentDate();
        if (!TextUtils.equals(currentDate, spEffectiveDate)) {
            return false;
        }
        return !isRegisterIdChanged() && !isWlbUidChanged();
    }


    /**
     * Returns true when both the JPush ID and the ID of the other client are present. With no
     * clients and both features enabled, both flags stay false, so the result is false.
     */
    public static boolean isRegisterIdAllExist() {
        Application application = PushSdk.getInstance().getApplication();
        if (application == null) return false;
        boolean isJgRegisterIdExist = false;
        boolean isGtRegisterIdExist = false;
        List<IPushApi> pushApis = PushSdk.getInstance().getClientProxy().getClients();
        if (pushApis != null && pushApis.size() > 0) {
            for (IPushApi api : pushApis) {
                if (api == null) {
                    continue;
                }
                // A later JPush entry overwrites an earlier one, and for other client types the
                // last one in the list decides.
                if(api.getPushClientType() == PushClientType.JPUSH) {
                    isJgRegisterIdExist = !TextUtils.isEmpty(api.getRegistrationID(application));
                }else {
                    // 以最后一个非极光客户端的注册ID状态为准
                    if(TextUtils.isEmpty(api.getRegistrationID(application))) {
                        isGtRegisterIdExist = false;
                    }else {
                        isGtRegisterIdExist = true;
                    }
                }
            }
        }
        // A disabled feature counts its side as present. For example, a JPush client with an ID
        // and a Getui client with an empty ID give true and false, so the result is false unless
        // push is disabled.
        if (!PushSdk.getInstance().isPushEnabled()) {
            isGtRegisterIdExist = true;
        }
        if (!PushSdk.getInstance().isStatisticEnabled()) {
            isJgRegisterIdExist = true;
        }
        PushLogger.log(LOG_TAG + "isRegisterIdAllExist isJgRegisterIdExist："
            + isJgRegisterIdExist + ",isGtRegisterIdExist：" + isGtRegisterIdExist);
        return isJgRegisterIdExist && isGtRegisterIdExist;
    }



    /**
     * Returns true as soon as a JPush or Getui client reports a non-empty ID that differs from a
     * non-empty stored one. An empty current or stored ID never counts as a change, and other
     * client types are ignored.
     */
    private static boolean isRegisterIdChanged() {
        Application application = PushSdk.getInstance().getApplication();
        if (application == null) return false;
        List<IPushApi> pushApis = PushSdk.getInstance().getClientProxy().getClients();
        if (pushApis != null && pushApis.size() > 0) {
            for (IPushApi api : pushApis) {
                if (api == null) {
                    continue;
                }
                if(api.getPushClientType() == PushClientType.JPUSH) {
                    String spRegId = PushPreferences.getString(PushPreferences.KEY_JPUSH_REGISTER_ID, "");
                    String regId = api.getRegistrationID(application);
                    PushLogger.log("isRegisterIdChange spRegId："
                            + spRegId + ",regId：" + regId);
                    if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(spRegId)
                            && !TextUtils.equals(spRegId, regId)) {
                        return true;
                    }
                }

                if(api.getPushClientType() == PushClientType.GETUI) {
                    String spRegId = PushPreferences.getString(PushPreferences.KEY_GETUI_REGISTER_ID, "");
                    String regId = api.getRegistrationID(application);
                    PushLogger.log("isRegisterIdChange spRegId："
                            + spRegId + ",regId：" + regId);
                    if (!TextUtils.isEmpty(regId) && !TextUtils.isEmpty(spRegId)
                            && !TextUtils.equals(spRegId, regId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * Unlike the registration ID check, any difference counts here, so an empty stored UID against
     * a non-empty current one reports a change.
     */
    private static boolean isWlbUidChanged() {
        Application application = PushSdk.getInstance().getApplication();
        if (application == null) return false;
        String spUid = PushPreferences.getString(PushPreferences.KEY_WLB_UID, "");
        String uId = WlbInfoUtils.getWlbUid(application, "");
        PushLogger.log("spUId："
            + spUid + ",uId：" + uId);
        return !TextUtils.equals(spUid, uId);
    }


    /**
     * Does nothing unless the submission succeeded and extras is non-null. Otherwise it stamps
     * today's date first, then stores each entry as a preference under its own key.
     */
    static void saveSubmitterState(boolean isSubmitterSuccess, HashMap<String, String> extras) {
        if (!isSubmitterSuccess || extras == null) {
            return;
        }
        PushPreferences.putString(PushPreferences.KEY_STATISTIC_STATE_DATE, DateStampUtils.formatCurrentDate());
        Set<String> keys = extras.keySet();
        if (keys != null) {
            for (String key : keys) {
                // Empty keys and empty values are skipped, so an empty value leaves any earlier
                // stored value in place.
                if (!TextUtils.isEmpty(key)) {
                    String value = extras.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        PushLogger.log("saveMSubmitterState key:" + key + ",value:" + value);
                        PushPreferences.putString(key, value);
                    }
                }
            }
        }
        // Empties the caller's map after saving, so its entries are gone for the caller as well.
        extras.clear();
    }
}
