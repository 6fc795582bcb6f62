/*
 * Holds the string keys for cached home-screen and configuration data, plus static helpers that
 * keep objects in InformationCache as JSON strings under the application instance. Writes go
 * through putCache, which serialises with GsonUtils. Reads go through getStringFromCache and are
 * decoded with GsonUtils into a class, a list or a full generic Type. The "Ver" helpers build a
 * VerData or OldVerData envelope type with ParameterizedTypeImpl, so the payload inside data
 * decodes as the requested class. The deprecated helpers use OldVerData, whose ver the deprecation
 * messages describe as a string rather than an int.
 */
package com.hs.calendar.home

import com.hs.calendar.cache.InformationCache
import com.hs.calendar.http.entity.base.OldVerData
import com.hs.calendar.http.entity.base.VerData
import com.hs.calendar.utils.taskid.nullToEmpty
import com.rj.base.BaseApplication
import com.rj.util.GsonUtils
import com.rj.util.ParameterizedTypeImpl
import java.lang.reflect.Type
import kotlin.ReplaceWith
import kotlin.contracts.ExperimentalContracts

object HomeCache {

/*-------------------- 开屏广告 ---------------------*/
const val openHighAdver = "cache_key_open_high_adver"
const val iconAdver = "cache_key_icon_adver"
const val openSelfAdver = "cache_key_open_self_adver"
const val privateInterstitial = "cache_key_private_interstitial"

/*-------------------- MAIN ---------------------*/
const val mainTabs = "cache_key_main_tabs"

/*-------------------- 敏感ID ---------------------*/
const val reportHijackSwitch = "cache_key_report_hijack_switch"

/*-------------------- Cookie ---------------------*/
const val cookieWhiteList = "cache_key_cookie_white_list"

/*-------------------- 日历 ---------------------*/
const val calendarTabAdBannerLogout = "cache_key_calendartab_adbanner_logout"
const val calendarTabAdBannerLogin = "cache_key_calendartab_adbanner_login"
const val calendarTabNewsSideAd = "cache_key_calendartab_news_side_ad"
const val calendarTabCardBless = "cache_key_calendartab_cardbless"
const val calendarTabCardTheme = "cache_key_calendartab_cardtheme"
const val calendarTabCardMall = "cache_key_calendartab_cardmall"
const val calendarTabCardBlessRecommend = "cache_key_calendartab_cardbless_recommend"
const val calendarTabCardFlashSale = "cache_key_calendartab_cardflashsale"
const val calendarTabCardFreeTool = "cache_key_calendartab_cardfreetool"
const val calendarTabCardChargeTool = "cache_key_calendartab_cardchargetool"
const val calendarTabCardFortuneEmpty = "cache_key_calendartab_cardfortune_empty"
const val calendarTabAdRightTopLogin = "cache_key_calendartab_adrighttop_login"
const val calendarTabAdRightTopLogout = "cache_key_calendartab_adrighttop_logout"
const val calendarTabAdCarousel = "cache_key_calendartab_adcarousel"
const val calendarTabAdSide = "cache_key_calendartab_adside"
const val calendarTabCardHuangliAdImage= "cache_key_calendartab_card_huangli_ad_image"
const val calendarTabAdIcon = "cache_key_calendartab_adicon"
const val calendarTabCountdownBanner = "cache_key_calendartab_countdownbanner"
const val calendarTabAppropriate = "cache_key_calendartab_appropriate"
const val calendarTabCardConstellation = "cache_key_calendartab_cardconstellation"
const val calendarTabBottomBannerAd = "cache_key_calendartab_bottom_banner_ad"
const val calendarTabAdLeftTop = "cache_key_calendartab_adlefttop"
const val calendarTabBanners = "cache_key_calendartab_banners"
const val calendarTabFourSquare = "cache_key_calendartab_four_square"
const val huangliTabCardScene = "cache_key_huanglitab_cardscene"
const val cardActivityCenter = "cache_key_card_activity_center"
const val calendarTabTimeYj = "cache_key_calendartab_time_yj"
const val calendarTabPeriodSign = "cache_key_calendartab_period_sign"
const val cardCalculateInfo = "cache_key_card_calculate_info"

/*-------------------- Fortune ---------------------*/ //运势
const val fortuneAdPicture = "cache_key_fortune_ad_picture"
const val fortuneAdScene = "cache_key_fortune_ad_scene"

/*-------------------- HUANGLI ---------------------*/
const val huangliTabAdPrayList = "cache_key_huanglitab_adpraylist"
const val huangliTabCardTool = "cache_key_huanglitab_cardtool"
const val huangliTabAdHuangliPray = "cache_key_huanglitab_adhuanglipray"
const val huangliTabCardInfoFlow = "cache_key_huanglitab_cardinfoflow"
const val huangliTabAdHuangliInterpretPray = "cache_key_huanglitab_adhuangliinterpretpray"
const val huangliTabAdPureText = "cache_key_huanglitab_adpuretext"
const val huangliTabAdTitleIcon = "cache_key_huanglitab_adtitleicon"
const val huangliTabCompass = "cache_key_huanglitab_compass"
const val fortuneInfoFlow = "cache_key_fortune_info_flow"

/*-------------------- BLESS ---------------------*/
const val blessTabExtraConfig = "cache_key_blesstab_extra_config"

/*-------------------- 天气 ---------------------*/
const val weatherCardOperation = "cache_key_weather_card_operation"
const val weatherCardTool = "cache_key_weather_card_tool"
const val weatherAdLifestyle = "cache_key_weather_ad_lifestyle"
const val weatherCardCalculate = "cache_key_weather_card_calculate"
const val weatherVideo = "cache_key_weather_video"
const val weatherAdSide = "cache_key_weather_ad_side"

/*-----------------公共文字、公共配置------------------*/

/**公共文字缓存*/
const val mineTabCommonConfig = "cache_key_minetab_commonconfig"

const val mineTabCardReport = "cache_key_minetab_card_report"

const val mineTabCardUserProperty = "cache_key_minetab_card_user_property"

/**宝箱信息**/
const val mineTabCardOpenBox = "cache_key_minetab_card_open_box"

/**功德中心**/
const val mineTabCardMeritCenter = "cache_key_minetab_card_meritcenter"

/**用户功德信息**/
const val mineTabUserMeritInfo = "cache_key_minetab_user_merit_info"

/**广告盲盒**/
const val mineTabBox = "cache_key_minetab_box"

/**iconTools**/
const val mineTabIconTools = "cache_key_minetab_icontools"

/**PRO会员业务信息**/
const val memberCardInfo = "cache_key_member_card_info"

/**PRO会员业务月价格*/
const val memberMonthlyPrice = "cache_key_member_monthly_price"

/**升级首登不弹窗**/
const val userUpgradeFirstLogin = "cache_key_user_upgrade_first_login"

/**用户当前用户的会员信息**/
const val memberInfo = "cache_key_member_info"

/**用户的功德信息**/
const val userMeritInfo = "cache_key_user_merit_info"

/**获取首炷香相关配置 **/
const val firstIncenseConfig = "cache_key_first_incense_config"

//-------------------广告-----------------------------//
const val festivalDetailAdPray = "cache_key_festival_detail_ad_pray"
const val localPushData = "cache_key_local_push_data"
const val luckydayAdPray = "cache_key_luckyday_adpray"
const val cardCalculate = "cache_key_card_calculate"

//-------------------签到 主页-----------------------------//
const val relatedInfo = "cache_key_related_info"
const val mainMotto = "cache_key_main_motto"
const val mainMottoWidget = "cache_key_main_motto_widget"
const val mainSignInLinkText = "cache_key_main_sign_in_link_text"
const val mainSignInLuckyBox = "cache_key_main_sign_in_lucky_box"
const val mainSignInAdPray = "cache_key_main_sign_in_ad_pray"
const val luckydayAdBanner = "cache_key_luckyday_ad_banner"
const val hotDays = "cache_key_hot_days"

/**
 * The caller must pass the complete generic Type; the envelope helpers below build it before
 * calling here.
 */
@JvmStatic
fun <T> getDataFromTypeCache(key: String, type: Type): T? {
    // The result is null when nothing is stored under the key; it is handed to GsonUtils
    // unchanged.
    val result = getStringFromCache(key)
    return GsonUtils.fromJsonType(result, type)
}

@JvmStatic
fun <T> getDataFromCache(key: String, clazz: Class<T>): T? {
    val result = getStringFromCache(key)
    return GsonUtils.fromJson(result, clazz)
}

@JvmStatic
fun <T> getDataListFromCache(key: String, clazz: Class<T>): List<T>? {
    val result = getStringFromCache(key)
    return GsonUtils.fromJsonArray(result, clazz)
}

@Deprecated("ver字段类型已由string更改为int", ReplaceWith("getDataFromVerDataCache"))
@JvmStatic
fun <T> getDataFromVerDataCache(key: String, clazz: Class<T>): T? {
    // Returns null when the envelope is missing or its data is null.
    return getVerDataCache(key, clazz)?.data
}

@Deprecated("ver字段类型已由string更改为int", ReplaceWith("getDataFromVerDataListCache"))
@JvmStatic
fun <T> getDataFromVerDataListCache(key: String, clazz: Class<T>): List<T>? {
    return getVerDataListCache(key, clazz)?.data
}

@Deprecated("ver字段类型已由string更改为int", ReplaceWith("getVerFromVerDataCache"))
@ExperimentalContracts
@JvmStatic
fun getVerFromVerDataCache(key: String): String {
    // Decodes with the raw OldVerData class and reads only ver, so the payload's type does not
    // matter here.
    val data = getDataFromCache(key, OldVerData::class.java)
    return data?.ver.nullToEmpty()
}

@JvmStatic
fun <T> getDataFromVerCache(key: String, clazz: Class<T>): T? {
    // Unwraps data from the typed VerData envelope; null if there is no cache entry.
    return getVerCache(key, clazz)?.data
}

@JvmStatic
fun <T> getDataListFromVerCache(key: String, clazz: Class<T>): List<T>? {
    return getVerListCache(key, clazz)?.data
}

@JvmStatic
fun getVerFromVerCache(key: String): Int {
    // Decodes with the raw VerData class because only ver is read.
    val data = getDataFromCache(key, VerData::class.java)
    // An absent cache entry and a missing ver both yield 0. For example, a key that was never
    // stored returns 0.
    return data?.ver ?: 0
}

/*-----------------Cache-------------------*/
@Deprecated("ver字段类型已由string更改为int", ReplaceWith("getVerDataCache"))
@JvmStatic
fun <T> getVerDataCache(key: String, clazz: Class<T>): OldVerData<T>? {
    // For clazz = Foo this builds OldVerData<Foo>, so Gson decodes data as Foo rather than as a
    // generic map.
    val verDataType =
        ParameterizedTypeImpl(OldVerData::class.java, arrayOf(clazz))
    return getDataFromTypeCache(key, verDataType)
}

@Deprecated("ver字段类型已由string更改为int", ReplaceWith("getVerDataListCache"))
@JvmStatic
fun <T> getVerDataListCache(key: String, clazz: Class<T>): OldVerData<List<T>>? {
    // MutableList::class.java is java.util.List at runtime, so for clazz = Foo the nested type is
    // List<Foo> and the result is OldVerData<List<Foo>>.
    val listType: Type = ParameterizedTypeImpl(MutableList::class.java, arrayOf(clazz))
    val verDataType =
        ParameterizedTypeImpl(OldVerData::class.java, arrayOf<Type>(listType))
    return getDataFromTypeCache(key, verDataType)
}

@JvmStatic
fun <T> getVerCache(key: String, clazz: Class<T>): VerData<T>? {
    val verDataType =
        ParameterizedTypeImpl(VerData::class.java, arrayOf(clazz))
    return getDataFromTypeCache(key, verDataType)
}

@JvmStatic
fun <T> getVerListCache(key: String, clazz: Class<T>): VerData<List<T>>? {
    // Builds VerData<List<T>> in two steps: the List<T> type first, then that type as VerData's
    // single argument.
    val listType: Type = ParameterizedTypeImpl(MutableList::class.java, arrayOf(clazz))
    val verDataType =
        ParameterizedTypeImpl(VerData::class.java, arrayOf<Type>(listType))
    return getDataFromTypeCache(key, verDataType)
}

@JvmStatic
fun getStringFromCache(key: String): String? {
    // Every read and write in this object uses the application instance as the context, so callers
    // need no Context of their own.
    return InformationCache.getCachedString(BaseApplication.getInstance(), key)
}

@JvmStatic
fun removeCache(key: String) {
    // Deletes the stored string; after this the getters return null, or 0 for getVerFromVerCache.
    InformationCache.removeString(BaseApplication.getInstance(), key)
}

@JvmStatic
fun putCache(key: String, o: Any?) {
    // A null value is ignored, so putCache(key, null) keeps the earlier entry; removeCache is the
    // way to clear a key.
    if (o != null) {
        // Stored as the GsonUtils JSON string, which is the form the getters above decode.
        InformationCache.putString(BaseApplication.getInstance(), key, GsonUtils.toJson(o))
    }
}
}
