/*
 * Drives runtime permission requests and the privacy agreement prompt through static entry points.
 * The group flow (requestPermissions, check type 0) sorts out items already held or not due for a
 * guide, then prompts for the remaining PermissionInfo items one by one. The sequential flow
 * (requestSequentially, check type 1) prompts for every item in order and can route denials
 * through warning and settings dialogs. Both flows keep their work in a mutable list whose head is
 * the item being asked; each callback removes that head, records it in the shared static
 * grantedList or deniedList, and calls processNext, which either starts the next head or reports
 * the totals through notifyResult. The result lists are static and cleared when a prompting flow
 * starts, so two flows running at once would mix their results.
 */
package com.galdetix.epermission;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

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

import permission.support.common.util.ActivityUtils;
import permission.support.common.PermissionPrefs;
import permission.support.common.util.PermissionStatistics;

class PermissionHelper2 {
    /**
     * Items resolved as granted in the current prompting flow, read by processNext when the list
     * runs out; SequentialPermissionCallback and the dialog listeners add to it directly.
     */
    static List<PermissionInfo> grantedList = new ArrayList<>();
    /**
     * Items resolved as denied in the current prompting flow; a full-screen item in here makes the
     * final result incomplete.
     */
    static List<PermissionInfo> deniedList = new ArrayList<>();
    /**
     * Kept in memory only, so it is false again in each new process until setPrivacyAgreed is
     * called; it only matters for forceShow in shouldShowPrivacy.
     */
    private static boolean privacyAgreed = false;

    /**
     * Shows the privacy dialog when shouldShowPrivacy says it is due, otherwise reports agreement
     * at once; a null config or an invalid activity produces no callback at all.
     */
    static void checkPrivacy(
        FragmentActivity activity,
        PrivacyConfig privacyConfig,
        OnPrivacyCallback privacyCallback
    ) {
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }
        if (privacyConfig != null) {
            if (shouldShowPrivacy(activity, privacyConfig)) {
                EpermissionDialogs.showPrivacyDialog(activity, privacyConfig, privacyCallback);
            } else {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }
        }
    }

    /**
     * Every runtime prompt in this class goes through this wrapper around EPermission with the
     * same callback type.
     */
    private static void requestRuntime(Context context, PermissionResultCallback callback, String... pers) {
        EPermission.runtime(context, pers).request(callback);
    }

    /**
     * Entry point for the group flow: held items count as granted, missing items are prompted only
     * when full-screen or still due a guide, and any other missing items are reported denied
     * without a prompt.
     */
    static void requestPermissions(
        final FragmentActivity activity,
        final IPermissionCallback callback,
        PermissionInfo... infos
    ) {
        // The statistics session starts before the early returns, so every outcome, the pre-M one
        // included, belongs to a fresh session.
        PermissionStatistics.resetSession();
        PermissionStatistics.onRequestStart(activity);

        // Before API 23 permissions are granted at install time, so every item is reported granted
        // and the request complete.
        if (isPreMarshmallow()) {
            notifyResult(activity, callback, infos, null, true, 0);
            return;
        }

        // Without an activity nothing can be prompted; all items come back denied and the result
        // is marked incomplete.
        if (activity == null) {
            notifyResult(activity, callback, null, infos, false, 0);
            return;
        }

        if (infos == null || infos.length == 0) {
            notifyResult(activity, callback, infos, null, true, 0);
            return;
        }

        List<PermissionInfo> pendingList = new ArrayList<>();
        List<PermissionInfo> doneList = new ArrayList<>();
        List<PermissionInfo> requestList = new ArrayList<>();

        for (PermissionInfo info : infos) {
            if (info == null) continue;

            // Example: for A (held), B (missing, fullScreen) and C (missing, guide already used),
            // A goes to doneList, B to pendingList and requestList, and C to requestList only.
            if (!hasPermissions(activity, info.getPermissions())) {
                if (info.fullScreen) {
                    pendingList.add(info);
                } else if (shouldShowGuide(info.getPermissions())) {
                    pendingList.add(info);
                }
                requestList.add(info);
            } else {
                doneList.add(info);
            }
        }

        // This runs after the loop, so shouldShowGuide above still saw the older version and could
        // migrate the global guide flag; raising the version first would skip that migration.
        if (PermissionPrefs.getInt("sp_sdk_version_key", 0) < 20002) {
            PermissionPrefs.putInt("sp_sdk_version_key", 20002);
        }

        // No item needs a prompt: held items are reported granted, missing ones denied, and the
        // request still counts as complete.
        if (pendingList.size() == 0) {
            try {
                notifyResult(
                    activity,
                    callback,
                    doneList.toArray(new PermissionInfo[0]),
                    requestList.toArray(new PermissionInfo[0]),
                    true,
                    0
                );
            } catch (Throwable throwable) {
                // If building the arrays fails, the caller still gets one completed callback, with
                // null arrays.
                throwable.printStackTrace();
                notifyResult(activity, callback, null, null, true, 0);
            }
        } else {
            // The shared lists are reset here so results from an earlier flow do not leak into
            // this one.
            grantedList.clear();
            deniedList.clear();
            requestGroup(activity, "", callback, pendingList);
        }
    }

    /**
     * Counts denied checks per permission and package and prompts again only after a set number of
     * them; the callback gets the count this call produced, not the stored one.
     */
    static void checkSinglePermission(
        final Context context,
        final String permission,
        final String packageName,
        int maxAllowCount,
        final IPermissionSingleCheckCallback callback
    ) {
        // Plain string concatenation, so a null packageName becomes the text "null" in the key.
        final String checkKey = permission + packageName;
        // -1 marks a pair that was never checked, so the first denied check stores 0.
        int checkCount = PermissionPrefs.getInt(checkKey, -1);
        // These early exits report the stored count unchanged and write nothing.
        if (isPreMarshmallow()) {
            if (callback != null) {
                callback.onCheckResult(permission, checkCount, true);
            }
            return;
        }

        if (context == null) {
            if (callback != null) {
                callback.onCheckResult(permission, checkCount, false);
            }
            return;
        }

        if (TextUtils.isEmpty(permission)) {
            if (callback != null) {
                callback.onCheckResult(permission, checkCount, true);
            }
            return;
        }

        boolean hasPermission = hasPermissions(context, permission);
        final int nextCount = checkCount + 1;

        if (!hasPermission) {
            // Example with maxAllowCount 3: stored -1 gives nextCount 0 and a prompt that resets
            // the count to 0; the next two denied checks store 1 and 2 with no prompt; the one
            // after reaches 3, prompts and resets to 0. A maxAllowCount of zero or less never
            // prompts.
            PermissionPrefs.putInt(checkKey, nextCount);
            // Request on the very first check, or once the stored count reaches the limit
            if (maxAllowCount > 0 && (checkCount == -1 || nextCount >= maxAllowCount)) {
                // The count is reset before the prompt, so the window starts over whatever the
                // user answers.
                PermissionPrefs.putInt(checkKey, 0);
                PermissionStatistics.statisticalCallRequestPermission(
                    context, "", permission,
                    1,
                    packageName
                );

                requestRuntime(context, new PermissionResultCallback() {
                    @Override
                    public void onPermissionsDenied(List<String> deniedPermissions, List<String> grantedPermissions) {
                        // If the rationale can still be shown the user can be asked again;
                        // otherwise the denial is recorded as permanent.
                        if (shouldShowRationale(context, permission)) {
                            PermissionStatistics.statisticalFilterCallingRequestPermission(context, "", permission,
                                1, packageName);
                        } else {
                            PermissionStatistics.statisticalPermanentlyDeniedPermission(context, "", permission,
                                1, packageName);
                        }
                        if (callback != null) {
                            callback.onCheckResult(permission, nextCount, false);
                        }
                    }

                    @Override
                    public void onPermissionsGranted(List<String> granted) {
                        PermissionStatistics.statisticalGrantedPermission(context, "", permission,
                            1, packageName);
                        if (callback != null) {
                            callback.onCheckResult(permission, nextCount, true);
                        }
                    }
                }, permission);
            } else {
                if (callback != null) {
                    callback.onCheckResult(permission, nextCount, false);
                }
            }
        } else {
            // Holding the permission restarts the counter, yet the callback still receives
            // nextCount.
            PermissionPrefs.putInt(checkKey, 0);
            if (callback != null) {
                callback.onCheckResult(permission, nextCount, true);
            }
        }
    }

    /**
     * Reports which permissions are held without prompting; pre-M and empty input report the given
     * array as granted, a null context reports it as denied.
     */
    static void checkPermissions(Context context, final IPermissionCheckCallback callback, String... permissions) {
        if (isPreMarshmallow()) {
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

        if (null == permissions || permissions.length == 0) {
            if (callback != null) {
                callback.onCheckResult(permissions, null);
            }
            return;
        }
        EPermission.runtime(context, permissions).check(new PermissionResultCallback() {
            @Override
            public void onPermissionsDenied(List<String> deniedPermissions, List<String> grantedPermissions) {
                // Exceptions from building the arrays or from the caller's callback are printed
                // and swallowed so they do not escape the EPermission callback.
                try {
                    if (callback != null) {
                        callback.onCheckResult(
                            grantedPermissions.toArray(new String[0]),
                            deniedPermissions.toArray(new String[0])
                        );
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onPermissionsGranted(List<String> grantedPermissions) {
                try {
                    if (callback != null) {
                        // Everything is held here, so the denied array is null rather than empty.
                        callback.onCheckResult(
                            grantedPermissions.toArray(new String[0]), null
                        );
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * True before API 23 without asking the system; false for a null context.
     */
    static boolean hasPermissions(Context context, String... permissions) {
        return isPreMarshmallow() || (context != null
            && EPermission.runtime(context, permissions).isGranted());
    }

    /**
     * forceShow wins only while the in-memory agreement flag is false; otherwise the stored flag
     * (default true) must still be set, and an app updated since install shows the dialog only
     * when userFromUpdateShow is set.
     */
    static boolean shouldShowPrivacy(Context context, PrivacyConfig config) {
        if (context == null || config == null) {
            return false;
        }

        if (config.forceShow && !isPrivacyAgreed()) {
            return true;
        }

        boolean hasUpdate = false;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            long oldTime = info.firstInstallTime;
            long newTime = info.lastUpdateTime;
            // A lastUpdateTime later than firstInstallTime means the install has been updated at
            // least once; if the package lookup throws, hasUpdate stays false and the app is
            // treated as freshly installed.
            hasUpdate = newTime > oldTime;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return PermissionPrefs.getBoolean("show_privacy_agreement_key", true)
            && (!hasUpdate || config.userFromUpdateShow);
    }

    /**
     * Sends the user to the system settings for one item and continues the flow afterwards;
     * incomplete input marks the item denied and moves on.
     */
    static void showPermissionSetting(
        final FragmentActivity activity,
        final int checkType,
        final PermissionInfo pmsInfo,
        final List<PermissionInfo> requestPermissions,
        final IPermissionCallback permissionCallback
    ) {
        if (activity == null || pmsInfo == null || pmsInfo.getPermissions() == null) {
            if (pmsInfo != null) {
                deniedList.add(pmsInfo);
                requestPermissions.remove(pmsInfo);
            }
            processNext(activity, "", permissionCallback, requestPermissions, checkType);
            return;
        }

        // The settings prompt dialog is closed before the settings screen is opened.
        EpermissionDialogs.dismissDialogByTag(activity, "PmsSettingDialog");
        EPermission.runtime(activity, pmsInfo.getPermissions()).requestFromSetting(new PermissionResultCallback() {
            @Override
            public void onPermissionsGranted(List<String> granted) {
                if (granted != null) {
                    for (String item : granted) {
                        PermissionStatistics.statisticalFollowedSettingGrantedPermission(
                            activity,
                            item,
                            checkType,
                            pmsInfo.title
                        );
                    }
                }

                // Granted in settings: the item leaves the pending list and the flow moves on to
                // the next one.
                grantedList.add(pmsInfo);
                requestPermissions.remove(pmsInfo);
                processNext(activity, "", permissionCallback, requestPermissions, checkType);
            }

            @Override
            public void onPermissionsDenied(List<String> deniedPermissions, List<String> grantedPermissions) {
                if (deniedPermissions != null) {
                    for (String item : deniedPermissions) {
                        PermissionStatistics.statisticalFollowedSettingDeniedPermission(
                            activity,
                            item,
                            checkType,
                            pmsInfo.title
                        );
                    }
                }

                // The item is neither removed nor marked denied, so processNext prompts for this
                // same item again.
                try {
                    processNext(activity, "", permissionCallback, requestPermissions, checkType);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
    }

    /**
     * Unlike checkPrivacy, this shows the dialog without consulting shouldShowPrivacy.
     */
    static void showPrivacyDialog(
        FragmentActivity activity,
        PrivacyConfig privacyConfig,
        final OnPrivacyCallback privacyCallback
    ) {
        if (ActivityUtils.isActivityInvalid(activity)) {
            return;
        }

        if (privacyConfig != null) {
            EpermissionDialogs.showPrivacyDialog(activity, privacyConfig, privacyCallback);
        }
    }

    /**
     * Runtime permissions start at API 23; below it every helper here treats permissions as
     * granted.
     */
    private static boolean isPreMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }

    public static boolean isPrivacyAgreed() {
        return privacyAgreed;
    }

    /**
     * Single exit for results: only a completed group-flow result (type 0) clears the global guide
     * flag and ends the statistics session, while sequential or incomplete results leave both
     * alone.
     */
    private static void notifyResult(
        Context context,
        IPermissionCallback permissionCallback,
        PermissionInfo[] grantedPermissions,
        PermissionInfo[] deniedPermissions,
        boolean completed,
        int checkType
    ) {
        if (completed && checkType == 0) {
            PermissionPrefs.putBoolean("show_permission_guide_key", false);
            PermissionStatistics.onRequestEnd(context);
        }
        if (permissionCallback != null) {
            permissionCallback.onRequestPermissionResult(grantedPermissions, deniedPermissions, completed);
        }
    }

    /**
     * Each permission has a stored flag, default true, that requestGroup clears for
     * non-full-screen items, so an item is due its guide while any of its permissions still has
     * the flag set.
     */
    private static boolean shouldShowGuide(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return false;
        }
        // A stored version of 20000 or more means per-permission flags are in use.
        if (PermissionPrefs.getInt("sp_sdk_version_key", 0)
            >= 20000) {
            for (String permission : permissions) {
                boolean show = PermissionPrefs.getBoolean(
                    permission,
                    true
                );
                if (show) {
                    return true;
                }
            }
            return false;
        }
        // Older stored versions only kept a global flag; copy it to each permission
        boolean show = PermissionPrefs.getBoolean(
            "show_permission_guide_key",
            true
        );
        // Example: a global flag already false writes false for each permission of this item, so
        // later checks under the newer version also skip the guide.
        if (!show) {
            for (String permission : permissions) {
                PermissionPrefs.putBoolean(permission, false);
            }
        }
        return show;
    }

    /**
     * A non-empty list prompts for its head in the flow named by checkType; an empty list ends the
     * flow with the shared totals.
     */
    static void processNext(
        FragmentActivity activity,
        String showFlow,
        IPermissionCallback permissionCallback,
        List<PermissionInfo> requestPermissions,
        int checkType
    ) {
        // A null list ends the flow as incomplete with no arrays.
        if (requestPermissions == null) {
            notifyResult(activity, permissionCallback, null, null, false, checkType);
            return;
        }

        if (requestPermissions.size() > 0) {
            if (checkType == 0) {
                requestGroup(activity, showFlow, permissionCallback, requestPermissions);
            } else {
                requestSequentialStep(activity, showFlow, permissionCallback, requestPermissions);
            }
        } else {
            try {
                // Not complete if any full screen item was denied
                boolean isComplete = true;
                if (deniedList != null) {
                    for (PermissionInfo item : deniedList) {
                        if (item != null && item.fullScreen) {
                            isComplete = false;
                            break;
                        }
                    }
                }
                notifyResult(
                    activity,
                    permissionCallback,
                    grantedList.toArray(new PermissionInfo[0]),
                    deniedList.toArray(new PermissionInfo[0]),
                    isComplete,
                    checkType
                );
            } catch (Exception exception) {
                exception.printStackTrace();
                // The fallback still reports completion, with null arrays, so the caller gets a
                // result.
                notifyResult(activity, permissionCallback, null, null, true, checkType);
            }
        }
    }

    /**
     * Callers record true as a denial that can still be asked and false as a permanent one.
     */
    static boolean shouldShowRationale(Context context, String... permissions) {
        return EPermission.runtime(context, permissions).shouldShowRationale();
    }

    /**
     * Entry point for the sequential flow: every item is handled in order, and whether it is
     * already held is checked only when its turn comes.
     */
    static void requestSequentially(
        FragmentActivity activity,
        IPermissionCallback callback,
        PermissionInfo... infos
    ) {
        if (isPreMarshmallow()) {
            notifyResult(activity, callback, infos, null, true, 1);
            return;
        }

        if (activity == null) {
            notifyResult(activity, callback, null, infos, false, 1);
            return;
        }

        // Here empty input reports null arrays, while requestPermissions reports the given array
        // as granted.
        if (infos == null || infos.length == 0) {
            notifyResult(activity, callback, null, null, true, 1);
            return;
        }

        grantedList.clear();
        deniedList.clear();
        // Copied into an ArrayList because Arrays.asList is fixed-size and the flow removes items
        // from it.
        requestSequentialStep(activity, "", callback, new ArrayList<>(Arrays.asList(infos)));
    }

    /**
     * Prompts only for the head item of the group flow; processNext calls back here for each
     * following item.
     */
    private static void requestGroup(
        final FragmentActivity activity,
        final String showFlow,
        final IPermissionCallback callback,
        List<PermissionInfo> requestPermissions
    ) {
        if (activity == null) {
            notifyResult(activity, callback, null, null, false, 0);
            return;
        }

        if (requestPermissions == null || requestPermissions.size() == 0) {
            notifyResult(activity, callback, null, null, false, 0);
            return;
        }

        final PermissionInfo info = requestPermissions.get(0);
        // An item with nothing to ask is counted as granted and skipped.
        if (info == null || info.getPermissions() == null || info.getPermissions().length == 0) {
            grantedList.add(info);
            requestPermissions.remove(info);
            processNext(activity, "", callback, requestPermissions, 0);
            return;
        }

        for (String permission : info.getPermissions()) {
            // Clearing the flag before the prompt means shouldShowGuide will not pick a
            // non-full-screen item again; full-screen items stay eligible.
            if (!info.fullScreen) {
                PermissionPrefs.putBoolean(permission, false);
            }
            PermissionStatistics.statisticalCallRequestPermission(
                activity,
                showFlow,
                permission,
                0,
                null
            );
        }

        // Final alias so the anonymous callback removes from the same list the caller passed in.
        final List<PermissionInfo> pendingList = requestPermissions;
        requestRuntime(activity, new PermissionResultCallback() {
            @Override
            public void onPermissionsDenied(List<String> deniedPermissions, List<String> grantedPermissions) {
                try {
                    if (deniedPermissions != null) {
                        // One rationale check covers all denied permissions, so each is recorded
                        // under the same category.
                        boolean shouldShow = shouldShowRationale(
                            activity,
                            deniedPermissions.toArray(new String[0])
                        );
                        for (String permission : deniedPermissions) {
                            if (shouldShow) {
                                PermissionStatistics.statisticalFilterCallingRequestPermission(
                                    activity, showFlow, permission, 0, null
                                );
                            } else {
                                PermissionStatistics.statisticalPermanentlyDeniedPermission(
                                    activity, showFlow, permission, 0, null
                                );
                            }
                        }
                    }
                    deniedList.add(info);
                    pendingList.remove(info);
                    processNext(activity, "", callback, pendingList, 0);
                } catch (Exception exception) {
                    // The item is recorded here as well, so a statistics failure cannot stall the
                    // chain.
                    exception.printStackTrace();
                    deniedList.add(info);
                    pendingList.remove(info);
                    processNext(activity, "", callback, pendingList, 0);
                }
            }

            @Override
            public void onPermissionsGranted(List<String> granted) {
                if (granted != null) {
                    for (String permission : granted) {
                        PermissionStatistics.statisticalGrantedPermission(
                            activity, showFlow, permission, 0, null
                        );
                    }
                }
                grantedList.add(info);
                pendingList.remove(info);
                processNext(activity, "", callback, pendingList, 0);
            }
        }, info.getPermissions());
    }

    /**
     * Items with nothing to ask, or already held, count as granted without a prompt; otherwise
     * SequentialPermissionCallback handles the answer and may show dialogs before advancing.
     */
    private static void requestSequentialStep(
        final FragmentActivity activity,
        final String showFlow,
        final IPermissionCallback callback,
        final List<PermissionInfo> requestPermissions
    ) {
        if (activity == null) {
            notifyResult(activity, callback, null, null, false, 1);
            return;
        }

        if (requestPermissions == null || requestPermissions.size() == 0) {
            notifyResult(activity, callback, null, null, false, 1);
            return;
        }

        final PermissionInfo info = requestPermissions.get(0);
        if (info == null || info.getPermissions() == null || info.getPermissions().length == 0) {
            grantedList.add(info);
            requestPermissions.remove(info);
            processNext(activity, "", callback, requestPermissions, 1);
            return;
        }

        if (hasPermissions(activity, info.getPermissions())) {
            grantedList.add(info);
            requestPermissions.remove(info);
            processNext(activity, "", callback, requestPermissions, 1);
            return;
        }

        for (String permission : info.getPermissions()) {
            PermissionStatistics.statisticalCallRequestPermission(
                activity, showFlow, permission, 1, info.title
            );
        }
        requestRuntime(
            activity,
            new SequentialPermissionCallback(activity, showFlow, info, requestPermissions, callback),
            info.getPermissions()
        );
    }

    /**
     * Only changes the in-memory flag that shouldShowPrivacy reads for forceShow.
     */
    public static void setPrivacyAgreed(boolean agreed) {
        privacyAgreed = agreed;
    }
}
