/*
 * Runs runtime permission requests for PermissionInfo beans through EPermission in two modes. Mode
 * 0 is the dialog flow started by requestPermissionBeans, and mode 1 is the rationale flow started
 * by requestPermissionsSequential. Each flow takes the first bean of a mutable pending list,
 * requests it, records it in the static grantedPermissions or deniedPermissions list and removes
 * it. It then calls processNextPermission, which loops back until the list is empty and reports
 * the collected beans through notifyResult. The result lists are static and are cleared only when
 * a flow starts, so two overlapping flows would share and reset the same lists. Privacy-dialog
 * checks and single-permission checks with SpUtils counters sit alongside.
 */
package com.galdetix.epermission;

import permission.sdk.core.util.ActivityUtils;
import permission.sdk.core.util.PermissionStatistics;
import permission.sdk.core.util.SpUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.callback.PermissionResultCallback;
import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;
import com.galdetix.permissionsdk.callback.IPermissionSingleCheckCallback;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限请求流程辅助类。
 * 处理权限Bean的请求、顺序请求、检查、隐私协议判断等。
 */
class PermissionRequestHelper {

    /**
     * Beans resolved in the current flow. The callbacks in this class, DialogPermissionCallback
     * and SettingDialogClickListener fill these lists, and processNextPermission turns them into
     * the final result.
     */
    static List<PermissionInfo> grantedPermissions = new ArrayList<>();
    static List<PermissionInfo> deniedPermissions = new ArrayList<>();
    /**
     * Held only in memory, so it is false again in each new process; shouldShowPrivacy uses it to
     * force the privacy dialog.
     */
    private static boolean privacyAgreed = false;

    /**
     * 检查是否需要展示隐私协议，需要时展示。
     */
    static void checkPrivacy(final FragmentActivity activity, PrivacyConfig privacyConfig, final OnPrivacyCallback callback) {
        // An unavailable activity or a null config returns without calling the callback at all.
        if (ActivityUtils.isActivityUnavailable(activity)) {
            return;
        }
        if (privacyConfig == null) {
            return;
        }
        boolean shouldShow = shouldShowPrivacy(activity, privacyConfig);
        if (!shouldShow) {
            // When no dialog is needed, the callback is told at once that the privacy terms were
            // agreed.
            if (callback != null) {
                callback.onPrivacyAndProtocolAgreed();
            }
            return;
        }
        PermissionDialogHelper.showPrivacyDialog(activity, privacyConfig, callback);
    }

    /**
     * 基础权限请求方法。
     */
    private static void requestPermissions(Context context, PermissionResultCallback permissionsCallback, String... permissionNames) {
        // All request paths in this class go through this wrapper, and the callback is invoked by
        // EPermission when the result arrives.
        EPermission.runtime(context, permissionNames)
                .request(permissionsCallback);
    }

    /**
     * 基于权限Bean组的权限请求。
     */
    static void requestPermissionBeans(final FragmentActivity activity, final IPermissionCallback callback, PermissionInfo... permissionBeans) {
        // Each call starts a new statistics session, even the early-return cases below.
        PermissionStatistics.resetSession();
        PermissionStatistics.initSdkState(activity);

        // Below API 23 there is nothing to ask, so every passed bean is reported granted; mode 0
        // with allRequired also clears the stored guide flag inside notifyResult.
        if (isBelowMarshmallow()) {
            notifyResult(activity, callback, permissionBeans, null, true, 0);
            return;
        }

        // A null activity reports every bean as denied with allRequired false.
        if (activity == null) {
            notifyResult(activity, callback, null, permissionBeans, false, 0);
            return;
        }

        // An empty request counts as full success.
        if (permissionBeans == null || permissionBeans.length == 0) {
            notifyResult(activity, callback, permissionBeans, null, true, 0);
            return;
        }

        final List<PermissionInfo> beansMustBeRequested = new ArrayList<>();
        final List<PermissionInfo> beansCanBeRequested = new ArrayList<>();
        final List<PermissionInfo> beansDenied = new ArrayList<>();

        // Sorts the beans. Beans already held go to beansCanBeRequested. A missing required bean
        // is always queued. A missing optional bean is queued only while shouldShowPermissionGuide
        // still reports its guide flag as set. Every missing bean also goes to beansDenied, but
        // that list is used only when nothing is queued.
        for (PermissionInfo permissionBean : permissionBeans) {
            if (permissionBean == null) {
                continue;
            }
            boolean has = hasPermissions(activity, permissionBean.getPermissionNames());
            if (!has) {
                if (permissionBean.requiredFlag) {
                    beansMustBeRequested.add(permissionBean);
                } else {
                    boolean shouldShow = shouldShowPermissionGuide(permissionBean.getPermissionNames());
                    if (shouldShow) {
                        beansMustBeRequested.add(permissionBean);
                    }
                }
                beansDenied.add(permissionBean);
            } else {
                beansCanBeRequested.add(permissionBean);
            }
        }

        // The stored version is raised after the loop above, so the first call after an upgrade
        // still classifies with the older value and its global guide key.
        int sdkVersionCode = SpUtils.getInt("sp_sdk_version_key", 0);
        if (sdkVersionCode < 20002) {
            SpUtils.putInt("sp_sdk_version_key", 20002);
        }

        // Nothing to ask: held beans are reported granted and skipped optional beans denied, with
        // allRequired true, since only optional beans can be missing here.
        if (beansMustBeRequested.size() == 0) {
            try {
                PermissionInfo[] beansCanBeRequestedArr = beansCanBeRequested.toArray(new PermissionInfo[0]);
                PermissionInfo[] beansDeniedArr = beansDenied.toArray(new PermissionInfo[0]);
                notifyResult(activity, callback, beansCanBeRequestedArr, beansDeniedArr, true, 0);
            } catch (Throwable e) {
                e.printStackTrace();
                // Even a failure while building the arrays is reported as success, with null
                // arrays.
                notifyResult(activity, callback, null, null, true, 0);
            }
        } else {
            // Held beans and skipped optional beans are never added to the shared lists, so the
            // flow's final result covers only the queued beans.
            PermissionRequestHelper.grantedPermissions.clear();
            PermissionRequestHelper.deniedPermissions.clear();
            String rationaleText = "";
            requestWithDialog(activity, rationaleText, callback, beansMustBeRequested);
        }
    }

    /**
     * 带次数限制的单个权限请求。
     *
     * @param scene 场景，用于记录请求次数
     * @param limit 达到该次数后强制请求
     */
    static void checkPermissionWithLimit(final Context context, final String permissionGroup, final String scene, final int limit, final IPermissionSingleCheckCallback singleCheckCallback) {
        // The counter key is the group and scene joined with no separator, so each group and scene
        // pair has its own counter.
        final String sp_key = permissionGroup + scene;
        // -1 means this pair has never been counted, and the early returns below pass that stored
        // value through unchanged.
        int count = SpUtils.getInt(sp_key, -1);
        if (isBelowMarshmallow()) {
            if (singleCheckCallback != null) {
                singleCheckCallback.onCheckResult(permissionGroup, count, true);
            }
            return;
        }
        if (context == null) {
            if (singleCheckCallback != null) {
                singleCheckCallback.onCheckResult(permissionGroup, count, false);
            }
            return;
        }
        if (TextUtils.isEmpty(permissionGroup)) {
            if (singleCheckCallback != null) {
                singleCheckCallback.onCheckResult(permissionGroup, count, true);
            }
            return;
        }

        boolean hasPermission = hasPermissions(context, permissionGroup);
        final int nextCount = count + 1;
        // Each check that finds the permission missing stores count plus one before deciding
        // whether to ask.
        if (!hasPermission) {
            SpUtils.putInt(sp_key, nextCount);
            // With limit 3, the first call (count -1) asks and resets the counter to 0. The next
            // two calls store 1 and 2 without asking, and the fourth has nextCount 3, so it asks
            // and resets again. A limit of 0 or less never asks.
            if (limit > 0 && (count == -1 || nextCount >= limit)) {
                SpUtils.putInt(sp_key, 0);
                PermissionStatistics.reportPermissionEvent(context, "", permissionGroup, 1, scene);
                requestPermissions(context, new PermissionResultCallback() {
                    @Override
                    public void onPermissionsDenied(List<String> deniedList, List<String> grantedList) {
                        boolean permanent = isPermanentlyDenied(context, permissionGroup);
                        if (permanent) {
                            PermissionStatistics.reportPermissionDenied(context, "", permissionGroup, 1, scene);
                        } else {
                            PermissionStatistics.reportPermissionRefused(context, "", permissionGroup, 1, scene);
                        }
                        if (singleCheckCallback != null) {
                            // Callers get nextCount even though the stored counter has just been
                            // reset to 0.
                            singleCheckCallback.onCheckResult(permissionGroup, nextCount, false);
                        }
                    }

                    @Override
                    public void onPermissionsGranted(List<String> granted) {
                        PermissionStatistics.reportPermissionGranted(context, "", permissionGroup, 1, scene);
                        if (singleCheckCallback != null) {
                            singleCheckCallback.onCheckResult(permissionGroup, nextCount, true);
                        }
                    }
                }, permissionGroup);
            } else {
                if (singleCheckCallback != null) {
                    singleCheckCallback.onCheckResult(permissionGroup, nextCount, false);
                }
            }
        } else {
            // Holding the permission resets the counter, but the callback still receives nextCount
            // rather than the stored 0.
            SpUtils.putInt(sp_key, 0);
            if (singleCheckCallback != null) {
                singleCheckCallback.onCheckResult(permissionGroup, nextCount, true);
            }
        }
    }

    /**
     * 检查权限列表是否授予。
     */
    static void checkPermissions(final Context context, final IPermissionCheckCallback callback, final String... permissions) {
        // Below API 23 every name is reported granted, a null context reports every name denied,
        // and an empty list counts as granted.
        if (isBelowMarshmallow()) {
            if (callback != null) {
                callback.onCheckResult(permissions, null);
            }
            return;
        }
        if (context == null) {
            if (callback != null) {
                callback.onCheckResult(null, permissions);
            }
            return;
        }
        if (permissions == null || permissions.length == 0) {
            if (callback != null) {
                callback.onCheckResult(permissions, null);
            }
            return;
        }
        EPermission.runtime(context, permissions)
                .check(new PermissionResultCallback() {
                    @Override
                    public void onPermissionsGranted(List<String> granted) {
                        // Exceptions from converting the lists or from the caller's callback are
                        // printed and swallowed.
                        try {
                            if (callback != null) {
                                callback.onCheckResult(granted.toArray(new String[0]), null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPermissionsDenied(List<String> denied, List<String> granted) {
                        try {
                            if (callback != null) {
                                callback.onCheckResult(granted.toArray(new String[0]), denied.toArray(new String[0]));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 判断权限组是否全部已授予。
     */
    static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 this is always true, and a null context is false.
        return isBelowMarshmallow() || (context != null && EPermission.runtime(context, permissions)
                .hasPermission());
    }

    /**
     * 判断是否应展示隐私协议弹框。
     */
    static boolean shouldShowPrivacy(Context context, PrivacyConfig privacyConfig) {
        boolean show = false;
        if (context != null && privacyConfig != null) {
            // forceShow shows the dialog until setPrivacyAgreed(true) is called in this process,
            // whatever the install state.
            if (privacyConfig.forceShow && !getPrivacyAgreed()) {
                show = true;
            } else {
                long firstInstallTime = 0;
                long lastUpdateTime = 0;
                // If the package lookup fails, both times stay 0, so the install is treated as a
                // first install.
                try {
                    android.content.pm.PackageManager pm = context.getPackageManager();
                    String packageName = context.getPackageName();
                    PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
                    firstInstallTime = packageInfo.firstInstallTime;
                    lastUpdateTime = packageInfo.lastUpdateTime;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // A fresh install has equal first-install and last-update times; a later update
                // makes lastUpdateTime larger.
                boolean updateFromUser = firstInstallTime < lastUpdateTime;
                boolean userFirstInstall = !updateFromUser;
                // The stored flag defaults to true; once it is false, only forceShow can show the
                // dialog.
                boolean privacyShowSp = SpUtils.getBoolean("show_privacy_agreement_key", true);
                if (privacyShowSp) {
                    boolean showOnNewInstall = userFirstInstall;
                    // An updated install shows the dialog only when the config opts in with
                    // userFromUpdateShow.
                    boolean showOnUpdate = updateFromUser && privacyConfig.userFromUpdateShow;
                    show = showOnNewInstall || showOnUpdate;
                }
            }
        }
        return show;
    }

    /**
     * 通过系统设置页面请求权限，并继续处理后续权限。
     */
    static void requestFromSettings(final FragmentActivity activity, final int requestMode, final PermissionInfo permissionInfo, final List<PermissionInfo> permissionBeans, final IPermissionCallback callback) {
        // Bad input does not stop the flow: the bean, if there is one, is recorded as denied and
        // the next bean is processed.
        if (activity == null || permissionInfo == null || permissionInfo.getPermissionNames() == null) {
            if (permissionInfo != null) {
                deniedPermissions.add(permissionInfo);
                permissionBeans.remove(permissionInfo);
            }
            processNextPermission(activity, "", callback, permissionBeans, requestMode);
            return;
        }
        // The settings dialog is closed before the system settings request starts.
        PermissionDialogHelper.dismissDialogByTag(activity, "PmsSettingDialog");
        EPermission.runtime(activity, permissionInfo.getPermissionNames()).requestFromSetting(new PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(List<String> granted) {
                if (granted != null) {
                    for (String grantedPermissionName : granted) {
                        PermissionStatistics.reportSettingGranted(activity, grantedPermissionName, requestMode, permissionInfo.description);
                    }
                }
                // Returning from settings with the group granted records the bean and continues in
                // the same request mode.
                grantedPermissions.add(permissionInfo);
                permissionBeans.remove(permissionInfo);
                processNextPermission(activity, "", callback, permissionBeans, requestMode);
            }

            @Override
            public void onPermissionsDenied(List<String> denied, List<String> grantedList) {
                if (denied != null) {
                    for (String deniedPermissionName : denied) {
                        PermissionStatistics.reportSettingDenied(activity, deniedPermissionName, requestMode, permissionInfo.description);
                    }
                }
                deniedPermissions.add(permissionInfo);
                permissionBeans.remove(permissionInfo);
                // Errors while continuing after a settings denial are printed, so the settings
                // callback itself does not throw.
                try {
                    processNextPermission(activity, "", callback, permissionBeans, requestMode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 直接展示隐私协议弹框，不判断是否需要展示。
     */
    static void showPrivacy(FragmentActivity activity, PrivacyConfig privacyConfig, OnPrivacyCallback callback) {
        // Unlike checkPrivacy, this skips shouldShowPrivacy and never calls the callback when it
        // cannot show the dialog.
        if (!ActivityUtils.isActivityUnavailable(activity) && privacyConfig != null) {
            PermissionDialogHelper.showPrivacyDialog(activity, privacyConfig, callback);
        }
    }

    /**
     * 系统版本低于 6.0 时无需动态申请权限。
     */
    private static boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < 23;
    }

    /**
     * 通知权限请求结果。
     */
    private static void notifyResult(Context context, IPermissionCallback callback, final PermissionInfo[] grantedBeans, final PermissionInfo[] deniedBeans, boolean allRequired, int requestMode) {
        // Only a fully successful dialog-flow result clears the global guide key and marks the
        // guide shown. Mode 1 never touches them.
        if (allRequired && requestMode == 0) {
            SpUtils.putBoolean("show_permission_guide_key", false);
            PermissionStatistics.markPermissionGuideShown(context);
        }
        if (callback != null) {
            callback.onRequestPermissionResult(grantedBeans, deniedBeans, allRequired);
        }
    }

    /**
     * 判断是否需要展示权限引导
     */
    private static boolean shouldShowPermissionGuide(String[] permissions) {
        // A null or empty group returns false, so an optional bean with no names is never queued
        // by requestPermissionBeans.
        boolean guideShown = false;
        if (permissions != null && permissions.length != 0) {

            int spSDKVersionCode = SpUtils.getInt("sp_sdk_version_key", 0);
            // For stored versions 20000 and up, each permission has its own flag, which defaults
            // to true; the group needs the guide if any one name is still flagged.
            // requestWithDialog clears these flags for optional beans, so an optional bean is
            // asked about once.
            if (spSDKVersionCode >= 20000) {
                for (String permissionName : permissions) {
                    guideShown = SpUtils.getBoolean(permissionName, true);
                    if (guideShown) {
                        break;
                    }
                }
            } else {
                // Older stored versions use the single global key. When that key is already false,
                // it is copied into each permission's own flag so later per-permission checks
                // agree.
                guideShown = SpUtils.getBoolean("show_permission_guide_key", true);
                if (!guideShown) {
                    for (String permissionName : permissions) {
                        SpUtils.putBoolean(permissionName, false);
                    }
                }
            }

        }
        return guideShown;
    }

    static void processNextPermission(final FragmentActivity activity, String rationaleText, final IPermissionCallback callback, final List<PermissionInfo> permissionBeans, final int requestMode) {
        // A null pending list ends the flow as a failure.
        if (permissionBeans == null) {
            notifyResult(activity, callback, null, null, false, requestMode);
            return;
        }
        if (permissionBeans.size() > 0) {
            // 一个一个请求
            if (requestMode == 0) {
                requestWithDialog(activity, rationaleText, callback, permissionBeans);
            } else {
                requestWithRationale(activity, rationaleText, callback, permissionBeans);
            }
        } else {
            try {
                // Denied optional beans do not affect the result; one denied required bean makes
                // allRequired false.
                boolean allRequired = true;
                if (deniedPermissions != null) {
                    for (PermissionInfo beanDenied : deniedPermissions) {
                        if (beanDenied == null) {
                            continue;
                        }
                        if (beanDenied.requiredFlag) {
                            // 有必须要授权的，却被拒绝了，没有全部允许
                            allRequired = false;
                            break;
                        }
                    }
                }
                PermissionInfo[] beansAllowed = grantedPermissions.toArray(new PermissionInfo[0]);
                PermissionInfo[] beansRefused = deniedPermissions.toArray(new PermissionInfo[0]);
                notifyResult(activity, callback, beansAllowed, beansRefused, allRequired, requestMode);
            } catch (Exception e) {
                e.printStackTrace();
                // A failure while building the arrays is reported as success, with null arrays.
                notifyResult(activity, callback, null, null, true, requestMode);
            }
        }
    }

    /**
     * 权限是否被永久禁止。
     */
    static boolean isPermanentlyDenied(Context context, String... permissionNames) {
        // Callers use this after a denial to split permanent denials from ordinary refusals in the
        // reports.
        return EPermission.runtime(context, permissionNames)
                .isPermanentlyDenied();
    }

    /**
     * 顺序逐个请求权限。
     */
    static void requestPermissionsSequential(final FragmentActivity activity, final IPermissionCallback callback, final PermissionInfo... permissions) {
        // Mode 1 reporting never writes the guide key. Below API 23 every bean is granted, and a
        // null activity denies every bean.
        if (isBelowMarshmallow()) {
            notifyResult(activity, callback, permissions, null, true, 1);
            return;
        }
        if (activity == null) {
            notifyResult(activity, callback, null, permissions, false, 1);
            return;
        }
        if (permissions == null || permissions.length == 0) {
            notifyResult(activity, callback, null, null, true, 1);
            return;
        }

        // Clears results from any earlier flow before this one starts filling them.
        grantedPermissions.clear();
        deniedPermissions.clear();

        String rationaleText = "";
        // The array is copied into an ArrayList because the flow removes beans as it goes, and
        // Arrays.asList returns a fixed-size list.
        requestWithRationale(activity, rationaleText, callback, new ArrayList<>(Arrays.asList(permissions)));
    }

    /**
     * 弹框方式请求权限。
     */
    private static void requestWithDialog(final FragmentActivity activity, final String source, final IPermissionCallback callback, final List<PermissionInfo> permissions) {
        if (activity == null) {
            notifyResult(activity, callback, null, null, false, 0);
            return;
        }
        if (permissions == null || permissions.size() == 0) {
            notifyResult(activity, callback, null, null, false, 0);
            return;
        }
        // The head of the queue is handled first. remove(Object) drops the first matching entry,
        // so a bean passed twice is asked about twice.
        final PermissionInfo info = permissions.get(0);
        // A null bean or a bean with no names is counted as granted without asking.
        if (info == null || info.getPermissionNames() == null || info.getPermissionNames().length == 0) {
            grantedPermissions.add(info);
            permissions.remove(info);
            processNextPermission(activity, "", callback, permissions, 0);
            return;
        }

        // Optional beans have their per-permission guide flags cleared before asking, so later
        // calls to requestPermissionBeans skip them.
        for (String permission : info.getPermissionNames()) {
            if (!info.requiredFlag) {
                SpUtils.putBoolean(permission, false);
            }
            PermissionStatistics.reportPermissionEvent(activity, source, permission, 0, null);
        }

        // The hint dialog stays open while the system prompt is pending and is dismissed in both
        // outcomes.
        final Dialog hintDialog = PermissionDialogHelper.showHintDialog(activity, info);

        requestPermissions(activity, new PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(List<String> granted) {
                if (hintDialog != null) {
                    hintDialog.dismiss();
                }
                if (granted != null) {
                    for (String grantedPermissionName : granted) {
                        PermissionStatistics.reportPermissionGranted(activity, source, grantedPermissionName, 0, null);
                    }
                }
                grantedPermissions.add(info);
                permissions.remove(info);
                PermissionRequestHelper.processNextPermission(activity, "", callback, permissions, 0);
            }

            @Override
            public void onPermissionsDenied(List<String> denied, List<String> granted) {
                if (hintDialog != null) {
                    hintDialog.dismiss();
                }

                try {
                    if (denied != null) {
                        // Permanent denial is judged once over all denied names of this bean.
                        info.deniedFlag = isPermanentlyDenied(activity, denied.toArray(new String[0]));
                        for (String deniedPermissionName : denied) {
                            if (info.deniedFlag) {
                                PermissionStatistics.reportPermissionDenied(activity, source, deniedPermissionName, 0, null);
                            } else {
                                PermissionStatistics.reportPermissionRefused(activity, source, deniedPermissionName, 0, null);
                            }
                        }
                    }
                    // In the dialog flow, a permanent denial is only recorded and never leads to
                    // the settings dialog.
                    deniedPermissions.add(info);
                    permissions.remove(info);
                    PermissionRequestHelper.processNextPermission(activity, "", callback, permissions, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                    deniedPermissions.add(info);
                    permissions.remove(info);
                    PermissionRequestHelper.processNextPermission(activity, "", callback, permissions, 0);
                }
            }
        }, info.getPermissionNames());
    }

    /**
     * 逐个请求权限组，请求前弹框告知用户权限用途，请求后关闭弹框。
     * 若被永久拒绝，可引导用户前往系统设置。
     */
    private static void requestWithRationale(final FragmentActivity activity, final String source, final IPermissionCallback callback, final List<PermissionInfo> permissions) {
        if (activity == null) {
            PermissionRequestHelper.notifyResult(activity, callback, null, null, false, 1);
            return;
        }
        if (permissions == null || permissions.size() == 0) {
            PermissionRequestHelper.notifyResult(activity, callback, null, null, false, 1);
            return;
        }

        final PermissionInfo info = permissions.get(0);
        if (info == null || info.getPermissionNames() == null || info.getPermissionNames().length == 0) {
            PermissionRequestHelper.grantedPermissions.add(info);
            permissions.remove(info);
            PermissionRequestHelper.processNextPermission(activity, "", callback, permissions, 1);
            return;
        }
        // Unlike the dialog flow, beans that became granted meanwhile are skipped without a
        // request.
        if (hasPermissions(activity, info.getPermissionNames())) {
            PermissionRequestHelper.grantedPermissions.add(info);
            permissions.remove(info);
            PermissionRequestHelper.processNextPermission(activity, "", callback, permissions, 1);
            return;
        }

        // Only the first name of the group is used to sample the rationale state.
        final String permissionName = info.getPermissionNames()[0];

        for (String permission : info.getPermissionNames()) {
            PermissionStatistics.reportPermissionEvent(activity, source, permission, 1, info.description);
        }

        final Dialog hintDialog = PermissionDialogHelper.showHintDialog(activity, info);

        boolean tempShowRationale = info.getPermissionNames().length > 0;
        final boolean shouldShowRationale;
        if (tempShowRationale) {
            // The rationale state is read before the request, because DialogPermissionCallback
            // compares it with the permanent-denial result to decide whether to offer settings.
            shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissionName);
        } else {
            shouldShowRationale = false;
        }
        // The callback takes over the pending list and continues the flow from there.
        requestPermissions(activity, new DialogPermissionCallback(hintDialog, activity, source, info, permissions, callback, shouldShowRationale), info.getPermissionNames());
    }

    public static boolean getPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * Affects only forceShow in shouldShowPrivacy and is not persisted.
     */
    public static void setPrivacyAgreed(boolean privacyAgreed) {
        PermissionRequestHelper.privacyAgreed = privacyAgreed;
    }
}
