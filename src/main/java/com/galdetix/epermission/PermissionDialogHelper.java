/*
 * Builds and shows the permission SDK's dialogs in a FragmentActivity: a warning after a
 * permission request, a go-to-settings prompt, the privacy agreement dialog with its follow-up
 * warning, and a plain hint Dialog at the top of the screen. Each fragment-based show method
 * checks the activity and dismisses any visible dialog under its fixed tag. It then takes a
 * caller-supplied AbstractPmsDialog from the config or builds a default one, attaches the
 * listener, commits with state loss allowed and records a tracking event. The warning and setting
 * paths fill PermissionInfo.descriptionStyle or iconStyle with built-in texts chosen by permission
 * group and style, and showHintDialog later reads descriptionStyle. Declining the privacy dialog
 * leads to the privacy warning dialog unless the caller intercepts disagreement.
 */
package com.galdetix.epermission;

import pms.sdk.core.util.ActivityStateUtils;
import pms.sdk.core.util.DensityUtils;
import pms.sdk.core.util.PrivacySpanBuilder;
import pms.sdk.core.util.SharedPrefsUtils;
import pms.sdk.core.util.TrackUtils;
import pms.sdk.core.model.config.DialogUiConfig;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galdetix.epermission.EPermissionLogger;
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

/**
 * 封装各种弹窗
 */

class PermissionDialogHelper {

    /**
     * Token inside the string resources that is replaced with the name from
     * PrivacySpanBuilder.getAppName. replaceAll reads it as a regular expression, and it holds no
     * regex metacharacters, so it matches literally.
     */
    private static final String APP_NAME_PLACEHOLDER = "#APPNAME#";

    /**
     * 显示二次提示弹窗
     *
     * @param act                      act
     * @param layoutType               样式类型
     * @param permission               权限
     * @param mInnerConfirmClickListener 回调
     */
    static void showWarningDialog(FragmentActivity act,
                                  int layoutType,
                                  PermissionInfo permission,
                                  OnConfirmClickListener mInnerConfirmClickListener) {
        // A missing listener is checked first and is the only guard here that logs; the guards
        // below return silently.
        if (mInnerConfirmClickListener == null) {
            EPermissionLogger.log("method:showWarningDialog, listener == null");
            return;
        }
        if (ActivityStateUtils.isActivityInvalid(act)) {
            return;
        }
        if (permission == null) {
            return;
        }

        FragmentManager fm = act.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        try {
            // 隐藏之前的
            AbstractPmsDialog dismissFragment;
            // This is the same tag the add below uses, so a visible dialog from an earlier call is
            // dismissed before the new one is added; a fragment that is found but not showing is
            // left in place. A fragment of another type under this tag would throw
            // ClassCastException, and the catch below swallows it.
            dismissFragment = (AbstractPmsDialog) fm.findFragmentByTag("PmsWarningDialog");
            if (dismissFragment != null && dismissFragment.isShowing()) {
                dismissFragment.dismissAllowingStateLoss();
            }

            // The built-in texts are built even when the caller supplied a style, because they are
            // also handed to the dialog as mDefaultUiConfig below.
            DialogUiConfig defaultDialogUiConfig = buildWarningUiConfig(act, permission, layoutType);
            // 自定义样式
            if (permission.descriptionStyle == null) {
                // Writes the defaults back into the PermissionInfo, so the object keeps them after
                // this call. Later calls then treat them like a custom style, and showHintDialog,
                // which returns null while descriptionStyle is null, can show them.
                permission.descriptionStyle = defaultDialogUiConfig;
            }

            DialogUiConfig customDescriptionStyle = permission.descriptionStyle;
            // A caller can supply its own dialog through descriptionStyle.dialog. Only when none
            // is set is a PmsWarningDialog created and given the layout type and style; a supplied
            // dialog gets neither setLayoutType nor setUiConfig here.
            AbstractPmsDialog pmsDialog = customDescriptionStyle != null ? customDescriptionStyle.dialog : null;
            if (pmsDialog == null) {
                PmsWarningDialog warningDialog = new PmsWarningDialog();
                pmsDialog = warningDialog;
                warningDialog.setLayoutType(layoutType);
                warningDialog.setUiConfig(permission.descriptionStyle);
            }

            // Both fields are set on whichever dialog was chosen, so custom and default dialogs
            // get the same listener and the same built-in texts.
            pmsDialog.mInnerConfirmClickListener = mInnerConfirmClickListener;
            pmsDialog.mDefaultUiConfig = defaultDialogUiConfig;

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(pmsDialog, "PmsWarningDialog");
            // commitAllowingStateLoss lets the add go through even after onSaveInstanceState,
            // where commit would throw; the transaction may then be lost if the activity is
            // recreated. The commit runs asynchronously, so the dialog appears after this method
            // returns.
            transaction.commitAllowingStateLoss();

            // 埋点 - 二次提示弹窗显示
            if (permission.getPermissionNames() != null && permission.getPermissionNames().length > 0) {
                // Records one show event per permission name, each with the same layoutType and
                // description. For example, a request for read and write storage records two
                // events.
                for (String s : permission.getPermissionNames()) {
                    TrackUtils.trackPermissionShow(act, s, "warning_dialog", layoutType, permission.description);
                }
            }
        } catch (Throwable e) {
            // Any failure is only printed, and the caller gets no signal from this method.
            e.printStackTrace();
        }
    }

    /**
     * 根据tag隐藏弹窗
     */
    static void dismissDialogByTag(FragmentActivity act,
                                   String tag) {
        // The privacy callbacks below use this method to close dialogs by their fixed tags. An
        // invalid activity, a null or empty tag, or no fragment under the tag makes it do nothing.
        if (ActivityStateUtils.isActivityInvalid(act)) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        FragmentManager fm = act.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        try {
            // Only a fragment that is currently showing is dismissed. The cast expects an
            // AbstractPmsDialog under the tag, and a failure is swallowed by the catch.
            AbstractPmsDialog dismissFragment = (AbstractPmsDialog) fm.findFragmentByTag(tag);
            if (dismissFragment != null && dismissFragment.isShowing()) {
                dismissFragment.dismissAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置页面的提示文字
     * @param permission 权限
     * @param showStyle  样式
     */
    private static DialogUiConfig buildSettingUiConfig(Context context, PermissionInfo permission, int showStyle) {
        // Returns null without a context or permission; showSettingDialog then leaves iconStyle
        // null and passes a null default config.
        if (permission == null || context == null) {
            return null;
        }

        // Only showStyle 1 selects the first text of each pair (resource names ending in 1). 0, 2
        // or any other value selects the second.
        boolean isNewStyle = showStyle == 1;

        String permissionName = "";
        // Only the first entry of permissionNames decides the texts, so {CAMERA, RECORD_AUDIO}
        // gives the camera texts. permissionName is the fallback when the array is null or empty.
        String[] permissionNames = permission.permissionNames;
        if (permissionNames != null && permissionNames.length > 0) {
            permissionName = permissionNames[0];
        } else if (permission.permissionName != null) {
            permissionName = permission.permissionName;
        }
        // An array entry can be null, and switching on a null String throws NullPointerException.
        // It is turned into the empty string instead, which leads to the default texts.
        if (permissionName == null) {
            permissionName = "";
        }

        int type = -1;
        Resources res = context.getResources();
        String appName = PrivacySpanBuilder.getAppName(context);

        // Maps the permission to a group code: 1 storage, 2 camera, 3 to 9 phone and call
        // permissions, 10 and 11 location, 12 microphone. Any other name leaves -1.
        switch (permissionName) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                type = 1;
                break;
            case Manifest.permission.CAMERA:
                type = 2;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                type = 3;
                break;
            case Manifest.permission.CALL_PHONE:
                type = 4;
                break;
            case Manifest.permission.READ_CALL_LOG:
                type = 5;
                break;
            case Manifest.permission.WRITE_CALL_LOG:
                type = 6;
                break;
            case Manifest.permission.ADD_VOICEMAIL:
                type = 7;
                break;
            case Manifest.permission.USE_SIP:
                type = 8;
                break;
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                type = 9;
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                type = 10;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                type = 11;
                break;
            case Manifest.permission.RECORD_AUDIO:
                type = 12;
                break;
        }

        String title = "";
        String desc = "";

        // Codes that share a case share one text pair, so CALL_PHONE (4) and READ_PHONE_STATE (3)
        // give the same title and description. -1 falls to the default pair.
        switch (type) {
            case 1://存储权限
                title = isNewStyle ? res.getString(R.string.ep_storage_pms_setting_title1) : res.getString(R.string.ep_storage_pms_setting_title2);
                desc = isNewStyle ? res.getString(R.string.ep_storage_pms_setting_decs1) : res.getString(R.string.ep_storage_pms_setting_decs2);
                break;
            case 2://相机权限
                title = isNewStyle ? res.getString(R.string.ep_camera_pms_setting_title1) : res.getString(R.string.ep_camera_pms_setting_title2);
                desc = isNewStyle ? res.getString(R.string.ep_camera_pms_setting_desc1) : res.getString(R.string.ep_camera_pms_setting_desc2);
                break;
            case 3://手机权限
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                title = isNewStyle ? res.getString(R.string.ep_device_pms_setting_title1) : res.getString(R.string.ep_device_pms_setting_title2);
                desc = isNewStyle ? res.getString(R.string.ep_device_pms_setting_desc1) : res.getString(R.string.ep_device_pms_setting_desc2);
                break;
            case 10:
            case 11:
                title = isNewStyle ? res.getString(R.string.ep_loctation_pms_setting_title1) : res.getString(R.string.ep_loctation_pms_setting_title2);
                desc = isNewStyle ? res.getString(R.string.ep_loctation_pms_setting_desc1) : res.getString(R.string.ep_loctation_pms_setting_desc2);
                break;
            case 12:
                title = isNewStyle ? res.getString(R.string.ep_audio_pms_setting_title1) : res.getString(R.string.ep_audio_pms_setting_title2);
                desc = isNewStyle ? res.getString(R.string.ep_audio_pms_setting_desc1) : res.getString(R.string.ep_audio_pms_setting_desc2);
                break;
            default:
                title = isNewStyle ? res.getString(R.string.ep_default_pms_setting_title1) : res.getString(R.string.ep_default_pms_setting_title2);
                desc = isNewStyle ? res.getString(R.string.ep_default_pms_setting_desc1) : res.getString(R.string.ep_default_pms_setting_desc2);
                break;
        }

        DialogUiConfig result = new DialogUiConfig();
        // The header is the same ep_pms_desc_title string for every permission. The per-group
        // title goes into name and the description into content, both with the app name
        // substituted.
        result.title = res.getString(R.string.ep_pms_desc_title);
        result.name = title.replaceAll(APP_NAME_PLACEHOLDER, appName);
        result.content = desc.replaceAll(APP_NAME_PLACEHOLDER, appName);

        return result;
    }

    /**
     * 二次提示弹窗的默认文字和图片
     */
    private static DialogUiConfig buildWarningUiConfig(Context context, PermissionInfo permission, int showStyle) {
        // Uses the same permission-to-group mapping as buildSettingUiConfig, but also picks an
        // icon and background drawable. showStyle affects only the header choice and the warning
        // text.
        if (permission == null || context == null) {
            return null;
        }

        boolean isNewStyle = showStyle == 1;
        String permissionName = "";
        String[] permissionNames = permission.permissionNames;
        // As in buildSettingUiConfig, only the first name counts, and a null entry becomes the
        // empty string before the switch.
        if (permissionNames != null && permissionNames.length > 0) {
            permissionName = permissionNames[0];
        } else if (permission.permissionName != null) {
            permissionName = permission.permissionName;
        }
        if (permissionName == null) {
            permissionName = "";
        }
        int type = -1;
        Resources res = context.getResources();
        String appName = PrivacySpanBuilder.getAppName(context);

        switch (permissionName) {
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                type = 1;
                break;
            case Manifest.permission.CAMERA:
                type = 2;
                break;
            case Manifest.permission.READ_PHONE_STATE:
                type = 3;
                break;
            case Manifest.permission.CALL_PHONE:
                type = 4;
                break;
            case Manifest.permission.READ_CALL_LOG:
                type = 5;
                break;
            case Manifest.permission.WRITE_CALL_LOG:
                type = 6;
                break;
            case Manifest.permission.ADD_VOICEMAIL:
                type = 7;
                break;
            case Manifest.permission.USE_SIP:
                type = 8;
                break;
            case Manifest.permission.PROCESS_OUTGOING_CALLS:
                type = 9;
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                type = 10;
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                type = 11;
                break;
            case Manifest.permission.RECORD_AUDIO:
                type = 12;
                break;
        }

        String title = "";
        String desc = "";
        String dialog_desc = "";
        // Icon and background stay null in the default branch, so an unrecognized permission gets
        // no drawables.
        Drawable icon = null;
        Drawable bg = null;

        switch (type) {
            case 1://存储权限
                title = res.getString(R.string.ep_storage_pms_name);
                desc = res.getString(R.string.ep_storage_pms_desc_name);
                dialog_desc = isNewStyle ? res.getString(R.string.ep_storage_pms_warning_desc1) : res.getString(R.string.ep_storage_pms_warning_desc2);

                icon = res.getDrawable(R.drawable.pms_icon_storage);
                bg = res.getDrawable(R.drawable.pms_bg_stroage);
                break;
            case 2://相机权限
                title = res.getString(R.string.ep_camera_pms_name);
                desc = res.getString(R.string.ep_camera_pms_desc_name);
                dialog_desc = isNewStyle ? res.getString(R.string.ep_camera_pms_warning_desc1) : res.getString(R.string.ep_camera_pms_warning_desc2);

                icon = res.getDrawable(R.drawable.pms_icon_camera);
                bg = res.getDrawable(R.drawable.pms_bg_camera);
                break;
            case 3://手机权限
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                title = res.getString(R.string.ep_device_pms_name);
                desc = res.getString(R.string.ep_device_pms_desc_name);
                dialog_desc = isNewStyle ? res.getString(R.string.ep_device_pms_warning_desc1) : res.getString(R.string.ep_device_pms_warning_desc2);

                icon = res.getDrawable(R.drawable.pms_icon_phone);
                bg = res.getDrawable(R.drawable.pms_bg_phone);
                break;
            case 10:
            case 11:
                title = res.getString(R.string.ep_location_pm_name);
                desc = res.getString(R.string.ep_location_pm_desc_name);
                dialog_desc = isNewStyle ? res.getString(R.string.ep_location_pm_warning_desc1) : res.getString(R.string.ep_location_pm_warning_desc2);

                icon = res.getDrawable(R.drawable.pms_icon_location);
                bg = res.getDrawable(R.drawable.pms_bg_location);
                break;
            case 12:
                title = res.getString(R.string.ep_audio_pms_name);
                desc = res.getString(R.string.ep_audio_pms_desc_name);
                dialog_desc = isNewStyle ? res.getString(R.string.ep_audio_pms_warning_desc1) : res.getString(R.string.ep_audio_pms_warning_desc2);

                icon = res.getDrawable(R.drawable.pms_icon_audio);
                bg = res.getDrawable(R.drawable.pms_bg_audio);
                break;
            default:
                title = res.getString(R.string.ep_default_pms_name);
                desc = res.getString(R.string.ep_default_pms_desc_name);
                // The default group has no second-variant warning text, so with any showStyle
                // other than 1 its content is empty.
                dialog_desc = isNewStyle ? res.getString(R.string.ep_default_pms_warning_desc1) : "";
                break;
        }

        DialogUiConfig result = new DialogUiConfig();
        // With showStyle 1 the title is the group name, e.g. the camera name for CAMERA. Otherwise
        // it is the shared ep_pms_desc_title header, and the group name goes unused.
        result.title = !isNewStyle ? res.getString(R.string.ep_pms_desc_title) : title;
        // Only name gets the app name substituted; content is passed through as the resource text.
        result.name = desc.replaceAll(APP_NAME_PLACEHOLDER, appName);
        result.content = dialog_desc;
        result.icon = icon;
        result.background = bg;
        return result;
    }

    /**
     * 展示隐私协议弹窗
     */
    static void showPrivacyDialog(FragmentActivity act, PrivacyConfig privacyConfig, OnPrivacyCallback privacyCallback) {
        // Unlike the permission dialogs, each early return here is logged.
        if (ActivityStateUtils.isActivityInvalid(act)) {
            EPermissionLogger.log("method: showPrivacyDialog, activity == null");
            return;
        }

        FragmentManager fm = act.getSupportFragmentManager();
        if (fm == null) {
            EPermissionLogger.log("method: showPrivacyDialog, FragmentManager == null");
            return;
        }

        // Wraps the caller's OnPrivacyCallback so every click is tracked and, on agreement, the
        // SDK's own state is updated before the caller is told. The anonymous class captures act
        // and privacyCallback, so the dialog holding it keeps both reachable.
        InnerPrivacyCallback innerPrivacyCallback = new InnerPrivacyCallback() {
            @Override
            public void onPositiveClick(View v) {
                // Agreement is stored under show_privacy_agreement_key as false and in
                // PermissionRequestHelper before the dialog is dismissed, so the caller's
                // callbacks run with that state already set. The caller then receives onAgreeClick
                // followed by onPrivacyAndProtocolAgreed.
                TrackUtils.trackClick(act, "privacy_dialog", "#known");
                TrackUtils.trackExposure(act);
                SharedPrefsUtils.putBoolean("show_privacy_agreement_key", false);
                PermissionRequestHelper.setPrivacyAgreed(true);
                PermissionDialogHelper.dismissDialogByTag(act, "PmsPrivacyDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                }
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onNegativeClick(View v) {
                // With interceptDisagree set and a callback present, the caller handles
                // disagreement, and this code neither dismisses the dialog nor shows the warning.
                // Otherwise the privacy warning dialog is added while the privacy dialog stays;
                // the warning's buttons dismiss both.
                if (privacyCallback != null && privacyConfig != null
                        && privacyConfig.privacyUIConfig != null && privacyConfig.privacyUIConfig.interceptDisagree) {
                    TrackUtils.trackClick(act, "privacy_dialog", "#disagree");
                    privacyCallback.onDisagreeClick();
                } else {
                    TrackUtils.trackClick(act, "privacy_dialog", "#close");
                    showPrivacyWarningDialog(act, privacyConfig, privacyCallback);
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                TrackUtils.trackClick(act, "privacy_dialog", "#privacy");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                TrackUtils.trackClick(act, "privacy_dialog", "#protocol");
                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }
        };

        try {
            // The same replace-by-tag step as the permission dialogs, under PmsPrivacyDialog,
            // which is also the tag the callbacks dismiss.
            AbstractPmsDialog dismissPrivacyDialog = (AbstractPmsDialog) fm.findFragmentByTag("PmsPrivacyDialog");
            if (dismissPrivacyDialog != null && dismissPrivacyDialog.isShowing()) {
                dismissPrivacyDialog.dismissAllowingStateLoss();
            }

            AbstractPmsDialog privacyDialog = null;
            // A dialog supplied in privacyUIConfig.dialog takes precedence. The default
            // PmsPrivacyDialog gets the whole PrivacyConfig, which may be null.
            if (privacyConfig != null && privacyConfig.privacyUIConfig != null) {
                privacyDialog = privacyConfig.privacyUIConfig.dialog;
            }
            if (privacyDialog == null) {
                PmsPrivacyDialog defaultPrivacyDialog = new PmsPrivacyDialog();
                privacyDialog = defaultPrivacyDialog;
                defaultPrivacyDialog.setPrivacyConfig(privacyConfig);
            }
            privacyDialog.mInnerConfirmClickListener = innerPrivacyCallback;

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(privacyDialog, "PmsPrivacyDialog");
            transaction.commitAllowingStateLoss();

            // 埋点 - 隐私协议展示
            TrackUtils.trackShow(act, "privacy_dialog");
        } catch (Throwable e) {
            e.printStackTrace();
            // Unlike the permission dialogs, a failure here is reported through onError when a
            // callback is set, including one thrown by tracking after the commit.
            if (privacyCallback != null) {
                privacyCallback.onError();
            }
        }
    }

    /**
     * 在屏幕顶部展示权限说明的提示弹窗
     */
    static Dialog showHintDialog(Activity act, PermissionInfo permission) {
        // Returns null and shows nothing when showHint is off or descriptionStyle is unset.
        // descriptionStyle comes from the caller or from the defaults showWarningDialog writes.
        if (act == null) {
            return null;
        }
        if (permission == null) {
            return null;
        }
        if (!permission.showHint) {
            return null;
        }
        //自定义样式
        DialogUiConfig customPermissionName = permission.descriptionStyle;
        if (customPermissionName == null) {
            return null;
        }
        // A plain Dialog, not a fragment, so the FragmentManager does not track it and the caller
        // must dismiss the returned object.
        Dialog hintDialog = new Dialog(act, R.style.PopupDialogNormal) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.pms_dialog_hint);
                if (getWindow() != null) {
                    // The width comes from the system display metrics, not the activity window. If
                    // the screen is 1080 px wide and dp2px turns 15 dp into 45 px, the dialog is
                    // 1035 px wide, pinned to the top and offset 40 dp down.
                    int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
                    WindowManager.LayoutParams attributes = getWindow().getAttributes();
                    attributes.gravity = Gravity.TOP;
                    attributes.y = DensityUtils.dp2px(act, 40.0F);
                    attributes.width = screenWidth - DensityUtils.dp2px(act, 15.0F);
                    getWindow().setAttributes(attributes);
                }
                TextView tvTitle = (TextView) findViewById(R.id.tv_pms_hint_title);
                TextView tvContent = (TextView) findViewById(R.id.tv_pms_hint_content);
                // Only title and content of the style are shown; its name, icon and background are
                // not used here.
                tvTitle.setText(permission.descriptionStyle.title);
                tvContent.setText(permission.descriptionStyle.content);
            }
        };
        // Not cancelable, so back presses and outside touches leave it up until the returned
        // Dialog is dismissed.
        hintDialog.setCancelable(false);
        hintDialog.show();
        return hintDialog;
    }

    /**
     * 展示隐私协议二次提示弹窗
     */
    private static void showPrivacyWarningDialog(FragmentActivity act,
                                                 PrivacyConfig privacyConfig,
                                                 OnPrivacyCallback privacyCallback) {
        // Private and reached only from the privacy dialog's negative button. Its log messages
        // name this method separately.
        if (ActivityStateUtils.isActivityInvalid(act)) {
            EPermissionLogger.log("method: showPrivacyWarningDialog, activity == null");
            return;
        }

        FragmentManager fm = act.getSupportFragmentManager();
        if (fm == null) {
            EPermissionLogger.log("method: showPrivacyWarningDialog, FragmentManager == null");
            return;
        }

        InnerPrivacyCallback innerPrivacyCallback = new InnerPrivacyCallback() {
            @Override
            public void onPositiveClick(View v) {
                // Agreeing here stores the same state as the first dialog and dismisses both the
                // privacy dialog and this warning. It then calls onAgreeClick and
                // onPrivacyAndProtocolAgreed.
                TrackUtils.trackClick(act, "privacy_warning_dialog", "#agree");
                TrackUtils.trackExposure(act);
                SharedPrefsUtils.putBoolean("show_privacy_agreement_key", false);
                PermissionRequestHelper.setPrivacyAgreed(true);
                PermissionDialogHelper.dismissDialogByTag(act, "PmsPrivacyDialog");
                PermissionDialogHelper.dismissDialogByTag(act, "PmsPrivacyWarningDialog");
                if (privacyCallback != null) {
                    privacyCallback.onAgreeClick();
                }
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }

            @Override
            public void onNegativeClick(View v) {
                // Disagreeing dismisses both dialogs before the caller gets onDisagreeClick.
                TrackUtils.trackClick(act, "privacy_warning_dialog", "#disagree");
                PermissionDialogHelper.dismissDialogByTag(act, "PmsPrivacyDialog");
                PermissionDialogHelper.dismissDialogByTag(act, "PmsPrivacyWarningDialog");
                if (privacyCallback != null) {
                    privacyCallback.onDisagreeClick();
                }
            }

            @Override
            public void onPrivacyPolicyClick() {
                TrackUtils.trackClick(act, "privacy_warning_dialog", "#privacy");
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyPolicyClick();
                }
            }

            @Override
            public void onUserProtocolClick() {
                TrackUtils.trackClick(act, "privacy_warning_dialog", "#protocol");
                if (privacyCallback != null) {
                    privacyCallback.onUserProtocolClick();
                }
            }

            @Override
            public void onPrivacyAndProtocolAgreed() {
                if (privacyCallback != null) {
                    privacyCallback.onPrivacyAndProtocolAgreed();
                }
            }
        };

        try {
            // Replaces a visible warning from an earlier decline, so repeated declines do not
            // stack warnings under this tag.
            AbstractPmsDialog dismissPrivacyDialog = (AbstractPmsDialog) fm.findFragmentByTag("PmsPrivacyWarningDialog");
            if (dismissPrivacyDialog != null && dismissPrivacyDialog.isShowing()) {
                dismissPrivacyDialog.dismissAllowingStateLoss();
            }
            AbstractPmsDialog pmsDialog = null;
            // A dialog in privacyWarningUIConfig.dialog is used as is. The default dialog gets
            // privacyWarningUIConfig, which may be null, and gets no config at all when
            // privacyConfig is null.
            if (privacyConfig != null && privacyConfig.privacyWarningUIConfig != null) {
                pmsDialog = privacyConfig.privacyWarningUIConfig.dialog;
            }
            if (pmsDialog == null) {
                PmsPrivacyWarningDialog warningDialog = new PmsPrivacyWarningDialog();
                pmsDialog = warningDialog;
                if (privacyConfig != null) {
                    warningDialog.setUiConfig(privacyConfig.privacyWarningUIConfig);
                }
            }
            pmsDialog.mInnerConfirmClickListener = innerPrivacyCallback;

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(pmsDialog, "PmsPrivacyWarningDialog");
            transaction.commitAllowingStateLoss();

            // 埋点 - 隐私二次协议展示
            TrackUtils.trackShow(act, "privacy_warning_dialog");
        } catch (Throwable e) {
            e.printStackTrace();
            // As with the privacy dialog, failures reach the caller through onError.
            if (privacyCallback != null) {
                privacyCallback.onError();
            }
        }
    }

    /**
     * 显示去系统设置的提示弹窗
     */
    static void showSettingDialog(FragmentActivity act,
                                  int layoutType,
                                  PermissionInfo permission,
                                  OnConfirmClickListener mInnerConfirmClickListener) {
        // Follows the same flow as showWarningDialog, keyed on iconStyle and the PmsSettingDialog
        // tag, with texts from buildSettingUiConfig. The default dialog gets no setLayoutType
        // call, so layoutType only affects text choice and tracking.
        if (mInnerConfirmClickListener == null) {
            EPermissionLogger.log("method:showSettingDialog, listener == null");
            return;
        }
        if (ActivityStateUtils.isActivityInvalid(act)) {
            return;
        }
        if (permission == null) {
            return;
        }

        FragmentManager fm = act.getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        try {
            // 隐藏之前的
            AbstractPmsDialog dismissFragment;
            dismissFragment = (AbstractPmsDialog) fm.findFragmentByTag("PmsSettingDialog");
            if (dismissFragment != null && dismissFragment.isShowing()) {
                dismissFragment.dismissAllowingStateLoss();
            }

            DialogUiConfig defaultDialogUiConfig = buildSettingUiConfig(act, permission, layoutType);
            // 自定义样式
            if (permission.iconStyle == null) {
                // Writes the defaults into iconStyle, which stays set on the PermissionInfo, so
                // later calls treat them like a custom style.
                permission.iconStyle = defaultDialogUiConfig;
            }

            DialogUiConfig customIconStyle = permission.iconStyle;
            // A dialog supplied through iconStyle.dialog is used without setUiConfig. Only the
            // default PmsSettingDialog receives the style.
            AbstractPmsDialog pmsDialog = customIconStyle != null ? customIconStyle.dialog : null;
            if (pmsDialog == null) {
                PmsSettingDialog settingDialog = new PmsSettingDialog();
                pmsDialog = settingDialog;
                settingDialog.setUiConfig(permission.iconStyle);
            }

            pmsDialog.mInnerConfirmClickListener = mInnerConfirmClickListener;
            pmsDialog.mDefaultUiConfig = defaultDialogUiConfig;

            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(pmsDialog, "PmsSettingDialog");
            transaction.commitAllowingStateLoss();

            // 埋点 - 系统设置请求显示
            if (permission.getPermissionNames() != null && permission.getPermissionNames().length > 0) {
                for (String s : permission.getPermissionNames()) {
                    // One setting_dialog show event per permission name, as in showWarningDialog.
                    TrackUtils.trackPermissionShow(act, s, "setting_dialog", layoutType, permission.description);
                }
            }
        } catch (Throwable e) {
            // A failure is only printed; no callback reports it.
            e.printStackTrace();
        }
    }
}
