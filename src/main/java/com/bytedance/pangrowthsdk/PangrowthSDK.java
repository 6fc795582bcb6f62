/*
 * Validates the host configuration and starts the red-package feature through PangrowthManager,
 * which also receives later device-id and account updates. initEmpower checks that luckycat is
 * present, then runs checkParams, which fans out to the red, game and video checks. It then
 * initialises the manager and finally records success in sHasInit. The game and video checks apply
 * only when the host asks for that module and SDKIncludeUtils reports it as included; otherwise
 * they only log.
 */
package com.bytedance.pangrowthsdk;

import android.app.Application;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.pangrowthsdk.base.AssertUtils;
import com.bytedance.pangrowthsdk.base.SDKIncludeStatus;
import com.bytedance.pangrowthsdk.base.SDKIncludeUtils;
import com.bytedance.pangrowthsdk.config.GameConfig;
import com.bytedance.pangrowthsdk.config.RedConfig;
import com.bytedance.pangrowthsdk.config.VideoConfig;
import com.bytedance.pangrowthsdk.luckycat.api.IPangrowthTaskTabFragment;
import com.bytedance.pangrowthsdk.luckycat.api.RedPackageSDK;
import com.bytedance.pangrowthsdk.luckycat.api.mode.PangrowthAccount;

import java.util.concurrent.atomic.AtomicBoolean;

public class PangrowthSDK {

    public static String TAG = "PangrowthSDK";
    /**
     * Set to true only at the end of a full initEmpower pass; initEmpower reads it first and
     * returns without doing anything when it is already true.
     */
    public static AtomicBoolean sHasInit = new AtomicBoolean(false);

    /**
     * Checks run in this order: context, config, app id, red-package module presence, then the
     * red, game and video sub-configs. The red config is checked on every call; game and video
     * depend on their flags.
     */
    public static void checkParams(Application context, PangrowthConfig pangrowthConfig) {
        AssertUtils.assertParams(context, "context can not be null");
        AssertUtils.assertParams(pangrowthConfig, "pangrowthConfig can not be null");
        // assertHelper receives the failure condition, so each call passes an expression that is
        // true when the value is missing; for example, an empty or null app id makes
        // TextUtils.isEmpty return true.
        AssertUtils.assertHelper(TextUtils.isEmpty(pangrowthConfig.getAppId()), "appid can not be null");
        AssertUtils.assertHelper(SDKIncludeUtils.getRedPackageStatus() != SDKIncludeStatus.INCLUDE_STATUS, "RedPackageSDK should be include");
        checkRedConfigParams(pangrowthConfig.getRedConfig());
        checkGameParams(pangrowthConfig.isInitMicroGame(), pangrowthConfig.getGameConfig());
        checkVideoConfigParams(pangrowthConfig.isInitDpSDK(), pangrowthConfig.getVideoConfig());
    }

    /**
     * All three ad ids must be non-empty and CatFunction non-null; no flag makes the red config
     * optional.
     */
    public static void checkRedConfigParams(RedConfig redConfig) {
        AssertUtils.assertParams(redConfig, "pangrowthConfig.redConfig can not be null");
        AssertUtils.assertParams(redConfig.getCatFunction(), "RedConfig.CatFunction can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(redConfig.getmSignInAdId()), "RedConfig.signInAdId can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(redConfig.getmTreasureBoxAdId()), "RedConfig.treasureBoxAdId can not be null");
        AssertUtils.assertHelper(TextUtils.isEmpty(redConfig.getmExcitingAdId()), "RedConfig.excitingAdId can not be null");
    }

    /**
     * 配置dp，此配置非必要
     */
    public static void checkVideoConfigParams(boolean initDpSDK, VideoConfig videoConfig) {
        // Both the caller's flag and the module's include status must hold; with initDpSDK true
        // but the module not included, nothing is validated and only the status is logged.
        if (initDpSDK && SDKIncludeUtils.getDPSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            AssertUtils.assertParams(videoConfig, "pangrowthConfig.videoConfig can not be null");
            // An empty config name means the partner and the secure key must both be given; a
            // non-empty config name skips those two checks.
            if (TextUtils.isEmpty(videoConfig.getConfigName())) {
                Logger.d(TAG, "configName:" + videoConfig.getConfigName());
                AssertUtils.assertHelper(TextUtils.isEmpty(videoConfig.getDpPartner()), "configName and dpPartner can not be both empty");
                AssertUtils.assertHelper(TextUtils.isEmpty(videoConfig.getDpSecureKey()), "configName and dpSecureKey can not be both empty");
            } else {
                Logger.e(TAG, "configName:null");
            }
        } else {
            Logger.e(TAG, "isInitDp:" + initDpSDK + " DPSDKStatus:" + SDKIncludeUtils.getDPSDKStatus());
        }
    }

    /**
     * Same gate as the video check: validation runs only when initMicroGame is true and the game
     * module is included, and then every listed field is required.
     */
    public static void checkGameParams(boolean initMicroGame, GameConfig gameConfig) {
        if (initMicroGame && SDKIncludeUtils.getPangrowthGameSDKStatus() == SDKIncludeStatus.INCLUDE_STATUS) {
            AssertUtils.assertParams(gameConfig, "GameConfig can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getChannel()), "channel can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getExcitingVideoId()), "excitingVideoId can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getSiteId()), "siteId can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getHostAppName()), "hostAppName can not be null");
            // Zero is treated as unset, so a versionCode of 0 fails this check while any other
            // value, negative included, passes.
            AssertUtils.assertHelper(gameConfig.getVersionCode() == 0, "versionCode should be set");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getVersionName()), "versionName can not be null");
            AssertUtils.assertHelper(TextUtils.isEmpty(gameConfig.getFileProviderAuthority()), "fileProvider can not be null");
            AssertUtils.assertParams(gameConfig.getGameProvider(), "gameProvider can not be null");
        } else {
            Logger.e(TAG, "inInitGame:" + initMicroGame + " gameSDKStatus:" + SDKIncludeUtils.getPangrowthGameSDKStatus() + " partnerGame:" + SDKIncludeUtils.getPartnerGameStatus());
        }
    }

    @Deprecated
    public static void initEmpower(PangrowthConfig pangrowthConfig, Application application) {
        if (sHasInit.get()) {
            return;
        }
        // This check comes before parameter validation, so a host without the luckycat partner
        // gets an IllegalStateException even if its config is valid.
        if (SDKIncludeUtils.getPartnerLuckycatStatus() != SDKIncludeStatus.INCLUDE_STATUS) {
            throw new IllegalStateException("not found luckycat");
        }
        checkParams(application, pangrowthConfig);
        PangrowthManager.getInstance().init(pangrowthConfig, application);
        RedPackageSDK.setInitEmpower(true);
        // Set only after manager init and setInitEmpower return, so a call that exits through an
        // exception leaves the flag false and a later call runs the whole sequence again.
        sHasInit.set(true);
    }

    /**
     * 获取红包激励的页面，你可以直接把这个Fragment使用v4 的FragmentTransaction添加到你的Fragment里边。
     */
    @Deprecated
    public static IPangrowthTaskTabFragment getFragment() {
        return PangrowthManager.getInstance().getTaskTabFragment();
    }

    /**
     * Forwards only the device id and install id to the manager, the same call made by
     * onRemoteIdGet and onLuckyCatConfigUpdate.
     */
    public static void onIdLoaded(String newDid, String newIid, String newSSID) {
        Logger.d(TAG, "did:" + newDid + " iid:" + newIid);
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(newDid, newIid);
    }

    /**
     * 将新的did和iid通知红包sdk
     */
    public static void onRemoteIdGet(boolean changed, String oldDid, String newDid, String oldIid, String newIid, String oldSsid, String newSsid) {
        Logger.d(TAG, "newDid:" + newDid + "  newIid:" + newIid);
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(newDid, newIid);
    }

    /**
     * 将did和iid通知红包sdk
     */
    @Deprecated
    public static void onLuckyCatConfigUpdate(String newDid, String newIid) {
        PangrowthManager.getInstance().onLuckyCatConfigUpdate(newDid, newIid);
    }

    /**
     * @param pangrowthAccount 账号，需要第三方完成登陆，然后通知红包sdk。
     */
    @Deprecated
    public static void updateAccount(PangrowthAccount pangrowthAccount) {
        // The null check keeps the log line from calling toString on a null account; the null
        // account is still passed on to the manager.
        Logger.d(TAG, "updateAccount:" + (pangrowthAccount != null ? pangrowthAccount.toString() : "null"));
        PangrowthManager.getInstance().updateAccount(pangrowthAccount);
    }

    /**
     * sdk版本号
     */
    public static String getPangrowthSDKVersion() {
        return "1.6.1.0";
    }

}
