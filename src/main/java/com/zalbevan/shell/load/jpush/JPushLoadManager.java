/*
 * Bridges JPush in-app message ads to the cloud push-load protocol. A lazily created singleton
 * registers itself as JPushAdManager's ad listener when constructed. loadInApp stores the caller's
 * listener, checks the parameters and JPush initialization, and reads targeting values from the
 * expand-param JSON. It then picks one JPushAdHelper pull variant. JPush answers through
 * onPullInAppResult and the in-app callbacks, which become ShellLoadManager notify calls.
 * Notification loads are always answered with an error.
 */
package com.zalbevan.shell.load.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

import com.zalbevan.common.util.LogUtil;
import com.zalbevan.protocol.core.CloudError;
import com.zalbevan.protocol.core.ICloudLoadManager;
import com.zalbevan.protocol.core.ICloudLoadParam;
import com.galdetix.push.thirdjguang.ad.IJPushAdListener;
import com.galdetix.push.thirdjguang.ad.JPushAdHelper;
import com.galdetix.push.thirdjguang.ad.JPushAdManager;

import java.util.Random;

import org.json.JSONObject;

/**
 * 客户端请求极光推送
 */
public class JPushLoadManager extends com.zalbevan.shell.load.ShellLoadManager implements IJPushAdListener {

    private static final String LOG_TAG = "JGLoadManager";
    /**
     * The JPush error code that onPullInAppResult treats as a successful pull; any other code is
     * forwarded as a CloudError with that code.
     */
    private static final int SUCCESS_CODE = 6028;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile JPushLoadManager instance;

    private JPushLoadManager() {
        // Registration happens once, so every later JPush callback reaches this singleton and from
        // it whichever listener was stored last.
        JPushAdManager.getInstance().setAdListener(this);
    }

    public static JPushLoadManager getInstance() {
        if (instance == null) {
            synchronized (JPushLoadManager.class) {
                if (instance == null) {
                    instance = new JPushLoadManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void onFragmentPause(Context fragmentActivity, String s) {
        JPushAdHelper.onFragmentPause(fragmentActivity, s);
    }

    @Override
    public void onFragmentResume(Context fragmentActivity, String s) {
        JPushAdHelper.onFragmentResume(fragmentActivity, s);
    }

    @Override
    public boolean isNeedShowInAppMessage(Context context, NotificationMessage notificationMessage, String s) {
        // The listener receives "" rather than anything from the message; with no listener the
        // message is shown.
        if (listener != null) {
            return listener.isNeedShowInAppMessage("");
        }
        return true;
    }

    @Override
    public boolean isNeedShowNotification(Context context, NotificationMessage notificationMessage, String s) {
        if (listener != null) {
            return listener.isNeedShowNotification("");
        }
        return true;
    }

    @Override
    public void onInAppMessageArrived(Context context, NotificationMessage notificationMessage) {
        this.notifyShow();
    }

    @Override
    public void onInAppMessageClick(Context context, NotificationMessage notificationMessage) {
        this.notifyClick();
    }

    @Override
    public void onInAppMessageUnShow(Context context, NotificationMessage notificationMessage) {
        // A message that was not shown is reported to listeners as error -10000.
        this.notifyError(CloudError.obtain(-10000, "极光推送广告没有曝光"));
    }

    @Override
    public void onPullInAppResult(Context context, JPushMessage jPushMessage) {
        if (jPushMessage != null) {
            if (jPushMessage.getErrorCode() == SUCCESS_CODE) {
                LogUtil.d(LOG_TAG, "推送广告请求成功 jPushMessage:" + jPushMessage.toString());
                this.notifyLoaded(new JPushMessagePush(jPushMessage));
            } else {
                LogUtil.d(LOG_TAG, "推送广告请求失败 jPushMessage:" + jPushMessage.toString());
                this.notifyError(CloudError.obtain(jPushMessage.getErrorCode()));
            }
        } else {
            // A null result carries no code, so the generic -10000 is reported.
            this.notifyError(CloudError.obtain(-10000));
        }
    }

    @Override
    public void loadInApp(final ICloudLoadParam loadParam, final ICloudLoadManager.CloudPushLoadListener listener) {
        // Stored before the checks so that the errors below reach this caller's listener.
        this.listener = listener;
        if (loadParam == null) {
            this.notifyError(CloudError.obtain(-10000, "loadParam is null"));
            return;
        }
        final boolean jInitSuc = JPushAdManager.getInstance().isInitSuccess();
        if (!jInitSuc) {
            this.notifyError(CloudError.obtain(-10000, "极光未初始化成功"));
            return;
        }
        int adType = -1;
        String pushPosId = "";
        String pushAdEvent = "";
        // The random value 0..99 survives only when expandParam is empty or fails to parse; once
        // parsing succeeds a missing key_sequence sets 0. For example {"key_push_pos_id":"p1"}
        // gives adType 0 and sequence 0 and calls pullInAppMessage(context, 0, "p1").
        int sequence = new Random().nextInt(100);
        String expandParam = loadParam.getExpandParam();
        if (!TextUtils.isEmpty(expandParam)) {
            try {
                JSONObject object = new JSONObject(expandParam);
                // optInt gives 0 when the key is absent, which skips the ad-type branch below.
                adType = object.optInt("key_push_ad_type");
                pushPosId = object.optString("key_push_pos_id");
                pushAdEvent = object.optString("key_push_ad_event");
                sequence = object.optInt("key_sequence");
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        LogUtil.d(LOG_TAG, "jiguang loadInApp adType:" + adType + " posId:" + pushPosId + " event:" + pushAdEvent + " sequence:" + sequence);
        // Priority: a positive ad type wins, then position id with event, then position id alone,
        // then a plain pull.
        if (adType > 0) {
            JPushAdHelper.pullInAppMessage(loadParam.getContext(), sequence, adType);
        } else {
            if (!TextUtils.isEmpty(pushPosId)) {
                if (!TextUtils.isEmpty(pushAdEvent)) {
                    JPushAdHelper.pullInAppMessageWithParams(loadParam.getContext(), sequence, pushPosId, pushAdEvent);
                } else {
                    JPushAdHelper.pullInAppMessage(loadParam.getContext(), sequence, pushPosId);
                }
            } else {
                JPushAdHelper.pullInAppMessage(loadParam.getContext(), sequence);
            }
        }
        // Fires as soon as the request is issued, before any result, and only the registry
        // listener hears it.
        this.notifyPull();
    }


    @Override
    public void loadNotification(ICloudLoadParam loadParam, ICloudLoadManager.CloudPushLoadListener listener) {
        this.listener = listener;
        // The listener is stored first so that this fixed error reaches it.
        this.notifyError(CloudError.obtain(-10000, "极光暂不支持主动拉取通知栏广告"));
    }

}
