/*
 * Handles the answer to the storage permission request made by SavePicPermissionCallback, using
 * the owner's path and save callback.
 */
package com.hs.calendar.share;

import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.callback.IPermissionCallback;

class SavePicPermissionResultCallback implements IPermissionCallback {
    private final SavePicPermissionCallback owner;

    SavePicPermissionResultCallback(SavePicPermissionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestPermissionResult(PermissionInfo[] permissionInfos, PermissionInfo[] permissionInfos1, boolean b) {
        // Uses the same grant test as the check step and ignores the boolean flag. A denial calls
        // onRejected rather than onSaveFailed.
        if (permissionInfos != null && permissionInfos.length > 0 && (permissionInfos1 == null || permissionInfos1.length <= 0)) {
            ShareHelper.saveImageToGallery(owner.path, owner.callback);
        } else {
            if (owner.callback != null) {
                owner.callback.onRejected();
            }
        }
    }
}
