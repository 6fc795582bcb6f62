/*
 * Wraps the EPermission and permission SDK calls the app uses to check, request and explain
 * runtime permissions, and to show the startup privacy dialog. Check methods pass a permission
 * group to EPermission.checkPermission, and request methods build a PermissionItem with two
 * PermissionDialogStyle objects from app-context resources. Each result goes through a private
 * handler, which updates AdPageTracker flags (and, for location, PermissionPreferences) before
 * forwarding the unchanged arrays to the caller's callback. Public methods return silently on a
 * null context, activity or callback. Most of them also swallow exceptions without calling back;
 * only checkAndRequestPermission reports a failure, through onError.
 */
package com.bellerio.permission

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.bellerio.R
import com.bellerio.advertise.AdPageTracker
import com.bellerio.http.api.ApiList
import com.bellerio.utils.UrlOpener
import com.bellerio.utils.preferences.PermissionPreferences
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
import permission.ui.dialog.style.bean.PermissionDialogStyle

/**
 * A stateless singleton with no fields of its own: all remembered state lives in EPermission,
 * AdPageTracker and PermissionPreferences, so callers may invoke any method from anywhere without
 * setup here beyond initEPermission.
 */
object PermissionHelper {

    /**
     * 检查存储、手机及位置权限
     */
    fun checkPermissions(context: Context?, callback: IPermissionCheckCallback?) {
        // Without a context nothing can be checked, and without a callback there is nowhere to
        // deliver the result, so both cases end without any call.
        if (context == null || callback == null) {
            return
        }
        try {
            // Checks all five manifest permissions in one call, so the lambda receives one granted
            // array and one denied array that cover storage, phone and location together; if the
            // call throws, the callback is never invoked.
            EPermission.checkPermission(context, { grantedPermissions, deniedPermissions ->
                handlePhoneCheckResult(callback, grantedPermissions, deniedPermissions)
            }, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
            )
        } catch (throwable: Exception) {

        }
    }

    /**
     * 处理日历启动时的权限检查与请求
     */
    fun checkAndRequestPermission(activity: FragmentActivity?, callback: ICalendarPermissionCallback?) {
        // Returns before any dialog is built; the callback is not told about a null activity.
        if (activity == null || callback == null) {
            return
        }
        // The element type is nullable because createPhoneStatePmsItem returns null when building
        // its styles throws, and that value is added as it is.
        val pmsItems = ArrayList<PermissionItem?>()
        // The list decides which entry permissions to request; it comes from the same items the
        // privacy dialog displays, so the dialog and the request stay in step.
        val privacyPermissionItems = getStartPermissionItems(activity)
        if (privacyPermissionItems != null) {
            // Only the item at index 0 is read, and it is taken to be the phone item; items at
            // later indices are ignored. Example: [phone(checked=true)] yields pmsItems =
            // [phone-state item], while [phone(checked=false)] yields an empty pmsItems.
            for (i in privacyPermissionItems.indices) {
                val item = privacyPermissionItems[i]
                // Index 0 is the phone row because getStartPermissionItems adds it first, so
                // reordering that list changes which permission is requested here.
                if (i == 0) {
                    // 将需要申请的权限请求信息添加至pmsItems
                    if (item.checked) {
                        pmsItems.add(createPhoneStatePmsItem())
                    }
                }
            }
        }
        // The list is spread as varargs, so every built item is requested in a single entry flow,
        // and the result comes back once through handleCalendarRequestResult.
        try {
            // 申请权限
            EPermission.checkAndRequestEntryPermission(activity, { grantedInfos, deniedInfos, byUser ->
                handleCalendarRequestResult(callback, grantedInfos, deniedInfos, byUser)
            }, *pmsItems.toTypedArray())
        } catch (throwable: Exception) {
            // This is the one public entry point that reports a thrown exception to its callback
            // instead of ending silently.
            callback.onError()
        }
    }

    /**
     * 初始化EPermission
     */
    fun initEPermission(application: Application?) {
        // The application is passed through even when null, and any exception from initialisation
        // is discarded, so a failed init only shows up later as failing calls in the other
        // methods.
        try {
            // The other EPermission calls in this object rely on the library having been set up
            // here.
            EPermission.init(application)
        } catch (throwable: Exception) {

        }
    }

    /**
     * 打开权限设置页面
     */
    fun goPermissionSetting(context: Context?, permissions: Array<String>?) {
        // An empty permission array returns early as well, since there would be no permission
        // whose settings page could be opened.
        if (context == null || permissions.isNullOrEmpty()) {
            return
        }
        // This catches Throwable rather than Exception, so errors as well as exceptions from
        // opening settings are discarded.
        try {
            // Builds a runtime request for exactly the given permissions and opens the system
            // settings for them; null is passed to openSettings, so no completion listener is
            // attached.
            EPermission.runtime(context, *permissions).openSettings(null)
        } catch (throwable: Throwable) {

        }
    }

    /**
     * 打开日历启动时的隐私弹窗页面
     */
    fun startPrivacyActivity(activity: FragmentActivity?, requestCode: Int) {
        // With a null activity there is nothing to start the dialog from, so no activity is
        // launched and no result will arrive for requestCode.
        if (activity == null) {
            return
        }
        try {
            // The dialog runs as its own activity, so its outcome comes back to the caller's
            // onActivityResult and not to a callback here.
            val privacyIntent = Intent(activity, PrivacyActivity::class.java)
            // All dialog text, icons, colours and link behaviour travel inside this one object,
            // which is put into the intent as a single extra.
            val privacyParams = PrivacyParams()
            privacyParams.simpleMode = false
            // 隐私弹窗图标ID
            privacyParams.iconResId = getIdentifier(activity, R.mipmap.ic_launcher)
            // 隐私弹窗标题
            privacyParams.title = activity.getString(R.string.calendar_privacy_introduce_title)
            privacyParams.appName = "太白万年历"
            // 隐私弹窗内超链的占位字符串
            privacyParams.linkPlaceholder = "#HOLDER#"
            // The entries are matched in order to the placeholder occurrences in content. With
            // "privacy", "agreement", "privacy", the first and third placeholders open the privacy
            // policy and the second opens the agreement.
            privacyParams.linkTypes = object : ArrayList<String?>() {
                init {
                    // 定义了三处占位字符的不同超链
                    add("privacy")
                    add("agreement")
                    add("privacy")
                }
            }
            // 设置一个自定义实现PrivacyCallback的回调
            privacyParams.privacyCallback = PrivacyCallbackImpl()
            // 占位字符串1替换成的文字
            privacyParams.firstLinkText = activity.getString(R.string.hyperlink_calendar_privacy)
            // 占位字符串2替换成的文字
            privacyParams.secondLinkText = activity.getString(R.string.hyperlink_calendar_agreement)
            // The app name is substituted into the description string as its format argument.
            privacyParams.content = activity.getString(R.string.privacy_policy_desc, "太白万年历")
            // 超链文字颜色
            privacyParams.linkColor = activity.resources.getColor(R.color.title_bg_color)
            // 复选框图片
            privacyParams.checkboxResId = getIdentifier(activity, R.drawable.pm_item_checkbox_selector)
            // Turns on the per-permission detail in the dialog.
            privacyParams.showPermissionDetail = true
            // 左按钮文字
            privacyParams.leftButtonText = activity.getString(R.string.dam_board_privacy_reject)
            // 右按钮文字
            privacyParams.rightButtonText = activity.getString(R.string.dam_board_privacy_agree_enter)
            // The extra key is a fixed string and must be the one PrivacyActivity reads its
            // parameters from.
            privacyIntent.putExtra("extra_name_privacy", privacyParams)
            // The result code and data come back to this activity with the requestCode the caller
            // supplied.
            activity.startActivityForResult(privacyIntent, requestCode)
        } catch (exception: Exception) {

        }
    }

    /**
     * 请求拍照权限（摄像头权限）
     */
    fun requestCameraPermission(activity: FragmentActivity?, callback: IPermissionCallback?) {
        // Returns without building a request or calling back.
        if (activity == null || callback == null) {
            return
        }
        try {
            val permissionInfo = PermissionItem()
            // descriptionStyle configures the explanation shown for the permission, and iconStyle
            // configures the follow-up tip with its link. Both draw text and colours from the
            // application context, not from the activity.
            val descriptionStyle = PermissionDialogStyle()
            descriptionStyle.icon = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_permission_camera)
            descriptionStyle.content = BaseApplication.getAppContext().getString(R.string.permission_desc_camera, "太白万年历")
            descriptionStyle.themeColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.title_bg_color)
            descriptionStyle.image = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.permission_camera)
            val iconStyle = PermissionDialogStyle()
            iconStyle.content = BaseApplication.getAppContext().getString(R.string.permission_tips_camera_operation, "太白万年历")
            iconStyle.showLink = true
            iconStyle.themeColor = ContextCompat.getColor(
                BaseApplication.getAppContext(),
                R.color.title_bg_color
            )
            // A plain tag for this item; the actual permissions come from the group set on the
            // next line.
            permissionInfo.description = "camera"
            permissionInfo.permissionNames = PermissionGroups.CAMERA
            // requiredFlag false marks camera as optional, unlike the phone item in
            // createPhoneStatePmsItem, which is required.
            permissionInfo.requiredFlag = false
            permissionInfo.grantedFlag = true
            permissionInfo.descriptionStyle = descriptionStyle
            permissionInfo.iconStyle = iconStyle
            // The result lambda routes through handleCameraRequestResult, which records the
            // outcome before the caller sees it.
            EPermission.requestPermission(activity, { grantedInfos, deniedInfos, resultByUser: Boolean ->
                handleCameraRequestResult(callback, grantedInfos, deniedInfos, resultByUser)
            }, permissionInfo)
        } catch (e: Exception) {

        }
    }

    /**
     * 检查拍照权限（摄像头权限）
     */
    fun checkCameraPermission(context: Context?, callback: IPermissionCheckCallback?) {
        // Returns without checking and without calling back.
        if (context == null || callback == null) {
            return
        }
        try {
            val cameraPermissions = PermissionGroups.CAMERA
            // Checks only the camera group; the result updates AdPageTracker in
            // handleCameraCheckResult before reaching the caller.
            EPermission.checkPermission(context, { grantedPermissions, deniedPermissions
                ->
                handleCameraCheckResult(callback, grantedPermissions, deniedPermissions)
            }, *cameraPermissions)
        } catch (exception: Exception) {

        }
    }

    /**
     * 请求位置信息权限
     */
    fun requestLocationPermission(activity: FragmentActivity?, callback: IPermissionCallback?, byUser: Boolean) {
        // Returns without a request; byUser is only used once the item is built.
        if (activity == null || callback == null) {
            return
        }
        try {
            val permissionInfo = PermissionItem()
            val descriptionStyle = PermissionDialogStyle()
            descriptionStyle.icon = ContextCompat
                    .getDrawable(
                        BaseApplication.getAppContext(),
                        R.drawable.ic_permission_location
                    )
            descriptionStyle.title = BaseApplication.getAppContext().getString(R.string.permission_item_title_location)
            descriptionStyle.content = BaseApplication.getAppContext().getString(R.string.permission_item_desc_location)
            descriptionStyle.showLink = true
            descriptionStyle.themeColor = ContextCompat
                    .getColor(
                        BaseApplication.getAppContext()
                        , R.color.title_bg_color
                    )
            descriptionStyle.accentColor = ContextCompat
                    .getColor(
                        BaseApplication.getAppContext()
                        , R.color.title_bg_color
                    )
            descriptionStyle.image = ContextCompat
                    .getDrawable(
                        BaseApplication.getAppContext()
                        , R.drawable.permission_location
                    )
            // iconStyle has no content text, only a link and a theme colour, unlike the camera and
            // storage requests.
            val iconStyle = PermissionDialogStyle()
            iconStyle.content = null
            iconStyle.showLink = true
            iconStyle.themeColor = ContextCompat
                    .getColor(
                        BaseApplication.getAppContext()
                        , R.color.title_bg_color
                    )
            permissionInfo.description = "location"
            permissionInfo.permissionNames = PermissionGroups.LOCATION
            permissionInfo.requiredFlag = false
            // Asks for grant unless the user triggered the request and location was rejected
            // before. Example: byUser=true with rejected=true gives false; byUser=false gives true
            // whatever was stored.
            permissionInfo.grantedFlag = !byUser || !PermissionPreferences.isLocationRejected()
            // The item is marked dangerous only for requests the user triggered.
            permissionInfo.dangerousFlag = byUser
            permissionInfo.descriptionStyle = descriptionStyle
            permissionInfo.iconStyle = iconStyle
            EPermission.requestPermission(activity, { grantedInfos, deniedInfos, resultByUser: Boolean ->
                handleLocationRequestResult(callback, grantedInfos, deniedInfos, resultByUser)
            }, permissionInfo)
        } catch (e: Exception) {

        }
    }

    /**
     * 检查位置信息权限
     */
    fun checkLocationPermission(context: Context?, callback: IPermissionCheckCallback?) {
        // Returns without checking and without calling back.
        if (context == null || callback == null) {
            return
        }
        try {
            val locationPermissions = PermissionGroups.LOCATION
            // Only the location group is checked; a full grant clears the stored rejection in
            // handleLocationCheckResult.
            EPermission.checkPermission(context, { grantedPermissions, deniedPermissions
                ->
                handleLocationCheckResult(callback, grantedPermissions, deniedPermissions)
            }, *locationPermissions)
        } catch (exception: Exception) {

        }
    }

    /**
     * 请求存储权限
     */
    fun requestStoragePermission(activity: FragmentActivity?, callback: IPermissionCallback?) {
        // Returns without a request or a callback.
        if (activity == null || callback == null) {
            return
        }
        try {
            val permissionInfo = PermissionItem()
            val descriptionStyle = PermissionDialogStyle()
            descriptionStyle.icon = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_permission_storage)
            descriptionStyle.title = BaseApplication.getAppContext().getString(R.string.permission_item_title_storage)
            descriptionStyle.content = BaseApplication.getAppContext().getString(R.string.permission_item_desc_storage)
            descriptionStyle.themeColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.title_bg_color)
            descriptionStyle.image = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.permission_storage)
            val iconStyle = PermissionDialogStyle()
            // The app name fills the format argument of the storage tip.
            iconStyle.content = BaseApplication.getAppContext().getString(R.string.permission_tips_storage_operation, "太白万年历")
            iconStyle.showLink = true
            iconStyle.themeColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.title_bg_color)
            permissionInfo.description = "storage"
            permissionInfo.permissionNames = PermissionGroups.STORAGE
            permissionInfo.requiredFlag = false
            permissionInfo.grantedFlag = true
            permissionInfo.descriptionStyle = descriptionStyle
            permissionInfo.iconStyle = iconStyle
            // The lambda parameter types are written out here, but they match the other request
            // lambdas.
            EPermission.requestPermission(activity, { grantedInfos: Array<PermissionItem?>?, deniedInfos: Array<PermissionItem?>?, byUser: Boolean ->
                handleStorageRequestResult(callback, grantedInfos, deniedInfos, byUser)
            }, permissionInfo)
        } catch (e: Exception) {

        }
    }

    /**
     * 检查存储权限
     */
    fun checkStoragePermission(context: Context?, callback: IPermissionCheckCallback?) {
        // Returns without checking and without calling back.
        if (context == null || callback == null) {
            return
        }
        try {
            val storagePermissions = PermissionGroups.STORAGE
            // The check result updates AdPageTracker's storage flag before reaching the caller.
            EPermission.checkPermission(context, { grantedPermissions, deniedPermissions
                ->
                handleStorageCheckResult(callback, grantedPermissions, deniedPermissions)
            }, *storagePermissions)
        } catch (throwable: Exception) {

        }
    }

    /**
     * Builds the required phone-state item for the startup request, or returns null if resource
     * loading throws. It names a single permission through permissionName instead of a group.
     */
    private fun createPhoneStatePmsItem(): PermissionItem? {
        return try {
            val descriptionStyle = PermissionDialogStyle()
            descriptionStyle.icon = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_permission_phone)
            descriptionStyle.title = BaseApplication.getAppContext().getString(R.string.permission_item_title_phone)
            descriptionStyle.content = BaseApplication.getAppContext().getString(R.string.permission_item_desc_phone)
            descriptionStyle.showLink = true
            descriptionStyle.themeColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.title_bg_color)

            val iconStyle = PermissionDialogStyle()
            iconStyle.detail = BaseApplication.getAppContext().getString(R.string.permission_desc_phone, "太白万年历")
            // The tip is a header string followed by an operation string formatted with the app
            // name, joined with no separator between them.
            val store = "${BaseApplication.getAppContext().getString(R.string.permission_tips_phone_header)}" +
                    "${BaseApplication.getAppContext().getString(R.string.permission_tips_phone_operation, "太白万年历")}"
            iconStyle.content = store
            iconStyle.showLink = true
            // The negative button is labelled forbid-and-exit, which fits requiredFlag true on the
            // item below.
            iconStyle.negativeButtonText = BaseApplication.getAppContext().getString(R.string.permission_forbid_and_exit)
            iconStyle.themeColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.title_bg_color)
            PermissionItem().also {
                it.permissionName = Manifest.permission.READ_PHONE_STATE
                it.requiredFlag = true
                it.grantedFlag = true
                it.descriptionStyle = descriptionStyle
                it.iconStyle = iconStyle
            }
        } catch (e: Exception) {
            null
        }
    }

    private fun createStoragePmsItem(): PermissionItem? {
        return try {
            val descriptionStyle = PermissionDialogStyle()
            descriptionStyle.icon = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_permission_storage)
            descriptionStyle.title = BaseApplication.getAppContext().getString(R.string.permission_item_title_storage)
            descriptionStyle.content = BaseApplication.getAppContext().getString(R.string.permission_item_desc_storage)
            descriptionStyle.showLink = true
            descriptionStyle.themeColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.title_bg_color)
            val iconStyle = PermissionDialogStyle()
            iconStyle.detail = BaseApplication.getAppContext().getString(R.string.permission_item_desc_storage)
            iconStyle.content = "${BaseApplication.getAppContext().getString(R.string.permission_tips_storage_header)}" +
                    "${BaseApplication.getAppContext().getString(R.string.permission_tips_storage_operation, "太白万年历")}"
            iconStyle.showLink = true
            iconStyle.negativeButtonText = BaseApplication.getAppContext().getString(R.string.permission_forbid_and_exit)
            iconStyle.themeColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.title_bg_color)
            PermissionItem().also {
                it.permissionNames = PermissionGroups.STORAGE
                it.requiredFlag = true
                it.grantedFlag = true
                it.descriptionStyle = descriptionStyle
                it.iconStyle = iconStyle
            }
        } catch (exception: Exception) {
            null
        }
    }

    private fun createLocationPmsItem(): PermissionItem? {
        return try {
            val descriptionStyle = PermissionDialogStyle()
            descriptionStyle.icon = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.ic_permission_location)
            descriptionStyle.content = BaseApplication.getAppContext().getString(R.string.permission_desc_location, "太白万年历")
            descriptionStyle.themeColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.title_bg_color)
            descriptionStyle.image = ContextCompat.getDrawable(BaseApplication.getAppContext(), R.drawable.permission_location)
            val iconStyle = PermissionDialogStyle()
            iconStyle.content = BaseApplication.getAppContext().getString(R.string.permission_tips_location_operation, "太白万年历")
            iconStyle.showLink = true
            iconStyle.themeColor = ContextCompat.getColor(BaseApplication.getAppContext(), R.color.title_bg_color)
            PermissionItem().also {
                it.description = "location"
                it.permissionNames = PermissionGroups.LOCATION
                it.requiredFlag = false
                it.grantedFlag = true
                it.descriptionStyle = descriptionStyle
                it.iconStyle = iconStyle
            }
        } catch (exception: Exception) {
            null
        }
    }

    /**
     * Returns null only for a null activity; otherwise it returns a list of exactly one phone
     * item, created with the last argument true, which checkAndRequestPermission reads as checked.
     */
    private fun getStartPermissionItems(activity: Activity?): ArrayList<PrivacyPermissionItem>? {
        if (activity == null) {
            return null
        }
        val privacyPermissionItemList = ArrayList<PrivacyPermissionItem>()
        privacyPermissionItemList.add(
                PrivacyPermissionItem(
                        getIdentifier(activity, R.drawable.pm_device),
                        BaseApplication.getAppContext().getString(R.string.permission_item_title_phone),
                        BaseApplication.getAppContext().getString(R.string.permission_item_desc_phone),
                        true
                )
        )
        return privacyPermissionItemList
    }

    private fun handleCalendarRequestResult(callback: ICalendarPermissionCallback,
                                            grantedInfos: Array<PermissionItem>,
                                            deniedInfos: Array<PermissionItem>,
                                            byUser: Boolean) {
        AdPageTracker.setStorageGranted(false)
        AdPageTracker.setPhoneGranted(false)
        AdPageTracker.setEntryGranted(false)
        // The granted and denied items and byUser reach the caller unchanged.
        callback.onRequestPermissionResult(grantedInfos, deniedInfos, byUser)
    }

    /**
     * Camera request outcome: the tracker flag is set before the caller is notified, so the
     * callback already sees the updated state.
     */
    private fun handleCameraRequestResult(callback: IPermissionCallback,
                                          grantedInfos: Array<PermissionItem?>?,
                                          deniedInfos: Array<PermissionItem?>?,
                                          byUser: Boolean) {
        // Counts as granted only when something was granted and nothing was denied. Example:
        // granted=[camera], denied=[] gives true; granted=[], denied=[] gives false;
        // granted=[camera], denied=[camera] gives false.
        AdPageTracker.setPermissionGranted(!grantedInfos.isNullOrEmpty() && deniedInfos.isNullOrEmpty())
        callback.onRequestPermissionResult(grantedInfos, deniedInfos, byUser)
    }

    /**
     * Location request outcome: keeps the rejected flag and the requested marker in
     * PermissionPreferences, which requestLocationPermission reads for grantedFlag.
     */
    private fun handleLocationRequestResult(callback: IPermissionCallback,
                                            grantedInfos: Array<PermissionItem?>?,
                                            deniedInfos: Array<PermissionItem?>?,
                                            byUser: Boolean) {
        // Same full-grant rule as the camera handler; a full grant clears any earlier rejection.
        if (!grantedInfos.isNullOrEmpty() && deniedInfos.isNullOrEmpty()) {
            PermissionPreferences.setLocationRejected(false)
            AdPageTracker.setPermissionGranted(true)
        } else {
            // Only the first denied item's deniedFlag is stored. A null or empty denied array with
            // an empty granted array leaves the stored rejection as it was.
            if (!deniedInfos.isNullOrEmpty()) {
                PermissionPreferences.setLocationRejected(deniedInfos[0]!!.deniedFlag)
            }
            AdPageTracker.setPermissionGranted(false)
        }
        // Marked as requested whatever the outcome, and before the callback runs, so the callback
        // sees the updated preference.
        PermissionPreferences.setLocationRequested()
        callback.onRequestPermissionResult(grantedInfos, deniedInfos, byUser)
    }

    /**
     * Storage request outcome feeds AdPageTracker's storage flag, not the general permission flag
     * that the camera and location handlers use.
     */
    private fun handleStorageRequestResult(callback: IPermissionCallback,
                                           grantedInfos: Array<PermissionItem?>?,
                                           deniedInfos: Array<PermissionItem?>?,
                                           byUser: Boolean) {
        AdPageTracker.setStorageGranted(!grantedInfos.isNullOrEmpty() && deniedInfos.isNullOrEmpty())
        callback.onRequestPermissionResult(grantedInfos, deniedInfos, byUser)
    }

    /**
     * Camera check outcome: same full-grant rule as the request handler, applied to permission
     * names.
     */
    private fun handleCameraCheckResult(callback: IPermissionCheckCallback,
                                        grantedPermissions: Array<String>?,
                                        deniedPermissions: Array<String>?) {
        AdPageTracker.setPermissionGranted(!grantedPermissions.isNullOrEmpty() && deniedPermissions.isNullOrEmpty())
        callback.onCheckResult(grantedPermissions, deniedPermissions)
    }

    /**
     * Location check outcome: a full grant clears the stored rejection, but a denial never sets it
     * and the requested marker is not touched; only the request path records those.
     */
    private fun handleLocationCheckResult(callback: IPermissionCheckCallback,
                                          grantedPermissions: Array<String>?,
                                          deniedPermissions: Array<String>?) {
        if (!grantedPermissions.isNullOrEmpty() && deniedPermissions.isNullOrEmpty()) {
            PermissionPreferences.setLocationRejected(false)
            AdPageTracker.setPermissionGranted(true)
        } else {
            AdPageTracker.setPermissionGranted(false)
        }
        callback.onCheckResult(grantedPermissions, deniedPermissions)
    }

    /**
     * Storage check outcome: sets only the storage flag, using the same full-grant rule.
     */
    private fun handleStorageCheckResult(callback: IPermissionCheckCallback,
                                         grantedPermissions: Array<String>?,
                                         deniedPermissions: Array<String>?) {
        AdPageTracker.setStorageGranted(!grantedPermissions.isNullOrEmpty() && deniedPermissions.isNullOrEmpty())
        callback.onCheckResult(grantedPermissions, deniedPermissions)
    }

    private fun handlePhoneCheckResult(callback: IPermissionCheckCallback,
                                       grantedPermissions: Array<String>?,
                                       deniedPermissions: Array<String>?) {
        val hasPhonePermission = !grantedPermissions.isNullOrEmpty() && deniedPermissions.isNullOrEmpty()
        AdPageTracker.setPhoneGranted(false)
        AdPageTracker.setStorageGranted(hasPhonePermission)
        AdPageTracker.setPermissionGranted(false)
        AdPageTracker.setEntryGranted(false)
        callback.onCheckResult(grantedPermissions, deniedPermissions)
    }

    // 将资源ID转换为当前包名下同名资源的ID
    private fun getIdentifier(context: Context?, id: Int): Int {
        // A null context yields 0, which is also the value Resources.getIdentifier returns when no
        // matching entry exists.
        val resources = context?.resources ?: return 0
        // Splits the id into its entry name and type, then looks that pair up in the context's
        // package. Example: R.mipmap.ic_launcher becomes name ic_launcher and type mipmap, looked
        // up under context.packageName.
        return resources.getIdentifier(resources.getResourceEntryName(id),
                resources.getResourceTypeName(id), context.packageName)
    }

    /**
     * Handles the link clicks from PrivacyActivity. It has no fields, so it can be rebuilt from a
     * parcel without losing anything.
     */
    private class PrivacyCallbackImpl() : PrivacyCallback {

        /**
         * The parcel is ignored because writeToParcel writes nothing, so the rebuilt instance
         * behaves like a fresh one.
         */
        constructor(parcel: Parcel?) : this()

        /**
         * Opens the privacy policy page, which is the base API URL plus a fixed path, titled with
         * the about_privacy_policy string.
         */
        override fun clickPrivacy(context: Context) {
            // 点击隐私政策
            UrlOpener.openUrl(
                    context, BaseApplication.getAppContext().getString(R.string.about_privacy_policy),
                    ApiList.getBaseUrl() + "/h5/privacyPolicy.html",
                    false, "", "", "", false, "")
        }

        /**
         * Opens the user agreement page in the same way, under a different path and title.
         */
        override fun clickAgreement(context: Context) {
            // 点击用户协议
            UrlOpener.openUrl(
                    context, BaseApplication.getAppContext().getString(R.string.about_agree),
                    ApiList.getBaseUrl() + "/h5/agree.html",
                    false, "", "", "", false, "")
        }

        /**
         * Nothing is written because the class holds no state to carry across.
         */
        override fun writeToParcel(dest: Parcel?, flags: Int) {

        }

        /**
         * No special objects such as file descriptors are written, so the flags are 0.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Rebuilds instances when the intent extra is unparcelled; newArray gives an array of
         * nulls of the requested size.
         */
        class PrivacyCallbackCreator : Parcelable.Creator<PrivacyCallbackImpl> {
            override fun createFromParcel(source: Parcel): PrivacyCallbackImpl {
                return PrivacyCallbackImpl(source)
            }

            override fun newArray(size: Int): Array<PrivacyCallbackImpl?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR = PrivacyCallbackCreator()
        }
    }
}
