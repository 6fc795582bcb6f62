/*
 * Shows this SDK's privacy and permission dialogs as fragments on a FragmentActivity. Each kind is
 * added under a fixed fragment tag, and a copy with that tag that is already showing is dismissed
 * first. The privacy dialog and its follow-up warning dialog turn clicks into OnPrivacyCallback
 * calls. Agreeing in either one records agreement in PermissionPrefs and PermissionHelper2, closes
 * the privacy tags and notifies the listener. Closing the privacy dialog while its disagree button
 * is not enabled opens the warning dialog. The setting and warning dialogs choose default texts
 * (and, for warnings, drawables) from the first requested permission, store them on the
 * PermissionInfo when it has no config, and log one show event per permission. A dialog instance
 * found in the caller's config replaces the built-in dialog class.
 */
package com.galdetix.epermission;

import permission.support.core.common.AppNameUtils;
import permission.support.core.common.PermissionLogUtils;
import permission.support.common.PermissionPrefs;
import permission.support.core.common.PermissionUtils;

import android.Manifest;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.bean.PrivacyConfig;
import com.galdetix.permissionsdk.callback.InnerPrivacyCallback;
import com.galdetix.permissionsdk.listener.OnConfirmClickListener;
import com.galdetix.permissionsdk.listener.OnPrivacyCallback;
import com.galdetix.permissionsdk.ui.dialog.AbstractPmsDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsPrivacyWarningDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsSettingDialog;
import com.galdetix.permissionsdk.ui.dialog.PmsWarningDialog;
import permission.support.core.ui.config.DialogUiConfig;

class EpermissionDialogs {

    /**
     * Token in the string resources that is replaced by the app name. It is passed to replaceAll
     * as a regex, which matches it literally because none of its characters are regex
     * metacharacters in the default mode.
     */
    private static final String APP_NAME_PLACEHOLDER = "#APPNAME#";

    /**
     * 根据 Dialog Tag 关闭对话框
     */
    static void dismissDialogByTag(FragmentActivity activity, String dialogTag) {
        // An invalid activity or an empty tag makes this a no-op, so callers can pass any tag
        // without checks.
        if (PermissionUtils.isActivityInvalid(activity) || TextUtils.isEmpty(dialogTag)) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        try {
            // If the fragment under this tag is not an AbstractPmsDialog, the cast throws and the
            // catch below swallows it. A dialog that is found but not showing is left in place.
            AbstractPmsDialog dialog = (AbstractPmsDialog) fragmentManager.findFragmentByTag(dialogTag);
            if (dialog != null && dialog.isShowing()) {
                // The state-loss variant lets the dismissal run even after the activity has saved
                // its state, where a plain dismiss would throw.
                dialog.dismissAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建SettingDialog的默认UI配置，iswarning为1时使用第1套文案;
     */
    private static DialogUiConfig buildSettingUiConfig(Context context, PermissionInfo info, int iswarning) {
        // Returns null when there is nothing to build from. showSettingDialog only calls this with
        // a valid activity and a non-null info.
        if (info == null || context == null) {
            return null;
        }
        boolean isBg = false;
        // Only exactly 1 selects the first text set. Every other value, such as 0 or 2, selects
        // the second. showSettingDialog passes its dialogTag here.
        if (iswarning == 1) {
            isBg = true;
        }
        String firstPermission = "";
        String[] permissions = info.permissions;
        // Texts follow only the first entry. For example, permissions {CAMERA, RECORD_AUDIO} give
        // camera texts, and singlePermission is consulted only when the array is null or empty.
        if (permissions != null && permissions.length > 0) {
            firstPermission = permissions[0];
        } else {
            firstPermission = info.singlePermission == null ? "" : info.singlePermission;
        }
        // permissions[0] can itself be null. A switch on a null String throws
        // NullPointerException, so it is normalized to "", which takes the default branch.
        if (firstPermission == null) {
            firstPermission = "";
        }
        Resources resources = context.getResources();
        String appName = AppNameUtils.getAppName(context);

        String titleText, descText;
        // Permissions of one group share texts. For example, READ_PHONE_STATE and CALL_PHONE both
        // get the device texts, and both storage permissions get the storage texts.
        switch (firstPermission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                //存储权限
                titleText = isBg ? resources.getString(R.string.ep_storage_pms_setting_title1) :
                        resources.getString(R.string.ep_storage_pms_setting_title2);
                descText = isBg ? resources.getString(R.string.ep_storage_pms_setting_decs1) :
                        resources.getString(R.string.ep_storage_pms_setting_decs2);
                break;
            case Manifest.permission.CAMERA:
                //相机权限
                titleText = isBg ? resources.getString(R.string.ep_camera_pms_setting_title1) :
                        resources.getString(R.string.ep_camera_pms_setting_title2);
                descText = isBg ? resources.getString(R.string.ep_camera_pms_setting_desc1) :
                        resources.getString(R.string.ep_camera_pms_setting_desc2);
                break;
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.READ_PHONE_STATE:
                //电话设备权限
                titleText = isBg ? resources.getString(R.string.ep_device_pms_setting_title1) :
                        resources.getString(R.string.ep_device_pms_setting_title2);
                descText = isBg ? resources.getString(R.string.ep_device_pms_setting_desc1) :
                        resources.getString(R.string.ep_device_pms_setting_desc2);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                //定位权限
                titleText = isBg ? resources.getString(R.string.ep_loctation_pms_setting_title1) :
                        resources.getString(R.string.ep_loctation_pms_setting_title2);
                descText = isBg ? resources.getString(R.string.ep_loctation_pms_setting_desc1) :
                        resources.getString(R.string.ep_loctation_pms_setting_desc2);
                break;
            case Manifest.permission.RECORD_AUDIO:
                //录音
                titleText = isBg ? resources.getString(R.string.ep_audio_pms_setting_title1) :
                        resources.getString(R.string.ep_audio_pms_setting_title2);
                descText = isBg ? resources.getString(R.string.ep_audio_pms_setting_desc1) :
                        resources.getString(R.string.ep_audio_pms_setting_desc2);
                break;
            // Reached by any permission not listed above and by the empty string, so titleText and
            // descText are always assigned before use.
            default:
                //其他不适用权限
                titleText = isBg ? resources.getString(R.string.ep_default_pms_setting_title1) :
                        resources.getString(R.string.ep_default_pms_setting_title2);
                descText = isBg ? resources.getString(R.string.ep_default_pms_setting_desc1) :
                        resources.getString(R.string.ep_default_pms_setting_desc2);
        }
        DialogUiConfig dialogUiConfig = new DialogUiConfig();
        // The setting dialog's heading is the same generic title for every permission. Only the
        // title and description lines vary.
        dialogUiConfig.dialogTitle = resources.getString(R.string.ep_pms_desc_title);
        // The app-name token is substituted in both the title and the description of the setting
        // texts.
        dialogUiConfig.titleText = titleText.replaceAll(APP_NAME_PLACEHOLDER, appName);
        dialogUiConfig.descText = descText.replaceAll(APP_NAME_PLACEHOLDER, appName);
        return dialogUiConfig;
    }

    /**
     * 构建WarningDialog的默认UI配置，iswarning为1时使用第1套文案;
     */
    private static DialogUiConfig buildWarningUiConfig(Context context, PermissionInfo info, int iswarning) {
        if (info == null || context == null) {
            return null;
        }
        boolean isBg = false;
        if (iswarning == 1) {
            isBg = true;
        }
        String firstPermission = "";
        String[] permissions = info.permissions;
        if (permissions != null && permissions.length > 0) {
            firstPermission = permissions[0];
        } else {
            firstPermission = info.singlePermission == null ? "" : info.singlePermission;
        }
        if (firstPermission == null) {
            firstPermission = "";
        }
        Resources resources = context.getResources();
        String appName = AppNameUtils.getAppName(context);

        // dialogtitle has no initial value; every branch, default included, assigns it, which lets
        // the code compile and rules out null at the replaceAll below.
        String dialogName = "", dialogtitle, descText = "";
        Drawable iconDrawable = null, bgDrawable = null;

        switch (firstPermission) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                //存储权限
                dialogName = resources.getString(R.string.ep_storage_pms_name);
                dialogtitle = resources.getString(R.string.ep_storage_pms_desc_name);
                descText = isBg ? resources.getString(R.string.ep_storage_pms_warning_desc1) :
                        resources.getString(R.string.ep_storage_pms_warning_desc2);
                // Each listed group loads a matching icon and background drawable. The default
                // branch leaves both null.
                iconDrawable = resources.getDrawable(R.drawable.pms_icon_storage);
                bgDrawable = resources.getDrawable(R.drawable.pms_bg_stroage);
                break;
            case Manifest.permission.CAMERA:
                //相机权限
                dialogName = resources.getString(R.string.ep_camera_pms_name);
                dialogtitle = resources.getString(R.string.ep_camera_pms_desc_name);
                descText = isBg ? resources.getString(R.string.ep_camera_pms_warning_desc1) :
                        resources.getString(R.string.ep_camera_pms_warning_desc2);
                iconDrawable = resources.getDrawable(R.drawable.pms_icon_camera);
                bgDrawable = resources.getDrawable(R.drawable.pms_bg_camera);
                break;
            case Manifest.permission.CALL_PHONE:
            case Manifest.permission.READ_CALL_LOG:
            case Manifest.permission.WRITE_CALL_LOG:
            case Manifest.permission.ADD_VOICEMAIL:
            case Manifest.permission.USE_SIP:
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
            case Manifest.permission.READ_PHONE_STATE:
                //电话设备权限
                dialogName = resources.getString(R.string.ep_device_pms_name);
                dialogtitle = resources.getString(R.string.ep_device_pms_desc_name);
                descText = isBg ? resources.getString(R.string.ep_device_pms_warning_desc1) :
                        resources.getString(R.string.ep_device_pms_warning_desc2);
                iconDrawable = resources.getDrawable(R.drawable.pms_icon_phone);
                bgDrawable = resources.getDrawable(R.drawable.pms_bg_phone);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                //位置权限
                dialogName = resources.getString(R.string.ep_location_pm_name);
                dialogtitle = resources.getString(R.string.ep_location_pm_desc_name);
                descText = isBg ? resources.getString(R.string.ep_location_pm_warning_desc1) :
                        resources.getString(R.string.ep_location_pm_warning_desc2);
                iconDrawable = resources.getDrawable(R.drawable.pms_icon_location);
                bgDrawable = resources.getDrawable(R.drawable.pms_bg_location);
                break;
            case Manifest.permission.RECORD_AUDIO:
                //录音权限
                dialogName = resources.getString(R.string.ep_audio_pms_name);
                dialogtitle = resources.getString(R.string.ep_audio_pms_desc_name);
                descText = isBg ? resources.getString(R.string.ep_audio_pms_warning_desc1) :
                        resources.getString(R.string.ep_audio_pms_warning_desc2);
                iconDrawable = resources.getDrawable(R.drawable.pms_icon_audio);
                bgDrawable = resources.getDrawable(R.drawable.pms_bg_audio);
                break;
            default:
                //其他不适用权限
                dialogName = resources.getString(R.string.ep_default_pms_name);
                dialogtitle = resources.getString(R.string.ep_default_pms_desc_name);
                // In the default branch with isBg false, the description is the empty string
                // rather than a resource text.
                descText = isBg ? resources.getString(R.string.ep_default_pms_warning_desc1) :
                        "";
        }
        DialogUiConfig dialogUiConfig = new DialogUiConfig();
        // With isBg the permission's own name becomes the heading, for example the camera name for
        // CAMERA; otherwise the generic title is used.
        dialogUiConfig.dialogTitle = isBg ? dialogName : resources.getString(R.string.ep_pms_desc_title);
        dialogUiConfig.titleText = dialogtitle.replaceAll(APP_NAME_PLACEHOLDER, appName);
        // Unlike the title, the description is stored as read from resources, without app-name
        // substitution.
        dialogUiConfig.descText = descText;
        dialogUiConfig.iconDrawable = iconDrawable;
        dialogUiConfig.bgDrawable = bgDrawable;
        return dialogUiConfig;
    }

    private static void showPrivacyWarningDialog(final FragmentActivity activity,
                                                 final PrivacyConfig config,
                                                 final OnPrivacyCallback listener) {

        // Nothing is shown and the listener is not told when the activity is invalid or has no
        // FragmentManager.
        if (PermissionUtils.isActivityInvalid(activity)) {
            EpLogger.logger.log("method: showPrivacyWarningDialog, activity == null");
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            EpLogger.logger.log("method: showPrivacyWarningDialog, FragmentManager == null");
            return;
        }
        // Adapts the dialog's clicks to the caller's listener. Each click is logged under the
        // "privacy_warning_dialog" event name before the listener is called.
        InnerPrivacyCallback privacyCallback = new InnerPrivacyCallback() {
            @Override
            public void onUserProtocolClick() {
                PermissionLogUtils.logClick(activity, "privacy_warning_dialog", "#protocol");
                if (listener != null) {
                    listener.onUserProtocolClick();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                PermissionLogUtils.logClick(activity, "privacy_warning_dialog", "#privacy");
                if (listener != null) {
                    listener.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onNegativeClick(View dialog) {
                PermissionLogUtils.logClick(activity, "privacy_warning_dialog", "#disagree");
                // Closes both the original privacy dialog and this warning dialog, so no privacy
                // prompt stays on screen after disagreeing.
                dismissDialogByTag(activity, "PmsPrivacyDialog");
                dismissDialogByTag(activity, "PmsPrivacyWarningDialog");
                if (listener != null) {
                    listener.onDisagreeClick();
                }
            }

            @Override
            public void onPositiveClick(View dialog) {
                PermissionLogUtils.logClick(activity, "privacy_warning_dialog", "#agree");
                // Agreement is logged and persisted before the dialogs close and before the
                // listener runs, so a listener that reads this state sees it as agreed.
                PermissionLogUtils.onPrivacyAgreed(activity);
                PermissionPrefs.putBoolean("show_privacy_agreement_key", false);
                PermissionHelper2.setPrivacyAgreed(true);
                dismissDialogByTag(activity, "PmsPrivacyDialog");
                dismissDialogByTag(activity, "PmsPrivacyWarningDialog");
                if (listener != null) {
                    listener.onAgreeClick();
                }
                // Agreeing fires onAgreeClick and then onPrivacyAndProtocolAgreed, in that order.
                if (listener != null) {
                    listener.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (listener != null) {
                    listener.onPrivacyAndProtocolAgreed();
                }
            }
        };

        try {
            // Removes a warning dialog already showing under this tag, so repeated calls leave one
            // copy on screen.
            AbstractPmsDialog pmsPrivacyWarningDialog = (AbstractPmsDialog) fragmentManager.findFragmentByTag("PmsPrivacyWarningDialog");
            if (pmsPrivacyWarningDialog != null && pmsPrivacyWarningDialog.isShowing()) {
                pmsPrivacyWarningDialog.dismissAllowingStateLoss();
            }
            AbstractPmsDialog dialog = null;
            // A dialog supplied in privacyWarningUIConfig takes precedence. Otherwise a new
            // PmsPrivacyWarningDialog is built and given that UI config, which may be null.
            if (config != null && config.privacyWarningUIConfig != null) {
                dialog = config.privacyWarningUIConfig.dialog;
            }
            if (dialog == null) {
                PmsPrivacyWarningDialog newDialog = new PmsPrivacyWarningDialog();
                pmsPrivacyWarningDialog = newDialog;
                if (config != null) {
                    newDialog.setPrivacyWarningUIConfig(config.privacyWarningUIConfig);
                }
            } else {
                pmsPrivacyWarningDialog = dialog;
            }
            // Set on whichever instance is used, so a caller-supplied dialog has any listener it
            // held replaced by this callback.
            pmsPrivacyWarningDialog.mInnerConfirmClickListener = privacyCallback;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Added under the same tag that dismissDialogByTag and the check above look up. The
            // state-loss commit avoids a throw after the activity has saved state.
            transaction.add(pmsPrivacyWarningDialog, "PmsPrivacyWarningDialog");
            transaction.commitAllowingStateLoss();
            PermissionLogUtils.logShow(activity, "privacy_warning_dialog");
        } catch (Throwable e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    static void showPrivacyDialog(final FragmentActivity activity,
                                  final PrivacyConfig config,
                                  final OnPrivacyCallback listener) {
        // As in the warning dialog, an invalid activity or missing FragmentManager returns without
        // a callback.
        if (PermissionUtils.isActivityInvalid(activity)) {
            EpLogger.logger.log("method: showPrivacyDialog, activity == null");
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            EpLogger.logger.log("method: showPrivacyDialog, FragmentManager == null");
            return;
        }
        // Same bridge as in the warning dialog, logged under "privacy_dialog", with a different
        // close and agree handling.
        InnerPrivacyCallback privacyCallback = new InnerPrivacyCallback() {
            @Override
            public void onUserProtocolClick() {
                PermissionLogUtils.logClick(activity, "privacy_dialog", "#protocol");
                if (listener != null) {
                    listener.onUserProtocolClick();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                PermissionLogUtils.logClick(activity, "privacy_dialog", "#privacy");
                if (listener != null) {
                    listener.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onNegativeClick(View dialog) {
                // 未开启"不同意"按钮时，关闭后转入隐私挽留弹窗
                if (listener == null || config == null || config.privacyUIConfig == null || !config.privacyUIConfig.disagreeEnabled) {
                    PermissionLogUtils.logClick(activity, "privacy_dialog", "#close");
                    showPrivacyWarningDialog(activity, config, listener);
                    return;
                }
                // With disagreeing enabled, the listener is told, but this handler does not
                // dismiss the privacy dialog itself.
                PermissionLogUtils.logClick(activity, "privacy_dialog", "#disagree");
                listener.onDisagreeClick();
            }

            @Override
            public void onPositiveClick(View dialog) {
                // The positive button is logged as "#known". It closes only the privacy dialog,
                // since no warning dialog is open on this path.
                PermissionLogUtils.logClick(activity, "privacy_dialog", "#known");
                PermissionLogUtils.onPrivacyAgreed(activity);
                PermissionPrefs.putBoolean("show_privacy_agreement_key", false);
                PermissionHelper2.setPrivacyAgreed(true);
                dismissDialogByTag(activity, "PmsPrivacyDialog");
                if (listener != null) {
                    listener.onAgreeClick();
                }
                // As in the warning dialog, onAgreeClick is followed by
                // onPrivacyAndProtocolAgreed.
                if (listener != null) {
                    listener.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (listener != null) {
                    listener.onPrivacyAndProtocolAgreed();
                }
            }
        };
        try {
            // Removes a privacy dialog already showing under this tag before a new one is added.
            AbstractPmsDialog pmsPrivacyDialog = (AbstractPmsDialog) fragmentManager.findFragmentByTag("PmsPrivacyDialog");
            if (pmsPrivacyDialog != null && pmsPrivacyDialog.isShowing()) {
                pmsPrivacyDialog.dismissAllowingStateLoss();
            }
            AbstractPmsDialog dialog = null;
            // A dialog supplied in privacyUIConfig takes precedence. A new PmsPrivacyDialog
            // receives the whole config, which may be null.
            if (config != null && config.privacyUIConfig != null) {
                dialog = config.privacyUIConfig.dialog;
            }
            if (dialog == null) {
                PmsPrivacyDialog newDialog = new PmsPrivacyDialog();
                pmsPrivacyDialog = newDialog;
                newDialog.setPrivacyConfig(config);
            } else {
                pmsPrivacyDialog = dialog;
            }
            // The callback is attached before the transaction, so it is in place by the time the
            // dialog can be clicked.
            pmsPrivacyDialog.mInnerConfirmClickListener = privacyCallback;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(pmsPrivacyDialog, "PmsPrivacyDialog");
            transaction.commitAllowingStateLoss();
            PermissionLogUtils.logShow(activity, "privacy_dialog");
        } catch (Throwable e) {
            // Failures are printed and then reported to the listener through onError.
            e.printStackTrace();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    /**
     * 实现弹窗，作必要排重;
     */
    static void showSettingDialog(final FragmentActivity activity,
                                  final int dialogTag,
                                  final PermissionInfo info,
                                  final OnConfirmClickListener listener) {
        // A null listener is logged and nothing is shown, since the dialog's buttons would have
        // nowhere to report.
        if (listener == null) {
            EpLogger.logger.log("method:showSettingDialog, listener == null");
            return;
        }
        // An invalid activity or missing info returns silently, without the log line above.
        if (PermissionUtils.isActivityInvalid(activity) || info == null) {
            return;
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();

        if (fragmentManager == null) {
            return;
        }

        try {
            // Closes a setting dialog already showing, so only one stays on screen.
            AbstractPmsDialog pmsSettingDialog = (AbstractPmsDialog) fragmentManager.findFragmentByTag("PmsSettingDialog");
            if (pmsSettingDialog != null && pmsSettingDialog.isShowing()) {
                pmsSettingDialog.dismissAllowingStateLoss();
            }
            // The default config is built on every call, even when the caller supplied one,
            // because it is also handed to the dialog as mDefaultUiConfig.
            DialogUiConfig buildSettingUiConfig = buildSettingUiConfig(activity, info, dialogTag);
            // Writes into the caller's PermissionInfo. For example, a first call with dialogTag 1
            // stores the first text set, and a later call with tag 2 on the same info keeps those
            // texts, while mDefaultUiConfig gets the second set.
            if (info.uiConfig == null) {
                info.uiConfig = buildSettingUiConfig;
            }
            AbstractPmsDialog dialog = null;
            // A dialog inside uiConfig takes precedence over a new PmsSettingDialog.
            if (info.uiConfig != null) {
                dialog = info.uiConfig.dialog;
            }
            if (dialog == null) {
                PmsSettingDialog newDialog = new PmsSettingDialog();
                pmsSettingDialog = newDialog;
                newDialog.setUiConfig(info.uiConfig);
            } else {
                pmsSettingDialog = dialog;
            }

            // The caller's listener is attached directly, with no logging wrapper as in the
            // privacy dialogs.
            pmsSettingDialog.mInnerConfirmClickListener = listener;
            pmsSettingDialog.mDefaultUiConfig = buildSettingUiConfig;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(pmsSettingDialog, "PmsSettingDialog");
            transaction.commitAllowingStateLoss();
            // One show event per entry of getPermissions(), each tagged with dialogTag and
            // info.title. None is logged when it is null or empty.
            if (info.getPermissions() != null && info.getPermissions().length > 0) {
                for (String permission : info.getPermissions()) {
                    PermissionLogUtils.logPermissionShow(activity, permission, "setting_dialog", dialogTag, info.title);
                }
            }
        } catch (Throwable e) {
            // Errors are only printed. This method has no error callback to notify.
            e.printStackTrace();
        }
    }

    /**
     * 实现WarningDialog弹窗，作必要排重;
     */
    static void showWarningDialog(final FragmentActivity activity,
                                  final int dialogTag,
                                  final PermissionInfo info,
                                  final OnConfirmClickListener listener) {
        // As with the setting dialog, a null listener is logged and aborts before anything is
        // shown.
        if (listener == null) {
            EpLogger.logger.log("method:showWarningDialog, listener == null");
            return;
        }
        if (PermissionUtils.isActivityInvalid(activity) || info == null) {
            return;
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        try {
            // Closes a warning dialog already showing, so repeated calls show one copy.
            AbstractPmsDialog pmsWarningDialog = (AbstractPmsDialog) fragmentManager.findFragmentByTag("PmsWarningDialog");
            if (pmsWarningDialog != null && pmsWarningDialog.isShowing()) {
                pmsWarningDialog.dismissAllowingStateLoss();
            }
            // Built on each call for use as mDefaultUiConfig. It fills info.dialogConfig only when
            // that is null, which changes the caller's PermissionInfo for later calls.
            DialogUiConfig buildWarningUiConfig = buildWarningUiConfig(activity, info, dialogTag);
            if (info.dialogConfig == null) {
                info.dialogConfig = buildWarningUiConfig;
            }
            AbstractPmsDialog dialog = null;
            if (info.dialogConfig != null) {
                dialog = info.dialogConfig.dialog;
            }
            // Only a newly built PmsWarningDialog gets dialogTag as its warning type. A
            // caller-supplied dialog from dialogConfig does not get it.
            if (dialog == null) {
                PmsWarningDialog newDialog = new PmsWarningDialog();
                pmsWarningDialog = newDialog;
                newDialog.setWarningType(dialogTag);
                newDialog.setUiConfig(info.dialogConfig);
            } else {
                pmsWarningDialog = dialog;
            }
            // The listener and the per-call default config are set on whichever instance is used,
            // replacing earlier values on a reused dialog.
            pmsWarningDialog.mInnerConfirmClickListener = listener;
            pmsWarningDialog.mDefaultUiConfig = buildWarningUiConfig;

            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(pmsWarningDialog, "PmsWarningDialog");
            transaction.commitAllowingStateLoss();
            // Logs one show event per requested permission under "warning_dialog", with the same
            // dialogTag used to choose the texts.
            if (info.getPermissions() != null && info.getPermissions().length > 0) {
                for (String permission : info.getPermissions()) {
                    PermissionLogUtils.logPermissionShow(activity, permission, "warning_dialog", dialogTag, info.title);
                }
            }
        } catch (Throwable e) {
            // Failures are printed only. The listener receives no error callback.
            e.printStackTrace();
        }

    }

}
