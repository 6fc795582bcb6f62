package com.galdetix.permissionsdk.bean;

import permission.ui.dialog.style.config.PermissionUiConfig;

/**
 * One permission request: a single permission or a group, its name, its required and granted
 * flags, with the dialog and the in-page texts.
 */
public class PermissionItem {
    public String permissionName;
    public String[] permissionNames;
    public boolean requiredFlag;
    public boolean grantedFlag;
    public String description;
    public PermissionUiConfig descriptionStyle;
    public PermissionUiConfig iconStyle;

    public String[] getPermissions() {
        if (permissionNames != null && permissionNames.length > 0) {
            return permissionNames;
        }
        return permissionName == null ? new String[0] : new String[]{permissionName};
    }
}
