/*
 * Handles the outcome of one system permission request in the sequential flow (request mode 1). It
 * closes the hint dialog and reports each granted or denied name to PermissionStatistics with the
 * bean's description. It then records the bean in PermissionRequestHelper's shared granted or
 * denied list, removes it from the pending list and asks PermissionRequestHelper to process the
 * next bean. The one exception is a dangerous bean that is permanently denied when no rationale
 * was available before the request: the settings dialog is opened instead, and
 * SettingDialogClickListener finishes the step.
 */
package com.galdetix.epermission;

import permission.sdk.core.util.PermissionStatistics;

import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.callback.PermissionResultCallback;
import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.callback.IPermissionCallback;

import java.util.List;

/**
 * 基于对话框实现的权限请求结果回调。
 * 处理权限请求后的校验、上报、下一次权限请求逻辑。
 */
class DialogPermissionCallback extends PermissionResultCallback {
    final Dialog val$hintDialog;
    final FragmentActivity val$activity;
    final String val$source;
    final PermissionInfo val$info;
    final List val$permissions;
    final IPermissionCallback val$callback;
    final boolean val$shouldShowRationale;

    /**
     * Takes the values requestWithRationale had at the moment of the request; the pending list is
     * shared with the flow and is changed in place.
     */
    DialogPermissionCallback(Dialog hintDialog, FragmentActivity activity, String source, PermissionInfo info, List permissions, IPermissionCallback callback, boolean shouldShowRationale) {
        val$hintDialog = hintDialog;
        val$activity = activity;
        val$source = source;
        val$info = info;
        val$permissions = permissions;
        val$callback = callback;
        val$shouldShowRationale = shouldShowRationale;
    }


    @Override
    public void onPermissionsDenied(List<String> list, List<String> list2) {
        if (val$hintDialog != null) {
            val$hintDialog.dismiss();
        }
        if (list != null) {
            // The permanent-denial state is computed once for the whole denied group, so all names
            // in this bean are reported as Denied, or all as Refused.
            val$info.deniedFlag = PermissionRequestHelper.isPermanentlyDenied(val$activity, list.toArray(new String[0]));
            for (String deniedPermissionName : list) {
                if (val$info.deniedFlag) {
                    PermissionStatistics.reportPermissionDenied(val$activity, val$source, deniedPermissionName, 1, val$info.description);
                } else {
                    PermissionStatistics.reportPermissionRefused(val$activity, val$source, deniedPermissionName, 1, val$info.description);
                }
            }
        }

        // If the denied list is null, deniedFlag keeps whatever value the bean already had, and
        // that value still picks the branch below.
        if (val$info.deniedFlag) {
            // A permanent denial moves straight on unless the bean is dangerous and the rationale
            // was false before the request; only that case reaches the settings dialog.
            if (!val$info.dangerousFlag || val$shouldShowRationale) {
                PermissionRequestHelper.deniedPermissions.add(val$info);
                val$permissions.remove(val$info);
                PermissionRequestHelper.processNextPermission(val$activity, "", val$callback, val$permissions, 1);
            } else {
                // The bean stays in the pending list while the dialog is up; one of the listener's
                // buttons later records it and continues the flow, and the listener gets the
                // denied names to report.
                PermissionDialogHelper.showSettingDialog(val$activity, 1, val$info, new SettingDialogClickListener(this, list));
            }
        } else {
            PermissionRequestHelper.deniedPermissions.add(val$info);
            val$permissions.remove(val$info);
            PermissionRequestHelper.processNextPermission(val$activity, "", val$callback, val$permissions, 1);
        }
    }

    @Override
    public void onPermissionsGranted(List<String> list) {
        if (val$hintDialog != null) {
            val$hintDialog.dismiss();
        }
        if (list != null) {
            for (String grantedPermissionName : list) {
                PermissionStatistics.reportPermissionGranted(val$activity, val$source, grantedPermissionName, 1, val$info.description);
            }
        }
        // The bean counts as granted even when no granted names are passed.
        PermissionRequestHelper.grantedPermissions.add(val$info);
        val$permissions.remove(val$info);
        PermissionRequestHelper.processNextPermission(val$activity, "", val$callback, val$permissions, 1);
    }
}
