/*
 * Handles the two buttons of the settings dialog that DialogPermissionCallback opens for a
 * permanently denied dangerous bean in the sequential flow (mode 1). Both buttons report each
 * denied name with the bean's description. The negative button closes the dialog, records the bean
 * as denied and continues the flow. The positive button hands the bean to requestFromSettings,
 * which closes the dialog and continues the flow once settings returns. The activity, bean,
 * pending list and callback are read from the DialogPermissionCallback instance.
 */
package com.galdetix.epermission;

import permission.sdk.core.util.PermissionStatistics;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

/**
 * 设置对话框点击监听器。
 * 处理去设置与不去设置按钮的点击逻辑。
 */
class SettingDialogClickListener implements OnConfirmClickListener {
    final DialogPermissionCallback this$0;
    /**
     * Holds the denied permission names for reporting, not the pending bean list held by the
     * callback.
     */
    final List val$permissions;

    SettingDialogClickListener(DialogPermissionCallback callback, List permissions) {
        this$0 = callback;
        val$permissions = permissions;
    }

    @Override
    public void onNegativeClick(View view) {
        for (String permission : (List<String>) val$permissions) {
            PermissionStatistics.reportSettingEvent(this$0.val$activity, permission, "setting_dialog", "#not_setting", 1, this$0.val$info.description);
        }
        PermissionDialogHelper.dismissDialogByTag(this$0.val$activity, "PmsSettingDialog");
        // The bean leaves the pending list only here or in requestFromSettings, so the flow
        // resumes only after a button is clicked.
        PermissionRequestHelper.deniedPermissions.add(this$0.val$info);
        this$0.val$permissions.remove(this$0.val$info);
        PermissionRequestHelper.processNextPermission(this$0.val$activity, "", this$0.val$callback, this$0.val$permissions, 1);
    }

    @Override
    public void onPositiveClick(View view) {
        for (String permission : (List<String>) val$permissions) {
            PermissionStatistics.reportSettingEvent(this$0.val$activity, permission, "setting_dialog", "#go_setting", 1, this$0.val$info.description);
        }
        PermissionRequestHelper.requestFromSettings(this$0.val$activity, 1, this$0.val$info, this$0.val$permissions, this$0.val$callback);
    }
}
