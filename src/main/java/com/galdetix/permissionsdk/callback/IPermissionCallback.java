package com.galdetix.permissionsdk.callback;

import com.galdetix.permissionsdk.bean.PermissionInfo;

public interface IPermissionCallback {
    void onRequestPermissionResult(PermissionInfo[] allowedPermissionInfos, PermissionInfo[] refusedPermissionInfos, boolean isAllGranted);
}
