/*
 * Bridges a caller that exchanges JSON strings and reflective callbacks with the EPermission
 * library. requestPermission parses a JSON list of NewsPermissionItemShell and converts each item
 * into a PermissionInfo. Each PermissionInfo gets two PermissionUiConfig styles whose dialog
 * fields hold a PmsSettingDialogShell and a PmsWarningDialogShell built from the item's UI
 * settings. The array is then handed to EPermission.requestPermission. When the library reports
 * back, the granted and refused PermissionInfo arrays are converted into shells again, and
 * onCallback serializes them and invokes onRequestPermissionResult(String, String) on the caller's
 * object, falling back to onError(). The class has no fields, so each request's data and callback
 * target travel only through parameters and the anonymous callback.
 */
package com.quavinex.pluginsdk.tool.permission;

import permission.sdk.core.ui.config.PermissionUiConfig;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.reflect.TypeToken;
import com.galdetix.epermission.EPermission;
import com.galdetix.permissionsdk.bean.PermissionInfo;
import com.galdetix.permissionsdk.callback.IPermissionCallback;
import com.quavinex.pluginsdk.annotation.KeepClass;
import com.quavinex.pluginsdk.utils.JsonUtils;
import com.quavinex.pluginsdk.utils.ReflectUtils;

import java.lang.reflect.Type;
import java.util.List;

@KeepClass
public class PermissionDelegatorImp {
    /**
     * Converts a library PermissionInfo into the shell form reported to the caller, renaming
     * fields on the way: deniedFlag to isForeverReject, requiredFlag to isNecessary,
     * permissionNames to pmsGroup, permissionName to pmsValue and description to scene. A null
     * input gives null. The mapping mirrors getRealPermissionItem and must be kept in step with
     * it.
     */
    private NewsPermissionItemShell getNewsPermissionItem(PermissionInfo permissionItem) {
        if (permissionItem != null) {
            NewsPermissionItemShell newsPermissionItem = new NewsPermissionItemShell();
            newsPermissionItem.isForeverReject = permissionItem.deniedFlag;
            newsPermissionItem.isNecessary = permissionItem.requiredFlag;
            newsPermissionItem.isShowRuntimeWarningDialog = permissionItem.isShowRuntimeWarningDialog;
            newsPermissionItem.pmsGroup = permissionItem.permissionNames;
            newsPermissionItem.pmsValue = permissionItem.permissionName;
            newsPermissionItem.runtimeWarningDialogHadShow = permissionItem.runtimeWarningDialogHadShow;
            newsPermissionItem.scene = permissionItem.description;
            // Reads the fields of the style object itself, not of the dialog attached to its
            // dialog field. A null style leaves the shell's config null.
            if (permissionItem.iconStyle != null) {
                newsPermissionItem.settingUiConfig = getNewsPermissionUiConfig(permissionItem.iconStyle);
            }
            if (permissionItem.descriptionStyle != null) {
                newsPermissionItem.warningUiConfig = getNewsPermissionUiConfig(permissionItem.descriptionStyle);
            }
            return newsPermissionItem;
        }
        return null;
    }

    /**
     * Copies all 15 UI settings one by one and returns null for null input. icon and background
     * are assigned by reference, so both configs point at the same objects. A field added to
     * either config class needs a line here and in getRealPermissionUiConfig.
     */
    private NewsPermissionUiConfigShell getNewsPermissionUiConfig(PermissionUiConfig uiConfig) {
        if (uiConfig != null) {
            NewsPermissionUiConfigShell newsPermissionUiConfig = new NewsPermissionUiConfigShell();
            newsPermissionUiConfig.subTitle = uiConfig.subTitle;
            newsPermissionUiConfig.content = uiConfig.content;
            newsPermissionUiConfig.icon = uiConfig.icon;
            newsPermissionUiConfig.background = uiConfig.background;
            newsPermissionUiConfig.title = uiConfig.title;
            newsPermissionUiConfig.positiveBtnBackgroundRes = uiConfig.positiveBtnBackgroundRes;
            newsPermissionUiConfig.positiveBtnBackgroundColor = uiConfig.positiveBtnBackgroundColor;
            newsPermissionUiConfig.positiveBtnBackgroundRadius = uiConfig.positiveBtnBackgroundRadius;
            newsPermissionUiConfig.positiveBtnText = uiConfig.positiveBtnText;
            newsPermissionUiConfig.positiveBtnTextColor = uiConfig.positiveBtnTextColor;
            newsPermissionUiConfig.negativeBtnBackgroundRes = uiConfig.negativeBtnBackgroundRes;
            newsPermissionUiConfig.negativeBtnBackgroundColor = uiConfig.negativeBtnBackgroundColor;
            newsPermissionUiConfig.negativeBtnBackgroundRadius = uiConfig.negativeBtnBackgroundRadius;
            newsPermissionUiConfig.negativeBtnText = uiConfig.negativeBtnText;
            newsPermissionUiConfig.negativeBtnTextColor = uiConfig.negativeBtnTextColor;
            return newsPermissionUiConfig;
        }
        return null;
    }

    /**
     * Inverse of getNewsPermissionItem, with one difference: both styles are always created, each
     * carrying a dialog, even when the shell has no UI config. In that case the dialog's config
     * stays null, its setupUi returns early, and the layout shows as inflated.
     */
    private PermissionInfo getRealPermissionItem(NewsPermissionItemShell newsPermissionItem) {
        if (newsPermissionItem != null) {
            PermissionInfo permissionItem = new PermissionInfo();
            permissionItem.deniedFlag = newsPermissionItem.isForeverReject;
            permissionItem.requiredFlag = newsPermissionItem.isNecessary;
            permissionItem.isShowRuntimeWarningDialog = newsPermissionItem.isShowRuntimeWarningDialog;
            permissionItem.permissionNames = newsPermissionItem.pmsGroup;
            permissionItem.permissionName = newsPermissionItem.pmsValue;
            permissionItem.runtimeWarningDialogHadShow = newsPermissionItem.runtimeWarningDialogHadShow;
            permissionItem.description = newsPermissionItem.scene;

            // The style's own fields keep their defaults; the caller's settings reach the library
            // only through the dialog's config.
            PermissionUiConfig iconStyle = new PermissionUiConfig();
            PmsSettingDialogShell pmsSettingDialogShell = new PmsSettingDialogShell();
            if (newsPermissionItem.settingUiConfig != null) {
                pmsSettingDialogShell.setUiConfig(getRealPermissionUiConfig(newsPermissionItem.settingUiConfig));
            }
            iconStyle.dialog = pmsSettingDialogShell;
            permissionItem.iconStyle = iconStyle;

            PermissionUiConfig descriptionStyle = new PermissionUiConfig();
            PmsWarningDialogShell pmsWarningDialogShell = new PmsWarningDialogShell();
            if (newsPermissionItem.warningUiConfig != null) {
                pmsWarningDialogShell.setUiConfig(getRealPermissionUiConfig(newsPermissionItem.warningUiConfig));
            }
            descriptionStyle.dialog = pmsWarningDialogShell;
            permissionItem.descriptionStyle = descriptionStyle;
            return permissionItem;
        }
        return null;
    }

    /**
     * Same 15-field copy as getNewsPermissionUiConfig, in the opposite direction; null in gives
     * null out.
     */
    private PermissionUiConfig getRealPermissionUiConfig(NewsPermissionUiConfigShell newsPermissionUiConfigShell) {
        if (newsPermissionUiConfigShell != null) {
            PermissionUiConfig permissionUiConfig = new PermissionUiConfig();
            permissionUiConfig.subTitle = newsPermissionUiConfigShell.subTitle;
            permissionUiConfig.content = newsPermissionUiConfigShell.content;
            permissionUiConfig.icon = newsPermissionUiConfigShell.icon;
            permissionUiConfig.background = newsPermissionUiConfigShell.background;
            permissionUiConfig.title = newsPermissionUiConfigShell.title;
            permissionUiConfig.positiveBtnBackgroundRes = newsPermissionUiConfigShell.positiveBtnBackgroundRes;
            permissionUiConfig.positiveBtnBackgroundColor = newsPermissionUiConfigShell.positiveBtnBackgroundColor;
            permissionUiConfig.positiveBtnBackgroundRadius = newsPermissionUiConfigShell.positiveBtnBackgroundRadius;
            permissionUiConfig.positiveBtnText = newsPermissionUiConfigShell.positiveBtnText;
            permissionUiConfig.positiveBtnTextColor = newsPermissionUiConfigShell.positiveBtnTextColor;
            permissionUiConfig.negativeBtnBackgroundRes = newsPermissionUiConfigShell.negativeBtnBackgroundRes;
            permissionUiConfig.negativeBtnBackgroundColor = newsPermissionUiConfigShell.negativeBtnBackgroundColor;
            permissionUiConfig.negativeBtnBackgroundRadius = newsPermissionUiConfigShell.negativeBtnBackgroundRadius;
            permissionUiConfig.negativeBtnText = newsPermissionUiConfigShell.negativeBtnText;
            permissionUiConfig.negativeBtnTextColor = newsPermissionUiConfigShell.negativeBtnTextColor;
            return permissionUiConfig;
        }
        return null;
    }

    // Passes the results as JSON to the caller's callback object by reflection.
    private void onCallback(Object callbackTarget, NewsPermissionItemShell[] successItems,
                            NewsPermissionItemShell[] refuseItems) {
        // With no target the result is dropped without any call.
        if (callbackTarget != null) {
            try {
                String successStr = JsonUtils.getInstance().toJson(successItems);
                String refuseStr = JsonUtils.getInstance().toJson(refuseItems);
                // Looks up a method named onRequestPermissionResult taking two Strings, with
                // granted JSON first and refused JSON second. Any exception from serialization,
                // lookup or invocation leads to the onError fallback.
                ReflectUtils.on(callbackTarget).getMethod("onRequestPermissionResult", new Class[]{String.class, String.class}).invoke(new Object[]{successStr, refuseStr});
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // The fallback is a no-argument onError. If it fails as well, the exception is
                    // only printed and the caller receives nothing.
                    ReflectUtils.on(callbackTarget).getMethod("onError", new Class[]{}).invoke(new Object[]{});
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Hands the Application to EPermission.
     */
    public void init(Application application) {
        EPermission.init(application);
    }

    /**
     * A null or empty itemsStr, a parse failure or an empty list all leave permissionItems null,
     * and the request still goes to EPermission with that null array. For example, a two-object
     * JSON list becomes a two-element PermissionInfo array in the same order.
     */
    public void requestPermission(FragmentActivity activity, Object callbackTarget, String itemsStr) {
        List<NewsPermissionItemShell> newsPermissionItemArrayList = null;
        PermissionInfo[] permissionItems = null;
        if (!TextUtils.isEmpty(itemsStr)) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type, which erasure
                // would otherwise lose, so Gson can build NewsPermissionItemShell elements.
                Type type = new TypeToken<List<NewsPermissionItemShell>>() {
                }.getType();
                newsPermissionItemArrayList = JsonUtils.getInstance().fromJson(itemsStr, type);
                if (newsPermissionItemArrayList != null && newsPermissionItemArrayList.size() > 0) {
                    permissionItems = new PermissionInfo[newsPermissionItemArrayList.size()];
                    for (int i = 0; i < newsPermissionItemArrayList.size(); i++) {
                        // A JSON null element becomes a null entry in the array, because
                        // getRealPermissionItem returns null for it.
                        permissionItems[i] = getRealPermissionItem(newsPermissionItemArrayList.get(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        EPermission.requestPermission(activity, new IPermissionCallback() {
            @Override
            public void onRequestPermissionResult(PermissionInfo[] succPermissions,
                                                  PermissionInfo[] refusePermissions, boolean b) {
                // Without a target no conversion is done at all.
                if (callbackTarget != null) {
                    NewsPermissionItemShell[] successItems = null;
                    NewsPermissionItemShell[] refuseItems = null;
                    // A null or empty array from the library is passed on as null, not as an empty
                    // array, so that side's JSON is whatever JsonUtils yields for null.
                    if (succPermissions != null && succPermissions.length > 0) {
                        successItems = new NewsPermissionItemShell[succPermissions.length];
                        for (int i = 0; i < succPermissions.length; i++) {
                            successItems[i] = getNewsPermissionItem(succPermissions[i]);
                        }
                    }
                    if (refusePermissions != null && refusePermissions.length > 0) {
                        refuseItems = new NewsPermissionItemShell[refusePermissions.length];
                        for (int i = 0; i < refusePermissions.length; i++) {
                            refuseItems[i] = getNewsPermissionItem(refusePermissions[i]);
                        }
                    }
                    onCallback(callbackTarget, successItems, refuseItems);
                }
            }
        }, permissionItems);
    }

    /**
     * Forwards the debug flag to EPermission.
     */
    public void setDebug(boolean debug) {
        EPermission.setDebug(debug);
    }
}
