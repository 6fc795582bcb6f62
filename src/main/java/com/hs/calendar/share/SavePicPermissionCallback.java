/*
 * Connects the storage permission check to saving an image into the gallery. If the check reports
 * nothing missing, the image at path is copied right away. Otherwise a storage permission request
 * is made, and its answer goes to a SavePicPermissionResultCallback that reads path and callback
 * from this object.
 */
package com.hs.calendar.share;

import androidx.fragment.app.FragmentActivity;

import com.hs.calendar.permission.PermissionHelper;
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback;

class SavePicPermissionCallback implements IPermissionCheckCallback {

    final String path;
    final ISavePicCallback callback;
    private final FragmentActivity activity;

    SavePicPermissionCallback(String path, ISavePicCallback callback, FragmentActivity activity) {
        this.path = path;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onCheckResult(String[] permissions, String[] noPermissions) {
        // The permission counts as granted only if the checked list is non-empty and the missing
        // list is null or empty, so an empty checked list leads to a request.
        if (permissions != null && permissions.length > 0 && (noPermissions == null || noPermissions.length <= 0)) {
            ShareHelper.saveImageToGallery(path, callback);
        } else {
            PermissionHelper.INSTANCE.requestStoragePermission(activity, new SavePicPermissionResultCallback(this));
        }
    }
}
