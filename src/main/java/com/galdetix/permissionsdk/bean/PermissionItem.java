package com.galdetix.permissionsdk.bean;

import permission.ui.dialog.style.config.PermissionUiConfig;

/**
 * One permission request: a single permission (OooO00o) or a group (OooO0O0), its name (OooO0oO),
 * its required (OooO0OO) and granted (OooO0Oo) flags, with the dialog (OooO0oo)
 * and the in-page (OooO) texts.
 */
public class PermissionItem {
    public String OooO00o;
    public String[] OooO0O0;
    public boolean OooO0OO;
    public boolean OooO0Oo;
    public String OooO0oO;
    public PermissionUiConfig OooO0oo;
    public PermissionUiConfig OooO;

    public String[] getPermissions() {
        if (OooO0O0 != null && OooO0O0.length > 0) {
            return OooO0O0;
        }
        return OooO00o == null ? new String[0] : new String[]{OooO00o};
    }
}
