/*
 * Handles the answer to one sequential-flow prompt for a single PermissionInfo. A grant records
 * the item and advances. A denial that can still be asked either advances, or for dismissOnBack
 * items first shows a one-time warning. A permanent denial offers the settings dialog. The pending
 * list is the flow's own list, so removals made here are what move processNext on to the next
 * item.
 */
package com.galdetix.epermission;

import androidx.fragment.app.FragmentActivity;

import com.galdetix.epermission.callback.PermissionResultCallback;
import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.callback.IPermissionCallback;

import java.util.List;

import permission.support.common.util.PermissionStatistics;

class SequentialPermissionCallback extends PermissionResultCallback {
    final FragmentActivity activity;
    final String tag;
    final PermissionInfo info;
    /**
     * The same list object the flow uses; the dialog listeners reach it through this owner.
     */
    final List pending;
    final IPermissionCallback callback;

    SequentialPermissionCallback(FragmentActivity activity, String tag, PermissionInfo info, List pending, IPermissionCallback callback) {
        this.activity = activity;
        this.tag = tag;
        this.info = info;
        this.pending = pending;
        this.callback = callback;
    }

    @Override
    public void onPermissionsDenied(List<String> denied, List<String> granted) {
        boolean shouldShow = false;
        if (denied != null) {
            // True means the system can still show the prompt, so the item can be requested again.
            // False means a permanent denial, where the user is offered the settings dialog, or no
            // denied list.
            shouldShow = PermissionHelper2.shouldShowRationale(activity, denied.toArray(new String[0]));
            for (String permission : denied) {
                if (shouldShow) {
                    PermissionStatistics.statisticalFilterCallingRequestPermission(
                        activity, tag, permission,
                        1, info.title
                    );
                } else {
                    PermissionStatistics.statisticalPermanentlyDeniedPermission(
                        activity, tag, permission,
                        1, info.title
                    );
                }
            }
        }
        // Permanent denial: the settings dialog listener decides whether the item is marked denied
        // or retried from settings.
        if (denied != null && !shouldShow) {
            EpermissionDialogs.showSettingDialog(
                activity, 1, info, new SettingDialogListener(this, denied));
        } else {
            if (!info.dismissOnBack) {
            PermissionHelper2.deniedList.add(info);
            pending.remove(info);
            PermissionHelper2.processNext(
                activity, "",
                callback, pending, 1
            );
            } else {
                // The warning dialog is shown once; the next denial moves on
                if (info.cancelable) {
                    info.cancelable = false;
                    PermissionHelper2.deniedList.add(info);
                    pending.remove(info);
                    PermissionHelper2.processNext(
                            activity, "",
                            callback, pending, 1
                    );
                }else{
                    // Example: with cancelable starting false, the first denial sets it true and
                    // shows the warning, and the next denial finds it true, resets it to false and
                    // marks the item denied; the field itself is the toggle.
                    info.cancelable = true;
                    EpermissionDialogs.showWarningDialog(
                        activity, 1, info, new WarningDialogListener(this, denied));
                }
            }
        }
    }

    @Override
    public void onPermissionsGranted(List<String> granted) {
        if (granted != null) {
            for (String permission : granted) {
                PermissionStatistics.statisticalGrantedPermission(
                    activity, tag, permission,
                    1, info.title
                );
            }
        }
        // The grant removes the item, so processNext moves on to the next one.
        PermissionHelper2.grantedList.add(info);
        pending.remove(info);
        PermissionHelper2.processNext(
            activity, "",
            callback, pending, 1
        );
    }
}
