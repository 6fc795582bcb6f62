/*
 * Handles the two buttons of the settings dialog shown after a permanent denial in the sequential
 * flow. Declining records the item as denied and advances. Accepting passes the item to
 * showPermissionSetting, which opens the system settings and continues from there.
 */
package com.galdetix.epermission;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

import permission.support.common.util.PermissionStatistics;

class SettingDialogListener implements OnConfirmClickListener {
    final SequentialPermissionCallback owner;
    /**
     * Denied permission names, cast to strings when iterated; the owner only builds this listener
     * when that list is non-null.
     */
    final List list;

    SettingDialogListener(SequentialPermissionCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onNegativeClick(View view) {
        SequentialPermissionCallback outer = owner;
        for (String item : (List<String>)list) {
            PermissionStatistics.statisticalFollowedSettingDialogClick(
                outer.activity, item,
                "setting_dialog",
                "#not_setting",
                1, outer.info.title
            );
        }
        EpermissionDialogs.dismissDialogByTag(outer.activity, "PmsSettingDialog");
        // This path removes the item, so unlike the settings route it is not asked again.
        PermissionHelper2.deniedList.add(outer.info);
        outer.pending.remove(outer.info);
        PermissionHelper2.processNext(
            outer.activity, "",
            outer.callback, outer.pending, 1
        );
    }

    @Override
    public void onPositiveClick(View view) {
        SequentialPermissionCallback outer = owner;
        for (String item : (List<String>)list) {
            PermissionStatistics.statisticalFollowedSettingDialogClick(
                outer.activity, item,
                "setting_dialog",
                "#go_setting",
                1,
                outer.info.title
            );
        }
        PermissionHelper2.showPermissionSetting(outer.activity,
            1,
            outer.info, outer.pending, outer.callback);
    }
}
