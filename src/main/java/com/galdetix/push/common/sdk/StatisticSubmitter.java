/*
 * Sends the registration ids gathered from the push delegates, along with project, package, passId
 * and uid details, to a report endpoint, and records the outcome in PushStatisticState. submit
 * builds a JSON body through buildRequestData, wraps it encrypted in buildSubmitPayload and posts
 * it with StatisticStateChecker. The callback then either sends follow-up statistic events or
 * retries. Each instance starts with fresh fields from newInstance, and its retry counter lives
 * only in that instance.
 */
package com.galdetix.push.common.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.galdetix.push.common.client.PushClientType;
import com.galdetix.push.common.entity.MStatisticResult;
import com.galdetix.push.common.interfaces.IPushApi;
import com.galdetix.push.common.net.RequestCallback;
import com.galdetix.push.common.net.StatisticStateChecker;
import com.galdetix.push.common.statistic.StatisticReporter;
import com.galdetix.push.common.util.EncryptUtils;
import com.galdetix.push.common.util.PushLogger;
import com.galdetix.push.common.util.PushPreferences;
import com.pelvivia.WlbInfoUtils;
import com.pelvivia.util.WlbProjectInfoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交第三方regId和必要信息
 */

public class StatisticSubmitter {

    private final static String LOG_TAG = "PushStatisticSubmit_";
    private final static String REPORT_URL = "https://api.example/spider-bind/middleplatform/sdk/report";
    /**
     * Retry ceiling that submit compares with repeatCount.
     */
    private final int maxRetryCount = 2;
    private String getuiCid;
    private String jpushRegId;
    /**
     * Counts failed posts for this instance only; each instance from newInstance starts at zero.
     */
    private int repeatCount = 0; // 上报总次数
    /**
     * Refilled by buildRequestData on each attempt and handed to PushStatisticState together with
     * the outcome.
     */
    private HashMap<String, String> statisticParams = null;
    private String cachedData = null;

    private StatisticSubmitter() {
        statisticParams = new HashMap<String, String>();
    }

    public static StatisticSubmitter newInstance() {
        return new StatisticSubmitter();
    }

    /*
        上报埋点:regIds、wlbUid、产品code等维度提交到后端服务
     */
    public void submit(boolean isProcessData) {
        // Nothing is sent once PushStatisticState reports the state as stale, or after more than
        // two failures. Traced with the first-install flag set: the first failure makes
        // repeatCount 1 and retries; the second makes it 2, retries and clears the flag; the third
        // makes it 3 and stops. At most three posts go out.
        if (PushStatisticState.isStatisticStateStale() || repeatCount > maxRetryCount) {
            PushLogger.log(LOG_TAG + "PushStatisticSubmit isAlreadySubmit or repeatCount > 2 " +
                    PushStatisticState.isStatisticStateStale());
            return;
        }
        String data = buildSubmitPayload();
        // Empty or null means there is no Application or no delegate has an id yet, so there is
        // nothing to report.
        if (TextUtils.isEmpty(data)) {
            return;
        }
        PushLogger.log(LOG_TAG + "PushStatisticSubmit submit");
        StatisticStateChecker.post(REPORT_URL, data, new RequestCallback() {
            @Override
            public void onBaseSuccess(MStatisticResult MStatisticResult) {
                // The success state is saved first, and the optional events follow. The regid
                // event depends on isStatisticEnabled and the cid event on isPushEnabled, and each
                // is sent only if that id was found in this build. The first-install flag is then
                // cleared, so later failing instances no longer retry.
                PushStatisticState.saveSubmitterState(true, statisticParams);
                if (PushSdk.getInstance().isStatisticEnabled() && !TextUtils.isEmpty(jpushRegId)) {
                    PushLogger.log(LOG_TAG + "StatisticUtils_onNewProEvent jiguang regid");
                    Map<String, String> statisticData = new HashMap<>();
                    statisticData.put("regid", jpushRegId);
                    StatisticReporter.onNewProEvent(PushSdk.getInstance().getApplication(),
                            "report_regid", "", "", "open", statisticData);
                }

                if (PushSdk.getInstance().isPushEnabled() && !TextUtils.isEmpty(getuiCid)) {
                    PushLogger.log(LOG_TAG + "StatisticUtils_onNewProEvent getui cid");
                    Map<String, String> statisticData = new HashMap<>();
                    statisticData.put("cid", getuiCid);
                    StatisticReporter.onNewProEvent(PushSdk.getInstance().getApplication(),
                            "report_cid", "", "", "open", statisticData);
                }

                // 上报成功，重置状态
                PushPreferences.putBoolean("push_sdk_sp_key_first_install", false);
                PushLogger.log(LOG_TAG + "PushStatisticSubmit submit onBaseSuccess");
            }

            @Override
            public void onError(int code, String meg) {
                PushLogger.log(LOG_TAG + "PushStatisticSubmit submit onError code:" + code + "  meg: " + meg);
                // The failure state is saved with the same params before any retry, so
                // PushStatisticState holds the latest outcome.
                PushStatisticState.saveSubmitterState(false, statisticParams); // 保存上报状态
                repeatCount++;
                PushLogger.log(LOG_TAG + "PushStatisticSubmit submit onError repeatCount:" + repeatCount);
                // The flag defaults to true when it was never stored. A success clears it, and so
                // does the second failure below.
                boolean isAppInstall = PushPreferences.getBoolean("push_sdk_sp_key_first_install", true);
                if (isAppInstall) {
                    // 若是新安装app重试
                    PushLogger.log(LOG_TAG + "PushStatisticSubmit submit onError is first install, retry");
                    // The retry rebuilds the body from scratch, so ids that appeared since the
                    // earlier attempt are included.
                    submit(true);
                    if (repeatCount == 2) {
                        PushPreferences.putBoolean("push_sdk_sp_key_first_install", false);
                    }
                }
            }
        });


    }

    // 构建获取到的最新的推送id，供提交使用
    private String buildRequestData() {
        // Returns null when there is no Application. The params and id fields are reset before
        // reading, so an attempt never carries ids over from an earlier one.
        Application application = PushSdk.getInstance().getApplication();
        if (application == null) {
            return null;
        }
        statisticParams.clear();
        this.jpushRegId = null;
        this.getuiCid = null;
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray channelInfoArr = new JSONArray();
            List<IPushApi> clients = PushSdk.getInstance().getClientProxy().getClients();
            if (clients != null && clients.size() > 0) {
                String uid = WlbInfoUtils.getWlbUid(application, "");
                statisticParams.put("push_sdk_sp_key_wlb_uid", uid);
                for (IPushApi iPushApi : clients) {
                    if (iPushApi != null) {
                        String registrationID = iPushApi.getRegistrationID(application);
                        // A delegate without an id yet adds nothing to the body or the params.
                        if (TextUtils.isEmpty(registrationID)) {
                            continue;
                        }
                        // Only JPUSH and GETUI ids go into statisticParams and the follow-up
                        // events; a delegate of any other type still adds a channelInfo entry. For
                        // example, a JPUSH id "a" and an empty GETUI id give one entry,
                        // {regId:"a", pushPlatform: JPUSH's value}, and only the JPUSH param.
                        if (iPushApi.getPushClientType() == PushClientType.JPUSH) {
                            statisticParams.put("push_sdk_sp_key_jpush_register_id", registrationID);
                            this.jpushRegId = registrationID;
                            PushLogger.log(LOG_TAG + "buildRequestData iPushApi jiguang getRegistrationID " + registrationID);
                        } else if (iPushApi.getPushClientType() == PushClientType.GETUI) {
                            statisticParams.put("push_sdk_sp_key_getui_register_id", registrationID);
                            this.getuiCid = registrationID;
                            PushLogger.log(LOG_TAG + "buildRequestData iPushApi getui   getRegistrationID " + registrationID);
                        }

                        JSONObject channelInfo = new JSONObject();
                        channelInfo.put("regId", registrationID);
                        // getValue is called on the type here, so a delegate with an id must
                        // report a non-null type.
                        channelInfo.put("pushPlatform", iPushApi.getPushClientType().getValue());
                        channelInfoArr.put(channelInfo);
                    }
                }
            }

            // An empty array yields "", so submit skips the post rather than reporting no
            // channels.
            if (channelInfoArr.length() == 0) {
                return "";
            }
            jsonObject.put("channelInfo", channelInfoArr);
            jsonObject.put("productCode", WlbProjectInfoUtils.getProjectName(application, ""));
            jsonObject.put("packageName", PushSdk.getInstance().getApplication().getPackageName());
            jsonObject.put("passId", PushSdk.getInstance().getPassId());
            jsonObject.put("uid", WlbInfoUtils.getWlbUid(application, ""));
            jsonObject.put("platform", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PushLogger.log(LOG_TAG + jsonObject.toString());

        return jsonObject.toString();
    }

    // 构建加密后的上报参数
    private String buildSubmitPayload() {
        // Returns null when there is no Application, as buildRequestData does. Otherwise the body
        // goes out as {"data": <encrypted body>}.
        if (PushSdk.getInstance().getApplication() == null) {
            return null;
        }
        String requestData = buildRequestData();
        if (!TextUtils.isEmpty(requestData)) {
            JSONObject jsonObject = new JSONObject();
            String encData = EncryptUtils.encrypt(requestData);
            if (!TextUtils.isEmpty(encData)) {
                try {
                    jsonObject.put("data", encData);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            PushLogger.log(LOG_TAG + jsonObject.toString());
            return jsonObject.toString();
        }
        return null;
    }
}
