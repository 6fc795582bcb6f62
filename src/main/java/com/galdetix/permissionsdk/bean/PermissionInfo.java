/*
 * Plain data holder for one permission or permission group shown to the user: its reason text,
 * state flags, and the styles for its icon and reason text.
 */
package com.galdetix.permissionsdk.bean;

import android.text.TextUtils;

import pms.sdk.privacy.model.config.PrivacyStyle;

public class PermissionInfo {
    //权限依据
    public String description;
    //是否启用权限
    public boolean isOpenFlag;
    //是否授予权限
    public boolean isGrantedFlag;
    //是否拒绝权限
    public boolean isDeniedFlag;
    //是否敏感权限
    public boolean isDangerousFlag;

    /**
     * 权限名称
     */
    public String permissionName;

    /**
     * 权限组名
     */
    public String[] permissionNames;

    /**
     * 图标样式
     */
    public PrivacyStyle iconStyle;

    /**
     * 权限依据的文本设置。
     */
    public PrivacyStyle descriptionStyle;

    /**
     * Returns the group array when it has entries, otherwise wraps the single name, otherwise
     * null. For example, an empty permissionNames with permissionName "A" gives {"A"}.
     */
    public String[] getPermissionNames() {
        if (permissionNames != null && permissionNames.length > 0) {
            return this.permissionNames;
        } else if (!TextUtils.isEmpty(permissionName)) {
            return new String[]{permissionName};
        }
        return null;
    }

}
