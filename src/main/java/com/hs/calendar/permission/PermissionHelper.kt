/*
 * Wraps the EPermission library for this app. It checks and requests runtime permissions, opens
 * the app's permission settings, and launches the privacy consent screen. Every check or request
 * callback first works out whether the permissions were granted. It copies that result into the
 * matching MobadsPermissionSettings flags, then passes the library's raw result to the caller's
 * callback. Entry requests depend on the privacy screen's item order: in startPrivacyActivity,
 * index 0 is storage and index 1 is the device identifier. checkAndRequestPermission reads those
 * same indices back from PrivacyParams. Exceptions inside every public method are caught, so
 * callers get no error signal except through onError in checkAndRequestPermission.
 */
package com.hs.calendar.permission

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.baidu.mobads.sdk.api.MobadsPermissionSettings
import com.hs.calendar.R
import com.hs.calendar.http.api.ApiList
import com.hs.calendar.utils.UrlRouter
import com.galdetix.epermission.EPermission
import com.galdetix.epermission.constant.PermissionGroups
import com.galdetix.permissionsdk.bean.PermissionItem
import com.galdetix.permissionsdk.bean.PrivacyParams
import com.galdetix.permissionsdk.bean.PrivacyPermissionItem
import com.galdetix.permissionsdk.callback.IPermissionCallback
import com.galdetix.permissionsdk.callback.IPermissionCheckCallback
import com.galdetix.permissionsdk.callback.PrivacyCallback
import com.galdetix.permissionsdk.ui.activity.PrivacyActivity
import com.rj.base.BaseApplication
import permission.ui.dialog.style.config.PermissionUiConfig

/**
 * Holds no state of its own. Every icon, string and color is loaded through
 * BaseApplication.getContext(), never through the activity or context passed in, so those
 * arguments only serve as the target of the permission call.
 */
object PermissionHelper {

    /**
     * 检查权限
     * context
     * callback
     */
    fun checkPermissions(context: Context?, callback: IPermissionCheckCallback?) {
        // A null callback turns the whole check into a no-op, even when the context is valid,
        // because nothing would receive the result.
        callback?.let {
            try {
                if (context != null) {
                    // Checks the five listed storage, phone-state and location permissions
                    // together, so one shared flag drives all three MobadsPermissionSettings
                    // setters below.
                    EPermission.checkPermission(context, { granted, denied ->
                        val isPermissionSuccess =
                            (granted != null && granted.isNotEmpty()) && (denied == null || denied.isEmpty())
                        // Success needs at least one grant and no denials. For example, granted
                        // [read, write] with denied [] gives true; granted [read] with denied
                        // [location] gives false; granted empty with denied null also gives false.
                        MobadsPermissionSettings.setPermissionReadDeviceID(isPermissionSuccess)
                        MobadsPermissionSettings.setPermissionStorage(isPermissionSuccess)
                        MobadsPermissionSettings.setPermissionLocation(isPermissionSuccess)
                        // The flags are updated before the caller is told, so the caller already
                        // sees the new settings when its callback runs.
                        callback.onCheckResult(granted, denied)
                    }, "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_PHONE_STATE",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION")
                }
            } catch (e : Exception) {
            }
        }
    }

    /**
     * Same pattern as checkPermissions, but for the CAMERA group only, and it touches no
     * MobadsPermissionSettings flag.
     */
    fun checkCameraPermission(context: Context?, callback: IPermissionCheckCallback?) {
        callback?.let {
            try {
                if (context != null) {
                    EPermission.checkPermission(context, { granted, denied ->
                        callback.onCheckResult(granted, denied)
                    }, *PermissionGroups.CAMERA)
                }
            } catch (e : Exception) {
            }
        }
    }

    /**
     * 请求权限
     * activity
     * callback
     */
    fun requestStoragePermission(
        activity: FragmentActivity?,
        callback: IPermissionCallback?
    ) {
        // Both arguments are required; if either is null, no dialog is shown and the callback
        // never fires.
        if (activity != null && callback != null) {
            try {
                //1. 配置权限描述
                val pmsItem = PermissionItem()
                // dialogConfig becomes the item's descriptionStyle: icon, description text, theme
                // color and a larger image.
                val dialogConfig = PermissionUiConfig()
                dialogConfig.icon =
                    ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.ic_permission_storage)
                dialogConfig.content =
                    BaseApplication.getContext().getString(R.string.permission_desc_storage)
                dialogConfig.themeColor =
                    ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)
                dialogConfig.image =
                    ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.permission_storage)

                // uiConfig becomes the item's iconStyle and carries the operation tip text shown
                // with the request, enabled and themed like the dialog.
                val uiConfig = PermissionUiConfig()
                uiConfig.content =
                    BaseApplication.getContext().getString(R.string.permission_tips_storage_operation)
                uiConfig.enabled = true
                uiConfig.themeColor =
                    ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)

                // The description tag, the permission group and the two flags are the only
                // differences from the camera and location request items, apart from resources.
                pmsItem.description = "storage"
                pmsItem.permissionNames = PermissionGroups.STORAGE
                // requiredFlag false with grantedFlag true is the same pair used by all three
                // single-permission request methods.
                pmsItem.requiredFlag = false
                pmsItem.grantedFlag = true
                pmsItem.descriptionStyle = dialogConfig
                pmsItem.iconStyle = uiConfig

                //2. 发起请求
                EPermission.requestPermission(activity, { granted, denied, isAllGranted ->
                    val isPermissionSuccess =
                        (granted != null && granted.isNotEmpty()) && (denied == null || denied.isEmpty())
                    // Only the storage flag changes here, using the same grant-and-no-denial rule
                    // as checkStoragePermission.
                    MobadsPermissionSettings.setPermissionStorage(isPermissionSuccess)
                    callback.onRequestPermissionResult(granted, denied, isAllGranted)
                }, pmsItem)
            } catch (e : Exception) {
            }
        }
    }

    /**
     * 检测存储权限
     * context
     * callback
     */
    fun checkStoragePermission(context: Context?, callback: IPermissionCheckCallback?) {
        // Checks only the STORAGE group and mirrors the result into the storage flag before
        // calling back.
        callback?.let {
            try {
                if (context != null) {
                    EPermission.checkPermission(context, { granted, denied ->
                        val isPermissionSuccess =
                            (granted != null && granted.isNotEmpty()) && (denied == null || denied.isEmpty())
                        // For example, granted with every storage permission and denied empty sets
                        // the flag true; a single denial sets it false.
                        MobadsPermissionSettings.setPermissionStorage(isPermissionSuccess)
                        callback.onCheckResult(granted, denied)
                    }, *PermissionGroups.STORAGE)
                }
            } catch (e : Exception) {
            }
        }
    }

    /**
     * Builds the same item shape as requestStoragePermission but with camera resources, and
     * forwards the result without touching any MobadsPermissionSettings flag.
     */
    fun requestCameraPermission(
        activity: FragmentActivity?,
        callback: IPermissionCallback?
    ) {
        if (activity != null && callback != null) {
            try {
                //1. 配置权限描述
                val pmsItem = PermissionItem()
                val dialogConfig = PermissionUiConfig()
                dialogConfig.icon =
                    ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.ic_permission_camera)
                dialogConfig.content =
                    BaseApplication.getContext().getString(R.string.permission_desc_camera)
                dialogConfig.themeColor =
                    ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)
                dialogConfig.image =
                    ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.permission_camera)

                val uiConfig = PermissionUiConfig()
                uiConfig.content =
                    BaseApplication.getContext().getString(R.string.permission_tips_camera_operation)
                uiConfig.enabled = true
                uiConfig.themeColor =
                    ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)

                pmsItem.description = "camera"
                // The whole CAMERA group is requested as one item, so the user sees a single
                // explanation for all of it.
                pmsItem.permissionNames = PermissionGroups.CAMERA
                pmsItem.requiredFlag = false
                pmsItem.grantedFlag = true
                pmsItem.descriptionStyle = dialogConfig
                pmsItem.iconStyle = uiConfig

                //2. 发起请求
                EPermission.requestPermission(activity, { granted, denied, isAllGranted ->
                    callback.onRequestPermissionResult(granted, denied, isAllGranted)
                }, pmsItem)
            } catch (e : Exception) {
            }
        }
    }

    /**
     * Location version of the request flow; its item matches what createLocationPmsItem builds.
     */
    fun requestLocationPermission(
        activity: FragmentActivity?,
        callback: IPermissionCallback?
    ) {
        if (activity != null && callback != null) {
            try {
                //1. 配置权限描述
                val pmsItem = PermissionItem()
                val dialogConfig = PermissionUiConfig()
                dialogConfig.icon =
                    ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.ic_permission_location)
                dialogConfig.content =
                    BaseApplication.getContext().getString(R.string.permission_desc_location)
                dialogConfig.themeColor =
                    ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)
                dialogConfig.image =
                    ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.permission_location)

                val uiConfig = PermissionUiConfig()

                uiConfig.content =
                    BaseApplication.getContext().getString(R.string.permission_tips_location_operation)
                uiConfig.enabled = true
                uiConfig.themeColor =
                    ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)

                pmsItem.description = "location"
                pmsItem.permissionNames = PermissionGroups.LOCATION
                pmsItem.requiredFlag = false
                pmsItem.grantedFlag = true
                pmsItem.descriptionStyle = dialogConfig
                pmsItem.iconStyle = uiConfig

                //2. 发起请求
                EPermission.requestPermission(activity, { granted, denied, isAllGranted ->
                    val isPermissionSuccess =
                        (granted != null && granted.isNotEmpty()) && (denied == null || denied.isEmpty())
                    // Only the location flag changes, using the same rule: at least one grant and
                    // no denials.
                    MobadsPermissionSettings.setPermissionLocation(isPermissionSuccess)
                    callback.onRequestPermissionResult(granted, denied, isAllGranted)
                }, pmsItem)
            } catch (e : Exception) {
            }
        }
    }

    /**
     * 检测定位权限
     * context
     * callback
     */
    fun checkLocationPermission(context: Context?, callback: IPermissionCheckCallback?) {
        // Checks the LOCATION group and mirrors the result into the location flag before calling
        // back.
        callback?.let {
            try {
                if (context != null) {
                    EPermission.checkPermission(context, { granted, denied ->
                        val isPermissionSuccess =
                            (granted != null && granted.isNotEmpty()) && (denied == null || denied.isEmpty())
                        MobadsPermissionSettings.setPermissionLocation(isPermissionSuccess)
                        callback.onCheckResult(granted, denied)
                    }, *PermissionGroups.LOCATION)
                }
            } catch (e : Exception) {
            }

        }
    }

    /**
     * 初始化EPermission
     * application
     */
    fun initEPermission(application: Application?) {
        // Passes the application, null or not, straight to EPermission.init and drops any
        // exception it throws.
        try {
            EPermission.init(application)
        } catch (e : Exception) {
        }
    }

    /**
     * 跳转到应用的权限设置页面
     * context:
     * permissions: 期望跳转到对应的权限描述位置，为null或空时不做处理
     */
    fun goPermissionSetting(
        context: Context?,
        permissions: Array<String>?
    ) {
        try {
            // A null or empty permission array means there is no target to scroll to, so no
            // settings page is opened.
            if (context != null && permissions != null && permissions.isNotEmpty()) {
                // Catches Throwable rather than Exception, so errors as well as exceptions thrown
                // while opening settings are dropped.
                EPermission
                    .runtime(context, *permissions).openSettings(null)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * 检测并申请入口权限
     * activity:
     * callback:      结果回调
     * privacyParams: 根据其中各权限项是否选中决定需要申请的权限
     */
    fun checkAndRequestPermission(
        activity: FragmentActivity?,
        callback: ICalendarPermissionCallback?,
        privacyParams: PrivacyParams
    ) {
        // Both arguments must be non-null; otherwise nothing is requested and neither callback
        // method is called.
        if (activity != null && callback != null) {
            var requestPhoneState = false
            var requestStorage = false
            var requestLocation = false
            // The list holds nullable items because the create helpers return null when building
            // an item throws.
            val pmss = mutableListOf<PermissionItem?>()

            // 构建权限申请弹框
            privacyParams.permissionItems?.forEachIndexed { index, privacyPmsItem ->
                when (index) {
                    // Index 0 matches the storage entry that startPrivacyActivity adds first. For
                    // example, items [checked, unchecked] give pmss = [storage] with only
                    // requestStorage true. Indices past 1 are ignored.
                    0 -> {
                        if (privacyPmsItem?.checked == true) {
                            pmss.add(createStoragePmsItem())
                            requestStorage = true
                        }
                    }
                    // Index 1 matches the device-identifier entry from startPrivacyActivity and
                    // maps to the READ_PHONE_STATE item.
                    1 -> {
                        if (privacyPmsItem?.checked == true) {
                            pmss.add(createPhoneStatePmsItem())
                            requestPhoneState = true
                        }
                    }
                }
            }

            try {
                // When permissionItems is null or nothing is checked, this still runs with an empty
                // item array.
                EPermission.checkAndRequestEntryPermission(activity,
                    { granted, denied, isAllGranted ->
                        if (requestPhoneState) {
                            // Here the flags use the library's isAllGranted, not the list check
                            // the other methods use. Only flags whose items were actually
                            // requested are written.
                            MobadsPermissionSettings.setPermissionReadDeviceID(isAllGranted)
                        }
                        if (requestStorage) {
                            MobadsPermissionSettings.setPermissionStorage(isAllGranted)
                        }
                        if (requestLocation) {
                            MobadsPermissionSettings.setPermissionLocation(isAllGranted)
                        }
                        // Called after the flag updates, with the library's raw lists.
                        callback.onRequestPermissionResult(granted, denied, isAllGranted)
                    }, *pmss.toTypedArray())
            } catch (e : Exception) {
                // onError reports only exceptions thrown while starting the request, not any
                // failure reported later through the result lambda.
                callback.onError()
            }
        }
    }

    /**
     * 设置权限描述时，获取资源ID
     */
    private fun getIdentifier(context: Context?, resId: Int): Int {
        // Returns 0 without a context, the same value Resources.getIdentifier returns when a name
        // is not found.
        context ?: return 0
        val res = context.resources
        // Turns a compiled ID back into its entry and type names and resolves them again under
        // context.packageName. For example, R.mipmap.ic_launcher becomes the name ic_launcher of
        // type mipmap, looked up in that package.
        return res?.getIdentifier(
            res.getResourceEntryName(resId),
            res.getResourceTypeName(resId),
            context.packageName
        ) ?: return 0
    }

    /**
     * 启动隐私协议Activity
     */
    fun startPrivacyActivity(activity: FragmentActivity?) {
        // A null activity returns at once, before any intent is built.
        if (activity == null) return
        try {
            val intent = Intent(activity, PrivacyActivity::class.java)
            val params = PrivacyParams()
            // Parameters for the consent screen shown before any permission is requested.
            params.permissionEnabled = false
            // 设置应用 logo
            params.logoRes = getIdentifier(activity, R.mipmap.ic_launcher)
            // 设置弹框标题
            params.smallTitle = "感谢您使用"
            params.title = "太白万年历"

            // 设置协议正文中各占位符对应的链接
            params.placeholderTypes =
                object : ArrayList<String?>() {
                    // The four entries pair with the four placeholder tokens in content, in order.
                    // The first token links privacy, the second links agreement, and the third and
                    // fourth link privacy again. Adding or removing a token means changing this
                    // list too.
                    init {
                        add("privacy")
                        add("agreement")
                        add("privacy")
                        add("privacy")
                    }
                }
            // This token must match the marker written in content, or no text would be swapped for
            // a link.
            params.placeholder = "#HOLDER#"

            // Handles taps on the two links; it is passed with params, which is why it is
            // Parcelable.
            params.privacyCallback = PrivacyCallbackImpl()
            // 设置协议正文中各个链接的内容
            params.privacyName = "《隐私协议》"
            params.linkColor = Color.parseColor("#C6864F")
            // 设置用户协议链接的内容
            params.agreementName = "《用户政策》"
            // 设置协议简短说明
            params.content =
                "欢迎来到太白万年历，在使用app之前，请您仔细阅读并同意#HOLDER#和#HOLDER#。您可以在不登录的情况下体验大部分功能，我们不收集您的任何个人信息；当您选择登录后，我们将根据#HOLDER#收集为提供对应功能的个人信息，以此进行必要的业务运营。您可以通过#HOLDER#详细的了解；如果您选择“不同意并退出”，则将无法使用我们的产品，请您退出本APP。为了让您更好使用本应用，我们将申请并使用到如下权限："

            // 设置权限申请提示
            val storageIconId = getIdentifier(activity, R.mipmap.pm_storage)
            // Both icon IDs are resolved through getIdentifier before the items are built.
            val deviceIconId = getIdentifier(activity, R.mipmap.pm_device)
            // Order matters: checkAndRequestPermission reads the checked state of storage at index
            // 0 and the device identifier at index 1. Both items are built with the same trailing
            // true argument.
            params.permissionItems =
                object : ArrayList<PrivacyPermissionItem?>() {
                    init {
                        add(
                            PrivacyPermissionItem(
                                storageIconId,
                                "存储空间（重要）",
                                "提供节日节气黄历相关数据服务",
                                true
                            )
                        )
                        add(
                            PrivacyPermissionItem(
                                deviceIconId,
                                "设备唯一识别码信息（重要）",
                                "保护您的数据并提供个性化服务",
                                true
                            )
                        )
                    }
                }
            // The checkbox drawable is resolved through getIdentifier, but the button backgrounds
            // below pass R IDs directly.
            params.checkBoxBackground = getIdentifier(activity, R.drawable.pm_item_checkbox_selector)

            // 设置按钮
            params.showNegative = true
            // Negative and positive button labels; showNegative above keeps the negative button
            // visible.
            params.negativeText = "不同意并退出"
            params.positiveText = "同意并进入"
            params.negativeTextColor = Color.parseColor("#C6864F")
            params.negativeBackgroundRes = R.drawable.permission_negative_btn_bg
            params.positiveTextColor = Color.parseColor("#FFFFFF")
            params.positiveBackgroundRes = R.drawable.permission_positive_btn_bg

            // Params travel to PrivacyActivity as an intent extra under this key.
            intent.putExtra("extra_name_privacy", params)
            // The result returns to the activity's onActivityResult with request code 0.
            activity.startActivityForResult(intent, 0)
        } catch (e: Exception) {
        }
    }

    /**
     * Builds the same location item as requestLocationPermission, returning null if any resource
     * lookup throws.
     */
    private fun createLocationPmsItem(): PermissionItem? {
        try {
            val dialogConfig = PermissionUiConfig()
            dialogConfig.icon =
                ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.ic_permission_location)
            dialogConfig.content =
                BaseApplication.getContext().getString(R.string.permission_desc_location)
            dialogConfig.themeColor =
                ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)
            dialogConfig.image =
                ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.permission_location)

            val uiConfig = PermissionUiConfig()
            uiConfig.content =
                BaseApplication.getContext().getString(R.string.permission_tips_location_operation)
            uiConfig.enabled = true
            uiConfig.themeColor = ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)

            val pmsItem = PermissionItem()
            pmsItem.description = "location"
            pmsItem.permissionNames = PermissionGroups.LOCATION
            pmsItem.requiredFlag = false
            pmsItem.grantedFlag = true
            pmsItem.descriptionStyle = dialogConfig
            pmsItem.iconStyle = uiConfig

            return pmsItem
        } catch (e: Exception) {

            return null
        }
    }

    /**
     * Entry-request storage item. Unlike requestStoragePermission, it is marked required, sets no
     * image or description tag, and adds a title and a negative-button label to the tip.
     */
    private fun createStoragePmsItem(): PermissionItem? {
        try {
            val dialogConfig = PermissionUiConfig()
            dialogConfig.icon =
                ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.ic_permission_storage)
            dialogConfig.content =
                BaseApplication.getContext().getString(R.string.permission_item_desc_storage)
            // The description style is enabled explicitly here; the single-permission request
            // methods enable only iconStyle.
            dialogConfig.enabled = true
            dialogConfig.themeColor =
                ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)

            val uiConfig = PermissionUiConfig()
            uiConfig.title =
                BaseApplication.getContext().getString(R.string.permission_desc_storage)
            // The tip text is a header string followed directly by the operation string, with no
            // separator.
            uiConfig.content =
                BaseApplication.getContext().getString(R.string.permission_tips_storage_header) +
                        BaseApplication.getContext().getString(R.string.permission_tips_storage_operation)
            uiConfig.enabled = true
            uiConfig.negativeText =
                BaseApplication.getContext().getString(R.string.permission_forbid_and_exit)
            uiConfig.themeColor =
                ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)

            val pmsItem = PermissionItem()
            pmsItem.permissionNames = PermissionGroups.STORAGE
            // requiredFlag true, with grantedFlag left unset, differs from the single-permission
            // request items.
            pmsItem.requiredFlag = true
            pmsItem.descriptionStyle = dialogConfig
            pmsItem.iconStyle = uiConfig

            return pmsItem
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Entry-request item for phone state, built the same way as the storage one but with phone
     * resources.
     */
    private fun createPhoneStatePmsItem(): PermissionItem? {
        try {
            val dialogConfig = PermissionUiConfig()
            dialogConfig.icon =
                ContextCompat.getDrawable(BaseApplication.getContext(), R.drawable.ic_permission_phone)
            dialogConfig.content =
                BaseApplication.getContext().getString(R.string.permission_item_desc_phone)
            dialogConfig.enabled = true
            dialogConfig.themeColor =
                ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)

            val uiConfig = PermissionUiConfig()
            uiConfig.title =
                BaseApplication.getContext().getString(R.string.permission_desc_phone)
            uiConfig.content =
                BaseApplication.getContext().getString(R.string.permission_tips_phone_header) +
                        BaseApplication.getContext().getString(R.string.permission_tips_phone_operation)
            uiConfig.enabled = true
            uiConfig.negativeText =
                BaseApplication.getContext().getString(R.string.permission_forbid_and_exit)
            uiConfig.themeColor =
                ContextCompat.getColor(BaseApplication.getContext(), R.color.title_bg_color)

            val pmsItem = PermissionItem()
            // Sets a single permissionName rather than the permissionNames group used by the other
            // items.
            pmsItem.permissionName = android.Manifest.permission.READ_PHONE_STATE
            pmsItem.requiredFlag = true
            pmsItem.descriptionStyle = dialogConfig
            pmsItem.iconStyle = uiConfig

            return pmsItem
        } catch (e: Exception) {

            return null
        }
    }

    /**
     * 实现PrivacyCallback的接口跳转WebView界面
     */
    private class PrivacyCallbackImpl : PrivacyCallback {

        /**
         * No fields, so both constructors leave nothing to set.
         */
        constructor() {}

        /**
         * Reads nothing from the parcel, matching writeToParcel, which writes nothing; a fresh
         * stateless instance is rebuilt after the round trip.
         */
        constructor(`in`: Parcel?) {}

        /**
         * No file descriptors are written, so the contents flag is 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Nothing to write, since the instance has no state.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
        }

        // 用户协议
        override fun clickAgreement(context: Context) { // 跳转到H5
            // The page address is the API base URL plus a fixed path, so it follows whatever host
            // ApiList.getHostUrl returns.
            UrlRouter.openWebPage(
                context, BaseApplication.getContext().getString(
                    R.string.about_agree
                ), ApiList.getHostUrl() + "/h5/agree.html", false, "", "", "", false, ""
            )
        }

        // 隐私协议
        override fun clickPrivacy(context: Context) { // 跳转到H5
            // Opens the privacy page with the about_privacy_policy string as title, at the host
            // from ApiList.getHostUrl plus a fixed path. The remaining arguments are passed as
            // false or empty, the same as in clickAgreement.
            UrlRouter.openWebPage(
                context, BaseApplication.getContext().getString(
                    R.string.about_privacy_policy
                ), ApiList.getHostUrl() + "/h5/privacyPolicy.html", false, "", "", "", false, ""
            )
        }

        /**
         * The Parcelable creator must be a companion named CREATOR so the framework can rebuild
         * this class from a parcel; newArray only allocates an array of nulls of the given size.
         */
        companion object CREATOR : Parcelable.Creator<PrivacyCallbackImpl> {
            override fun createFromParcel(`in`: Parcel): PrivacyCallbackImpl {
                return PrivacyCallbackImpl(`in`)
            }

            override fun newArray(size: Int): Array<PrivacyCallbackImpl?> {
                return arrayOfNulls(size)
            }
        }
    }
}
