/*
 * Handles the warning dialog shown after the first denial of a dismissOnBack item in the
 * sequential flow. Confirming records the click and asks for the same item again, tagged with the
 * warning flow for statistics.
 */
package com.galdetix.epermission;

import android.view.View;

import com.galdetix.permissionsdk.listener.OnConfirmClickListener;

import java.util.List;

import permission.support.common.util.PermissionStatistics;

class WarningDialogListener implements OnConfirmClickListener {
    final SequentialPermissionCallback owner;
    final List list;
    WarningDialogListener(SequentialPermissionCallback owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void onPositiveClick(View view) {
        SequentialPermissionCallback outer = owner;
        // Null-guarded because the owner can pass a null denied list here.
        if (list != null) {
            for (String item : (List<String>) list) {
                PermissionStatistics.statisticalFollowedSettingDialogClick(
                        outer.activity, item,
                        "warning_dialog",
                        "#known",
                        1, outer.info.title
                );
            }
        }

        EpermissionDialogs.dismissDialogByTag(outer.activity, "PmsWarningDialog");
        // The current item stays pending, so it is requested again
        PermissionHelper2.processNext(
                outer.activity, "#warning_dialog",
                outer.callback, outer.pending, 1);
    }

    @Override
    public void onNegativeClick(View view) {
    }
}
