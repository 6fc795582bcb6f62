/*
 * Stores and reads cached values by string key, turning them to and from JSON through GsonUtils
 * and keeping the strings in InformationCache under the application context. Writes go through
 * putCache, which serializes an object. Reads fetch the stored string and deserialize it as a
 * plain class, a caller-supplied Type, a list, or a VerData/OldVerData wrapper whose generic type
 * is built with ParameterizedTypeImpl. The OldVerData readers are deprecated for entries whose ver
 * field was a string; the VerData readers expect an int ver, and several short methods only
 * delegate to these readers.
 */
package com.bellerio.home

import android.content.Context
import androidx.annotation.NonNull
import com.hs.calendar.cache.InformationCache
import com.hs.calendar.http.entity.base.OldVerData
import com.hs.calendar.http.entity.base.VerData
import com.bellerio.utils.codec.Strings
import com.rj.base.BaseApplication
import com.rj.util.GsonUtils
import com.rj.util.ParameterizedTypeImpl
import java.lang.reflect.Type

object CacheStore {

/**
 * Each constant is the literal string stored in InformationCache, so changing a value leaves data
 * written under the old string unreachable through the new key.
 */
const val OPEN_SELF_ADVER_KEY = "cache_key_open_self_adver"
const val REPORT_HIJACK_SWITCH_KEY = "cache_key_report_hijack_switch"
const val PRIVATE_INTERSTITIAL_KEY = "cache_key_private_interstitial"
const val COOKIE_WHITE_LIST_KEY = "cache_key_cookie_white_list"
const val LAUNCHER_ICON_KEY = "cache_key_launcher_icon"
const val EXIT_CONFIRM_CUSTOM_AD_KEY = "cache_key_exit_confirm_custom_ad"
const val MAIN_TABS_KEY = "cache_key_main_tabs"
const val ICON_ADVER_KEY = "cache_key_icon_adver"
const val OPEN_HIGH_ADVER_KEY = "cache_key_open_high_adver"
const val INTERSTITIAL_HUANG_LI_KEY = "cache_key_interstitial_huang_li"
const val INTERSTITIAL_LUCKY_DAY_KEY = "cache_key_interstitial_lucky_day"

const val CALENDARTAB_ADICON_KEY = "cache_key_calendartab_adicon"
const val CALENDARTAB_APPROPRIATE_KEY = "cache_key_calendartab_appropriate"
const val CALENDARTAB_ADSIDE_KEY = "cache_key_calendartab_adside"
const val CALENDAR_AD_IMAGE_KEY = "cache_key_calendar_ad_image"
const val CALENDARTAB_CARD_HUANGLI_TEMP_KEY = "cache_key_calendartab_card_huangli_temp"
const val CALENDARTAB_CARDMALL_KEY = "cache_key_calendartab_cardmall"
const val CALENDARTAB_CARDBLESS_KEY = "cache_key_calendartab_cardbless"
const val CALENDARTAB_COUNTDOWNBANNER_KEY = "cache_key_calendartab_countdownbanner"
const val CARD_SINGLE_FESTIVAL_TEMP_KEY = "cache_key_card_single_festival_temp"
const val CALENDARTAB_CARD_HOT_CALCULATE_KEY = "cache_key_calendartab_card_hot_calculate"
const val CALENDARTAB_BOTTOM_BANNER_AD_KEY = "cache_key_calendartab_bottom_banner_ad"
const val TEXT_LINK_OPERATE_KEY = "cache_key_text_link_operate"

const val CARD_SINGLE_FORTUNE_TEMP_KEY = "cache_key_card_single_fortune_temp"
const val FORTUNE_CARD_CALCULATE_KEY = "cache_key_fortune_card_calculate"
const val CARD_SINGLE_TOOLS_KEY = "cache_key_card_single_tools"
const val FORTUNE_CARD_TOOLS_KEY = "cache_key_fortune_card_tools"
const val FORTUNE_CARD_INFO_FLOW_KEY = "cache_key_fortune_card_info_flow"
const val FORTUNE_CARD_QUESTION_KEY = "cache_key_fortune_card_question"
const val FORTUNE_AD_PICTURE_KEY = "cache_key_fortune_ad_picture"
const val FORTUNE_AD_SCENE_KEY = "cache_key_fortune_ad_scene"

const val MINETAB_COMMONCONFIG_KEY = "cache_key_minetab_commonconfig"
const val HUANGLITAB_CARDINFOFLOW_KEY = "cache_key_huanglitab_cardinfoflow"
const val FORTUNE_INFO_FLOW_KEY = "cache_key_fortune_info_flow"
const val HUANGLITAB_ADTITLEICON_KEY = "cache_key_huanglitab_adtitleicon"
const val HUANGLITAB_CARDTOOL_KEY = "cache_key_huanglitab_cardtool"
const val HUANGLITAB_ADHUANGLI_INTERPRET_PRAY_KEY = "cache_key_huanglitab_adhuangliinterpretpray"
const val HUANGLITAB_COMPASS_KEY = "cache_key_huanglitab_compass"
const val BLESSTAB_CARD_OPERATION_KEY = "cache_key_blesstab_card_operation"
const val BLESSTAB_CARD_BLESS_KEY = "cache_key_blesstab_card_bless"
const val BLESSTAB_CARD_INFOFLOW_KEY = "cache_key_blesstab_card_infoflow"
const val MINETAB_ICONTOOLS_KEY = "cache_key_minetab_icontools"
const val MINETAB_USER_MERIT_INFO_KEY = "cache_key_minetab_user_merit_info"
const val MINETAB_CARD_USER_PROPERTY_KEY = "cache_key_minetab_card_user_property"
const val MINETAB_CARD_OPERATION_KEY = "cache_key_minetab_card_operation"
const val MINETAB_CARD_MERITCENTER_KEY = "cache_key_minetab_card_meritcenter"
const val MINETAB_BOX_KEY = "cache_key_minetab_box"
const val MEMBER_MONTHLY_PRICE_KEY = "cache_key_member_monthly_price"
const val MEMBER_INFO_KEY = "cache_key_member_info"
const val USER_UPGRADE_FIRST_LOGIN_KEY = "cache_key_user_upgrade_first_login"
const val USER_MERIT_INFO_KEY = "cache_key_user_merit_info"

const val WEATHER_AD_LIFESTYLE_KEY = "cache_key_weather_ad_lifestyle"
const val WEATHER_AD_SIDE_KEY = "cache_key_weather_ad_side"
const val LUCKYDAY_ADPRAY_KEY = "cache_key_luckyday_adpray"
const val LOCAL_PUSH_DATA_KEY = "cache_key_local_push_data"
const val FESTIVAL_DETAIL_AD_PRAY_KEY = "cache_key_festival_detail_ad_pray"
const val FESTIVAL_DETAIL_BG_KEY = "cache_key_festival_detail_bg"

/**
 * 首页签到模块
 */
const val MAIN_SIGN_IN_LUCKY_BOX_KEY = "cache_key_main_sign_in_lucky_box" //幸运盒子
const val MAIN_SIGN_IN_LINK_TEXT_KEY = "cache_key_main_sign_in_link_text" //模块底部链接文案
const val MAIN_SIGN_IN_AD_PRAY_KEY = "cache_key_main_sign_in_ad_pray" //模块广告祈福

const val MAIN_MOTTO_KEY = "cache_key_main_motto" //首页格言数据缓存key

const val MEMBER_CARD_INFO_KEY = "cache_key_member_card_info" // 会员卡信息

/**
 * 非登录状态下的相关信息
 */
const val NOT_LOGIN_RELATED_INFO_KEY = "cache_not_login_key_related_info"

const val HOT_DAYS_KEY = "cache_key_hot_days"
const val YIJI_TOP_INTRODUCTION_KEY = "cache_key_yiji_top_introduction"
const val YIJI_INSTRUCTION_KEY = "cache_key_yiji_instruction"
const val BG_MUSIC_KEY = "cache_key_bg_music"
const val TOOLS_LIST_KEY = "cache_key_tools_list"
const val YI_ADVANCED_INQUIRY_SWITCH_KEY = "cache_key_yi_advanced_inquiry_switch"
const val MAIN_MOTTO_WIDGET_KEY = "cache_key_main_motto_widget"
const val INCENSE_KEY = "cache_key_incense"
const val OFFERING_KEY = "cache_key_offering"
const val PRAY_SCENE_KEY = "cache_key_pray_scene"
const val SQUARE_TAG_KEY = "cache_key_square_tag"
const val RELATED_INFO_KEY = "cache_key_related_info"

@JvmStatic
fun <T> getListCache(key: String, clazz: Class<T>): List<T>? {
    // Reads the stored string directly and parses it as a JSON array of clazz, giving a List
    // rather than a single object.
    return GsonUtils.fromJsonArray(InformationCache.getCachedString(BaseApplication.getAppContext(), key), clazz)
}

/**
 * remove缓存数据，直接传缓存的键
 */
@JvmStatic
fun removeCache(key: String){
    // Deletes the entry, which is the only way here to clear a key, since putCache ignores null
    // values.
    InformationCache.removeString(BaseApplication.getAppContext(),key)
}

@JvmStatic
fun <T> getCache(key: String, clazz: Class<T>): T? {
    // A Class object carries no type arguments, so generic targets such as a list of items need
    // getCacheByType or the VerData readers instead.
    return GsonUtils.fromJson(getRawCache(key), clazz)
}

@JvmStatic
fun <T> getCacheByType(key: String, type: Type): T? {
    // Nothing here checks that T matches type; the caller must pass a Type whose result really is
    // a T.
    return GsonUtils.fromJsonType<T>(getRawCache(key), type)
}

@JvmStatic
fun getRawCache(key: String): String? {
    return InformationCache.getCachedString(BaseApplication.getAppContext(), key)
}

@Deprecated("ver字段类型已由string更改为int", ReplaceWith("getDataFromVerDataListCache"))
@JvmStatic
fun <T> getListFromVerDataCache(key: String, clazz: Class<T>): List<T>? {
    // Unwraps the list held in the old wrapper and returns null when the wrapper itself could not
    // be read.
    return getOldVerDataListCache(key, clazz)?.data
}

@Deprecated("ver字段类型已由string更改为int", ReplaceWith("getDataFromVerDataCache"))
@JvmStatic
fun <T> getDataFromOldVerDataCache(key: String, clazz: Class<T>): T? {
    return getOldVerDataCache(key, clazz)?.data
}

@JvmStatic
fun <T> getDataFromVerDataCache(key: String, clazz: Class<T>): T? {
    // Same unwrapping for the int-versioned wrapper, returning only its data and dropping the
    // version.
    return getVerDataCache(key, clazz)?.data
}

@JvmStatic
fun <T> getDataFromVerDataListCache(key: String, clazz: Class<T>): List<T>? {
    return getVerDataListCache(key, clazz)?.data
}

@Deprecated("ver字段类型已由string更改为int", ReplaceWith("getVerDataCache"))
@JvmStatic
fun <T> getOldVerDataCache(key: String, clazz: Class<T>): OldVerData<T>? {
    // Builds the full generic type OldVerData<clazz>, which a Class alone cannot express, so the
    // wrapper's data is read as clazz.
    return GsonUtils.fromJsonType(
        InformationCache.getCachedString(BaseApplication.getAppContext(), key), ParameterizedTypeImpl(
            OldVerData::class.java,
            arrayOf<Type>(clazz)
        )
    )
}

@Deprecated("ver字段类型已由string更改为int", ReplaceWith("getVerDataListCache"))
@JvmStatic
fun <T> getOldVerDataListCache(key: String, clazz: Class<T>): OldVerData<List<T>>? {
    // Nests two parameterized types, OldVerData<List<clazz>>, so that each list element is read as
    // clazz.
    return GsonUtils.fromJsonType(
        InformationCache.getCachedString(BaseApplication.getAppContext(), key), ParameterizedTypeImpl(
            OldVerData::class.java,
            arrayOf<Type>(ParameterizedTypeImpl(List::class.java, arrayOf<Type>(clazz)))
        )
    )
}

@JvmStatic
fun <T> getVerDataCache(key: String, clazz: Class<T>): VerData<T>? {
    return GsonUtils.fromJsonType(
        InformationCache.getCachedString(BaseApplication.getAppContext(), key), ParameterizedTypeImpl(
            VerData::class.java,
            arrayOf<Type>(clazz)
        )
    )
}

@Deprecated("ver字段类型已由string更改为int", ReplaceWith("getVerFromVerDataCache"))
@JvmStatic
@NonNull
fun getOldVerFromVerDataCache(key: String): String {
    // Reads with the raw wrapper class because only ver is needed and the type of the data field
    // does not matter here.
    val data = getCache(key, OldVerData::class.java)
    return Strings.nullToEmpty(data?.ver)
}

@JvmStatic
fun <T> getVerDataListCache(key: String, clazz: Class<T>): VerData<List<T>>? {
    return GsonUtils.fromJsonType(
        InformationCache.getCachedString(BaseApplication.getAppContext(), key), ParameterizedTypeImpl(
            VerData::class.java,
            arrayOf<Type>(ParameterizedTypeImpl(List::class.java, arrayOf<Type>(clazz)))
        )
    )
}

@JvmStatic
fun getVerFromVerDataCache(key: String): Int {
    // Parses the entry as a raw VerData and returns its ver; a stored {"ver":3,...} gives 3, while
    // an entry that yields no wrapper gives 0.
    val data = getCache(key, VerData::class.java)
    return data?.ver ?: 0
}

@JvmStatic
fun <T> putCache(key: String, any: T?) {
    // A null value writes nothing, so an existing entry under key stays as it was.
    if (any != null) {
        InformationCache.putString(BaseApplication.getAppContext(), key, GsonUtils.toJson(any))
    }
}

/**
 * Alias for getVerFromVerDataCache, with the same result for the same key.
 */
@JvmStatic
fun getVerCache(key: String): Int = getVerFromVerDataCache(key)

/**
 * Alias for getDataFromVerDataListCache.
 */
@JvmStatic
fun <T> getListFromVerCache(key: String, clazz: Class<T>): List<T>? = getDataFromVerDataListCache(key, clazz)

/**
 * Alias for getDataFromVerDataCache.
 */
@JvmStatic
fun <T> getDataFromVerCache(key: String, clazz: Class<T>): T? = getDataFromVerDataCache(key, clazz)

/**
 * Alias for getVerFromVerDataCache, like getVerCache.
 */
@JvmStatic
fun getCacheVersion(key: String): Int = getVerFromVerDataCache(key)

/**
 * Unlike the other readers, it uses the caller's context and returns the stored string without any
 * JSON parsing.
 */
@JvmStatic
fun getString(context: Context?, key: String): String? = InformationCache.getCachedString(context, key)

@JvmStatic
fun putString(context: Context?, key: String, value: String?) {
    InformationCache.putString(context, key, value)
}
}
