package com.galdetix.permissionsdk.callback;

public interface IPermissionCheckCallback {
    void onCheckResult(String[] grantedPermissions, String[] deniedPermissions);
}
