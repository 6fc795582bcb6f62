/*
 * Declares the app's server API as one interface: base-URL constants, two resolvers that choose a
 * base from a runtime override or the project environment, and annotated request methods that
 * return com.rj.http Call objects. Methods marked @IndexApi default their url to getIndexUrl()
 * plus a "?c=...&m=..." query whose c and m values repeat their @Controller and @Action. Methods
 * marked @HostApi default to getHostUrl() plus a path constant. @DirectApi methods receive a
 * complete URL from the caller. Kotlin evaluates default arguments on every call, so an override
 * set before a request changes where that request goes.
 */
package com.hs.calendar.http.api

import com.bellerio.http.entity.AdvancedInquiryEntity
import com.bellerio.http.entity.ShareActivatedEntity
import com.hs.calendar.bean.PersonInfo
import com.hs.calendar.bean.PrayStatusEntity
import com.hs.calendar.bean.UserInformation
import com.hs.calendar.http.entity.BaiduSearchEntity
import com.hs.calendar.http.entity.CommonSwitch
import com.hs.calendar.http.entity.CompassEntity
import com.hs.calendar.http.entity.DreamEntity
import com.hs.calendar.http.entity.FestivalInfo
import com.hs.calendar.http.entity.FirstIncenseConfig
import com.hs.calendar.http.entity.HandleWeatherCityResponse
import com.hs.calendar.http.entity.LocalPushConfig
import com.hs.calendar.http.entity.LocalPushData
import com.hs.calendar.http.entity.LuckDayInquiryEntity
import com.hs.calendar.http.entity.MeritReportEntity
import com.hs.calendar.http.entity.MottoEntity
import com.hs.calendar.http.entity.MottoLoveEntity
import com.hs.calendar.http.entity.MottoWidgetEntity
import com.hs.calendar.http.entity.ReportHijackSwitch
import com.hs.calendar.http.entity.StartupSwitch
import com.hs.calendar.http.entity.WeatherCityMgrEntity
import com.hs.calendar.http.entity.WeatherListEntity
import com.hs.calendar.http.entity.activitycenter.ActivityEntity
import com.hs.calendar.http.entity.ad.AdFestivalDetail
import com.hs.calendar.http.entity.ad.AdNewsInfo
import com.hs.calendar.http.entity.base.OldVerData
import com.hs.calendar.http.entity.dream.DreamResponse
import com.hs.calendar.http.entity.fortune.FortuneDeleteInfo
import com.hs.calendar.http.entity.freeTools.FreeToolCategoryData
import com.hs.calendar.http.entity.lamp.LampSyncInfo
import com.hs.calendar.http.entity.membercenter.MemberCenterEntity
import com.hs.calendar.http.entity.messagecenter.MessageEntity
import com.hs.calendar.http.entity.notice.CalendarNoticeEntity
import com.hs.calendar.http.entity.pay.OrderEntity
import com.hs.calendar.http.entity.sign.SignCalendar
import com.hs.calendar.http.entity.sign.SignResultEntity
import com.hs.calendar.http.entity.tab.CalendarTabEntity
import com.hs.calendar.http.entity.tab.FortuneTabEntity
import com.bellerio.http.entity.tab.HuangLiTabEntity
import com.hs.calendar.http.entity.tab.MineTabEntity
import com.hs.calendar.http.entity.tab.NewBlessTabEntity
import com.bellerio.http.entity.tab.GeneralBlessEntity
import com.hs.calendar.http.entity.task.TaskCenterEntity
import com.hs.calendar.http.entity.task.TaskReportResponse
import com.hs.calendar.http.entity.user.UploadInfoResponse
import com.hs.calendar.http.entity.user.UserGrowthInfo
import com.hs.calendar.http.entity.user.UserUpgradeInfo
import com.hs.calendar.http.entity.weather.WeatherDetailEntity
import com.hs.calendar.http.entity.wish.GodInviteState
import com.hs.calendar.http.entity.wish.LatestWishInfo
import com.hs.calendar.http.entity.wish.SubmitWishInfo
import com.hs.calendar.http.entity.wish.WishAlertResponse
import com.hs.calendar.http.entity.wish.WishGodListEntity
import com.hs.calendar.http.entity.wish.WishListInfo
import com.hs.calendar.http.entity.wish.WishOrderInfo
import com.hs.calendar.http.entity.wish.WishPopularList
import com.galdetix.env.EnvSwitcher
import com.rj.http.Call
import com.rj.http.annotation.Action
import com.rj.http.annotation.CommonParamMap
import com.rj.http.annotation.Controller
import com.rj.http.annotation.DirectApi
import com.rj.http.annotation.HostApi
import com.rj.http.annotation.IndexApi
import com.rj.http.annotation.Param
import com.rj.http.annotation.ParamMap
import com.rj.http.annotation.RawResponse
import com.rj.http.annotation.Url
import com.rj.http.bean.Response
import com.hs.calendar.http.entity.healthy.HealthyCardEntity
import com.bellerio.http.entity.questionandanswer.QuestionEntity
import java.util.Objects

/**
 * 接口统一集合
 */
interface ApiList {

    /**
     * Process-wide state for every ApiList caller: read-only host and path constants, plus the two
     * mutable override strings that getIndexUrl and getHostUrl read on each call.
     */
    companion object {
        /**
         * Both resolvers fall back to this host for the "online" key and for any environment value
         * outside st1 to st9.
         */
        const val DEFAULT_HOST = "http://www.app-api.example"

        // 测试环境
        const val DEBUG_HOST_ST1 = "http://st1-www.app-api.example"
        /**
         * The keys st1 to st9 each map to the debug host with the same number, in both resolvers.
         */
        const val DEBUG_HOST_ST2 = "http://st2-www.app-api.example"
        const val DEBUG_HOST_ST3 = "http://st3-www.app-api.example"
        const val DEBUG_HOST_ST4 = "http://st4-www.app-api.example"
        const val DEBUG_HOST_ST5 = "http://st5-www.app-api.example"
        const val DEBUG_HOST_ST6 = "http://st6-www.app-api.example"
        const val DEBUG_HOST_ST7 = "http://st7-www.app-api.example"
        const val DEBUG_HOST_ST8 = "http://st8-www.app-api.example"
        const val DEBUG_HOST_ST9 = "http://st9-www.app-api.example"

        /**
         * When non-empty, getIndexUrl returns this string unchanged and does not append
         * PATH_API_V2. It must therefore already contain the index path, because index methods
         * only append their "?c=...&m=..." query to it. An empty string turns the override off.
         */
        var overrideHost = ""
        /**
         * When non-empty, getHostUrl returns this value unchanged in place of the environment
         * host. Host-style methods append paths such as URL_WISH_SUBMIT directly after it, so a
         * trailing slash here would give a doubled slash.
         */
        var overridePath = ""

        /**
         * The path is added only to environment-selected hosts, never to overrideHost.
         */
        const val PATH_API_V2 = "/mjb/v1/index"
        fun getIndexUrl(): String {
            // The override is checked with isNotEmpty, so any non-empty value wins over the
            // environment switch, including a string of spaces.
            if (overrideHost.isNotEmpty()) return overrideHost
            // The environment is looked up again on each call, not cached, so a switch made at
            // runtime applies to the next request that uses a default url.
            return when (EnvSwitcher.getProjectEnv("calendar2345")) {
                "st1" -> "${DEBUG_HOST_ST1}$PATH_API_V2"
                "st2" -> "${DEBUG_HOST_ST2}$PATH_API_V2"
                "st3" -> "${DEBUG_HOST_ST3}$PATH_API_V2"
                "st4" -> "${DEBUG_HOST_ST4}$PATH_API_V2"
                "st5" -> "${DEBUG_HOST_ST5}$PATH_API_V2"
                "st6" -> "${DEBUG_HOST_ST6}$PATH_API_V2"
                "st7" -> "${DEBUG_HOST_ST7}$PATH_API_V2"
                "st8" -> "${DEBUG_HOST_ST8}$PATH_API_V2"
                "st9" -> "${DEBUG_HOST_ST9}$PATH_API_V2"
                "online" -> "${DEFAULT_HOST}$PATH_API_V2"
                else -> "${DEFAULT_HOST}$PATH_API_V2"
            }
        }

        fun getHostUrl(): String {
            // overridePath takes priority over the environment in the same way that overrideHost
            // does for getIndexUrl.
            if (overridePath.isNotEmpty()) return overridePath
            // The key mapping matches getIndexUrl but without PATH_API_V2. The two resolvers must
            // be kept in step when an environment is added.
            return when (EnvSwitcher.getProjectEnv("calendar2345")) {
                "st1" -> DEBUG_HOST_ST1
                "st2" -> DEBUG_HOST_ST2
                "st3" -> DEBUG_HOST_ST3
                "st4" -> DEBUG_HOST_ST4
                "st5" -> DEBUG_HOST_ST5
                "st6" -> DEBUG_HOST_ST6
                "st7" -> DEBUG_HOST_ST7
                "st8" -> DEBUG_HOST_ST8
                "st9" -> DEBUG_HOST_ST9
                "online" -> DEFAULT_HOST
                else -> DEFAULT_HOST
            }
        }

        const val URGENT_HOST = "http://203.0.113.8:8000"

        /**
         * Builds a new single-element list of cookie domains on every call, so changing the
         * returned list does not affect later calls.
         */
        fun defaultCookieWhiteList(): List<String> = listOf("app-api.example")

        /**
         * 请求节假日数据
         */
        const val URL_HOLIDAY_OFFICIAL_DATA = "/api/getHoliday"

        /**
         * 请求节日数据
         */
        const val URL_FESTIVAL_DETAIL = "/api/getFesDetail"

        /**
         * getCalendarDayNew appends this path to getHostUrl() by default.
         */
        const val URL_DAY_UPDATE = "/api/GetCalendarDayNew"

        /**
         * 周日程数据
         */
        const val URL_WEEK_UPDATE = "/api/GetCalendarWeek"

        /**
         * 检查城市库更新
         */
        const val URL_CITY_DB_CHECK = "/api/getCityFile"

        /**
         * Default path for getAdInfoNew, appended to getHostUrl().
         */
        const val URL_INFO_UPDATE = "/api/getAdverNew"
        /**
         * 解梦
         */
        const val URL_DREAM_DETAIL = "/api/getDream"

        /**
         * Default path for getNaviTools, appended to getHostUrl().
         */
        const val URL_GET_FREE_TOOL = "/api/getNaviTools"

        const val URL_GET_MEMBER_CENTER = "?c=MemberCenter&m=MemberCenter"

        //查询相关人
        const val URL_QUERY_RELATED_USER = "?c=QueryRelatedUser&m=QueryRelatedUser"

        /**
         * These values match the controller/action pairs of fetchOneSentenceDay and
         * fetchMottoWidget. Those methods have no default url, so the caller must build and pass
         * the address itself.
         */
        const val URL_QUERY_MOTTO_INDEX = "?c=OneSentenceDay&m=index"
        const val URL_QUERY_MOTTO_OTHER = "?c=OneSentenceDay&m=Other"
        /**
         * Default query for fetchFortuneTabData.
         */
        const val URL_QUERY_FORTUNE = "?c=Fortune&m=Fortune"

        //删除关联用户
        const val URL_DELETED_RELATED_USER = "?c=RemoveRelatedUser&m=RemoveRelatedUser"

        //省市查询
        const val URL_QUERY_LOCATE = "?c=Weather&m=Location"

        //新增城市
        const val URL_POST_ADD_CITY = "?c=Weather&m=AddCity"

        //创建订单
        const val URL_CREATE_ORDER = "?c=CreateOrder&m=Index"

        /**
         * Paths that begin with "/api/" go after getHostUrl(), not after getIndexUrl(), because
         * they carry no "?c=&m=" query.
         */
        const val URL_WISH_ORDER_ALERT_INFO = "/api/wish/getAlertInfo"

        //上传推送标签
        const val URL_UPLOAD_MOB_PUSH_TAG = "?c=UploadMobPushTag&m=UploadMobPushTag"

        //每日祝福点赞
        const val URL_PUT_MOTTO_PRAISE = "?c=OneSentenceDay&m=Praise"

        //节日详情
        const val URL_QUERY_FESTIVAL_DETAIL = "?c=festivalDetail&m=festivalDetail"

        /**
         * 同步蜡烛接口
         */
        const val SYNC_LAMP_DATA_URL = "/api/lamp/sync"

        //启动开关
        const val URL_QUERY_STARTSWITCH = "?c=StartSwitch&m=StartSwitch"

        //请求创建会员订单
        const val URL_SUBMIT_MEMBER_ORDER = "?c=MemberCenter&m=SubmitMemberOrder"

        // 祈福祖师休息接口
        const val URL_PACK_OFF_GOD = "/api/wish/packoffGod"

        //提交祈福信息
        const val URL_WISH_SUBMIT = "/api/wish/submit"

        /**
         * The string value is the server path and must stay exactly as written, spelling included;
         * only the Kotlin constant name can be renamed safely.
         */
        const val URL_WISH_CHECK_SESITIVE_WORD = "/api/wish/checkSesitiveWord"

        //h5分享需要的参数
        const val URL_QUERY_H5SHARE = "?c=WebShare&m=WebShare"

        //提交蜡烛
        const val URL_VOTIVE_SUBMIT_LIGHT = "/api/lamp/votive"

        //祖师邀请拜访接口
        const val URL_WISH_GOD_INVITE = "/api/wish/inviteGod"

        //获取祈福祖师列表
        const val URL_WISH_GOD_LIST = "/api/wish/god"

        //最近一次祝愿信息
        const val URL_WISH_LATEST = "/api/wish/latest"

        //用户信息
        const val URL_XQ_LM_USER_INFO = "/api/user/info"

        //最近流行
        const val URL_WISH_GOD_POPULAR = "/api/wish/popular"

        //祈福祝愿列表
        const val URL_WISH_LIST = "/api/wish/list"

        const val URL_VOTIVE_SUBMIT_INCENSE = "/api/wish/votive"

        //网关查询所有上香祖师接口
        const val URL_WISH_GOD_QUERY = "/frame/api/wish/godQuery"

        //获取user相关的拜神状态
        const val URL_GET_PRAY_STATUS = "?c=Bless&m=PrayStatus"
    }

    /**
     * 请求节假日数据
     */
    @RawResponse
    @DirectApi
    fun getHolidayInfo(@Url ur: String?): Call<String?>

    /**
     * 请求节日数据
     */
    @RawResponse
    @DirectApi
    fun getFesDetailInfo(@Url ur: String?): Call<FestivalInfo?>

    /**
     * Returns Call<String?>, so the response is typed as plain text and any parsing is left to the
     * caller. The caller's map provides every query field.
     */
    @RawResponse
    @HostApi
    fun getCalendarDayNew(
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_DAY_UPDATE
    ): Call<String?>

    /**
     * 请求周日程数据
     */
    @RawResponse
    @HostApi
    fun getCalendarWeek(
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_WEEK_UPDATE
    ): Call<String?>

    @RawResponse
    @DirectApi
    fun getWord(@Url ur: String?): Call<String?>

    /**
     * Fields come only from the caller's map. The url defaults to getHostUrl() + URL_INFO_UPDATE.
     */
    @RawResponse
    @HostApi
    fun getAdInfoNew(
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_INFO_UPDATE
    ): Call<AdNewsInfo?>

    /**
     * URL_DREAM_DETAIL is not applied here. The caller passes the whole URL, and the result is
     * typed as DreamResponse.
     */
    @RawResponse
    @DirectApi
    fun getDreamDetail(@Url ur: String?): Call<DreamResponse?>

    /**
     * Index-style request whose only field is passid. The query is written inline rather than
     * taken from a constant, and must stay in step with the Dream/Index annotations.
     */
    @IndexApi
    @Controller("Dream")
    @Action("Index")
    fun fetchDreamData(
        @Param("passid") passId: String?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=Dream&m=Index"
    ): Call<Response<DreamEntity?>?>

    /**
     * The response type is OldVerData holding a list of FreeToolCategoryData, where both the list
     * and its items can be null, so callers must check each level.
     */
    @RawResponse
    @HostApi
    fun getNaviTools(
        @ParamMap params: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_GET_FREE_TOOL
    ): Call<OldVerData<List<FreeToolCategoryData?>?>?>

    /**
     * Sends passid as its own field plus every entry of the caller's common-parameter map.
     */
    @IndexApi
    @Controller("MemberCenter")
    @Action("MemberCenter")
    fun getMemberCenterInfo(
        @Param("passid") passId: String?,
        @ParamMap commonParams: Map<String, String>?,
        @Url url: String? = ApiList.getIndexUrl() + URL_GET_MEMBER_CENTER
    ): Call<Response<MemberCenterEntity?>?>

    /**
     * 请求查询相关人
     */
    @IndexApi
    @Controller("QueryRelatedUser")
    @Action("QueryRelatedUser")
    fun queryRelatedUser(
        @Param("passid") passId: String?,
        @Url url: String? = ApiList.getIndexUrl() + URL_QUERY_RELATED_USER
    ): Call<Response<List<UserInformation?>?>?>

    /**
     * Same shape as getMemberCenterInfo: passid plus a caller map, with the default query written
     * inline.
     */
    @IndexApi
    @Controller("OpenRelatedFortune")
    @Action("OpenRelatedFortune")
    fun openRelatedFortune(
        @Param("passid") passId: String?,
        @ParamMap commonParams: Map<String, String>?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=OpenRelatedFortune&m=OpenRelatedFortune"
    ): Call<Response<UserInformation?>?>

    /**
     * url comes first and has no default, so it is always required. verParams is also non-null, so
     * callers must pass at least an empty map.
     */
    @IndexApi
    @Controller("OneSentenceDay")
    @Action("index")
    fun fetchOneSentenceDay(
        @Url url: String,
        @ParamMap verParams: Map<String, String>
    ): Call<Response<MottoEntity?>?>

    /**
     * The url is required, as in fetchOneSentenceDay. The Call and Response types here are
     * non-null, unlike most methods in this interface.
     */
    @IndexApi
    @Controller("OneSentenceDay")
    @Action("Other")
    fun fetchMottoWidget(
        @Url url: String,
        @ParamMap params: Map<String, String>
    ): Call<Response<MottoWidgetEntity>>

    @IndexApi
    @Controller("Fortune")
    @Action("Fortune")
    fun fetchFortuneTabData(
        @Param("passid") passId: String?,
        @Param("isDetail") isDetail: String?,
        @ParamMap verParam: Map<String, String>?,
        @ParamMap userParam: Map<String, String>?,
        @Url url: String? = ApiList.getIndexUrl() + URL_QUERY_FORTUNE
    ): Call<Response<FortuneTabEntity?>?>

    /**
     * 节日详情
     */
    @IndexApi
    @Controller("festivalDetail")
    @Action("festivalDetail")
    fun fetchFestivalDetail(
        @Param("verAdPray") verAdPrayList: String?,
        @Url url: String? = ApiList.getIndexUrl() + URL_QUERY_FESTIVAL_DETAIL
    ): Call<Response<AdFestivalDetail?>?>

    /**
     * An overload of fetchFestivalDetail. Kotlin selects it when the first argument is a Map. The
     * other overload takes a single verAdPray string, so fetchFestivalDetail("x") resolves to that
     * one, and fetchFestivalDetail(map, ids) resolves to this one.
     */
    @IndexApi
    @Controller("festivalDetail")
    @Action("festivalDetail")
    fun fetchFestivalDetail(
        @ParamMap verParams: Map<String, String>,
        @Param("festivalIds") festivalIds: String?,
        @Url url: String? = ApiList.getIndexUrl() + URL_QUERY_FESTIVAL_DETAIL
    ): Call<Response<AdFestivalDetail?>?>

    /**
     * 删除关联用户
     * @param passId, relatedId
     */
    @IndexApi
    @Controller("RemoveRelatedUser")
    @Action("RemoveRelatedUser")
    fun deletedRelatedUser(
        @Param("passid") passId: String?,
        @Param("relatedId") relatedId: String?,
        @Url url: String? = ApiList.getIndexUrl() + URL_DELETED_RELATED_USER
    ): Call<Response<FortuneDeleteInfo?>?>

    /**
     * The caller supplies the full URL. URL_CITY_DB_CHECK holds the matching path if it is
     * combined with a host.
     */
    @RawResponse
    @DirectApi
    fun getCityInfo(@Url ur: String?): Call<String?>

    /**
     * 请求启动开关
     * @param passId
     */
    @IndexApi
    @Controller("StartSwitch")
    @Action("StartSwitch")
    fun fetchStartSwitchSwitch(
        @Param("passid") passId: String?,
        @Param("switchKey") switchKey: List<String>? = null,
        @Url url: String? = ApiList.getIndexUrl() + URL_QUERY_STARTSWITCH
    ): Call<Response<StartupSwitch?>?>


    /**
     * 同步灯数据接口
     */
    @HostApi
    fun updateLampSync(
        @ParamMap userParams: Map<String, String>?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + SYNC_LAMP_DATA_URL
    ): Call<Response<LampSyncInfo?>?>

    /**
     * 新增城市
     */
    @IndexApi
    @Controller("Weather")
    @Action("AddCity")
    fun addCity(@Param("cities") cities: String? = null, @Param("homeCityId") homeCityId: String?, @Param("passid") passId: String?, @Url url: String? = ApiList.getIndexUrl() + URL_POST_ADD_CITY): Call<Response<HandleWeatherCityResponse?>>

    /**
     * 编辑城市
     */
    @IndexApi
    @Controller("Weather")
    @Action("EditCity")
    fun editCity(@Param("cities") cities: String?, @Param("passid") passId: String?, @Url url: String? = ApiList.getIndexUrl() + "?c=Weather&m=EditCity"): Call<Response<HandleWeatherCityResponse?>>

    /**
     * Returns Call<Response<...>> with a non-null Response, as addCity and editCity do. The query
     * key is passid.
     */
    @IndexApi
    @Controller("Weather")
    @Action("GetCity")
    fun getCity(@Param("passid") passId: String?, @Url url: String? = ApiList.getIndexUrl() + "?c=Weather&m=GetCity"): Call<Response<WeatherCityMgrEntity?>>

    /**
     * Only passid is sent. The default query is written inline for Weather/WeatherList.
     */
    @IndexApi
    @Controller("Weather")
    @Action("WeatherList")
    fun getWeatherList(@Param("passid") passId: String?, @Url url: String? = ApiList.getIndexUrl() + "?c=Weather&m=WeatherList"): Call<Response<WeatherListEntity?>?>

    /**
     * Sends cityId plus the caller's version map. No passid is sent, so this request does not
     * carry a user id.
     */
    @IndexApi
    @Controller("Weather")
    @Action("Index")
    fun fetchWeather(@Param("cityId") cityId: String?, @ParamMap verParam: Map<String, String>?, @Url url: String? = ApiList.getIndexUrl() + "?c=Weather&m=Index"): Call<Response<WeatherDetailEntity?>?>

    /**
     * 创建订单
     */
    @IndexApi
    @Controller("CreateOrder")
    @Action("Index")
    fun createOrder(
        @Param("payMode") payMode: Int, @Param("orderSource") orderSource: String?, @Url url: String? = ApiList.getIndexUrl() + URL_CREATE_ORDER): Call<Response<OrderEntity?>?>

    /**
     * 上传推送标签
     */
    @IndexApi
    @Controller("UploadMobPushTag")
    @Action("UploadMobPushTag")
    fun reportMobPushTag(
        @Param("passid") passId: String?, @Param("registrationId") registrationId: String?, @Url url: String? = ApiList.getIndexUrl() + URL_UPLOAD_MOB_PUSH_TAG): Call<Any?>

    /**
     * 上传用户行为
     */
    @IndexApi
    @Controller("UserTagCollect")
    @Action("UserTagCollect")
    fun reportUserAction(
        @Param("passid") passId: String?,
        @ParamMap params: Map<String, String>?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=UserTagCollect&m=UserTagCollect"
    ): Call<Any?>

    /**
     * Uses the same controller and action as reportUserAction but sends a single "event" field
     * instead of a map. Both methods reach the same server handler.
     */
    @IndexApi
    @Controller("UserTagCollect")
    @Action("UserTagCollect")
    fun uploadEvent(
        @Param("passid") passId: String?,
        @Param("event") event: String?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=UserTagCollect&m=UserTagCollect"
    ): Call<Any?>

    /**
     * actId is an Int and no passid is sent. The payload is a nullable String.
     */
    @IndexApi
    @Controller("WebShare")
    @Action("WebShare")
    fun fetchH5ShareImg(
        @Param("actId") actId: Int,
        @Url url: String? = ApiList.getIndexUrl() + URL_QUERY_H5SHARE
    ): Call<Response<String?>?>

    /**
     * 每日祝福点赞
     * @param passid
     */
    @IndexApi
    @Controller("OneSentenceDay")
    @Action("Praise")
    fun fetchMottoLove(
        @Url url: String,
        @Param("day") date: String,
        @Param("passid") passid: String
    ): Call<Response<MottoLoveEntity>>

    /**
     * switchKey defaults to null, but the parameters after it have no default. A caller that skips
     * switchKey must therefore pass the later arguments by name.
     */
    @IndexApi
    @Controller("NormalSwitch")
    @Action("NormalSwitch")
    fun fetchCommonSwitch(
        @Param("passid") passId: String?,
        @Param("switchKey") switchKey: List<String>? = null,
        @Param("verAdInterstitial") verAdInterstitial: String?,
        @Param("verHuangLiAdInterstitial") verHuangLiAdInterstitial: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=NormalSwitch&m=NormalSwitch"
    ): Call<Response<CommonSwitch?>?>

    /**
     * Sends passid plus the caller's map to LuckyDay/Index.
     */
    @IndexApi
    @Controller("LuckyDay")
    @Action("Index")
    fun fetchLuckDayData(@Param("passid") passId: String?, @ParamMap params: Map<String, String>?, @Url url: String? = ApiList.getIndexUrl() + "?c=LuckyDay&m=Index"): Call<Response<LuckDayInquiryEntity?>?>

    /**
     * Every value, including merit and times, is passed as a String. Any number formatting
     * therefore happens at the call site.
     */
    @IndexApi
    @Controller("MeritDay")
    @Action("DonateMerit")
    fun reportMeritAward(
        @Param("passid") passId: String?, @Param("opType") opType: String?, @Param("merit") merit: String?, @Param("times") times: String?, @Url url: String? = ApiList.getIndexUrl() + "?c=MeritDay&m=DonateMerit"): Call<Response<MeritReportEntity?>?>

    /**
     * url is declared first with a default and birthday comes after it without one. A call that
     * relies on the default url must name the argument, for example birthday = value.
     */
    @IndexApi
    @Controller("PushConfig")
    @Action("PushConfig")
    fun fetchLocalPushConfig(
        @Url url: String? = ApiList.getIndexUrl() + "?c=PushConfig&m=PushConfig",
        @Param("bir") birthday: String?
    ): Call<Response<LocalPushData?>?>

    /**
     * 请求推送文案信息，位置信息
     */
    @IndexApi
    @Controller("PushConfig")
    @Action("PaymentService")
    fun fetchLocalPushPaymentService(
        @Param("passid") passid: String?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=PushConfig&m=PaymentService"
    ): Call<Response<LocalPushConfig.LocalPushMsg?>?>

    /**
     * 请求黄历数据
     */
    @IndexApi
    @Controller("HuangLiTab")
    @Action("HuangLiTab")
    fun fetchHuangLiTabData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=HuangLiTab&m=HuangLiTab"
    ): Call<Response<HuangLiTabEntity?>?>

    /**
     * 请求日历的数据
     */
    @IndexApi
    @Controller("CalendarTab")
    @Action("Index")
    fun fetchCalendarTabData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=CalendarTab&m=Index"
    ): Call<Response<CalendarTabEntity?>?>


    /**
     * Uses the Bless controller with action Bless. fetchPrayStatusData shares the controller but
     * calls PrayStatus.
     */
    @IndexApi
    @Controller("Bless")
    @Action("Bless")
    fun fetchNewBlessTabData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=Bless&m=Bless"
    ): Call<Response<NewBlessTabEntity?>?>

    /**
     * Uses a separate controller, BlessTab. The Response is non-null here, while the outer Call
     * type of the Bless endpoint above allows null.
     */
    @IndexApi
    @Controller("BlessTab")
    @Action("BlessTab")
    fun fetchGeneralBlessTabData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=BlessTab&m=BlessTab"
    ): Call<Response<GeneralBlessEntity?>>

    /**
     * The default query comes from URL_GET_PRAY_STATUS, which must match Bless/PrayStatus.
     */
    @IndexApi
    @Controller("Bless")
    @Action("PrayStatus")
    fun fetchPrayStatusData(
        @Param("passid") passId: String?,
        @Url url: String? = ApiList.getIndexUrl() + URL_GET_PRAY_STATUS
    ): Call<Response<PrayStatusEntity?>?>


    /**
     * 请求我的标签的数据
     */
    @IndexApi
    @Controller("MyTab")
    @Action("Home")
    fun fetchMineTabData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=MyTab&m=Home"
    ): Call<Response<MineTabEntity?>?>


    /**
     * 获取卡片礼包信息
     */
    @IndexApi
    @Controller("MyTab")
    @Action("cardOpenBox")
    fun fetchCardOpenBoxInfo(
        @Param("passid") passId: String?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=MyTab&m=cardOpenBox"
    ): Call<Response<MineTabEntity.OpenBoxInfo?>?>


    /**
     * Uses the reportTaskMerit controller, the same as reportTaskMerit below, but with action
     * reportBoxMerit. exerciseId is a non-null Int.
     */
    @IndexApi
    @Controller("reportTaskMerit")
    @Action("reportBoxMerit")
    fun fetchChangeOpenBox(
        @Param("passid") passId: String?,
        @Param("exerciseId") exerciseId: Int,
        @Url url: String? = ApiList.getIndexUrl() + "?c=reportTaskMerit&m=reportBoxMerit"
    ): Call<Response<UploadInfoResponse?>?>

    /**
     * Sends only ver, with no passid.
     */
    @IndexApi
    @Controller("Compass")
    @Action("BusinessDistribution")
    fun fetchCompassData(
        @Param("ver") ver: String?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=Compass&m=BusinessDistribution"
    ): Call<Response<CompassEntity?>?>

    /**
     * Sends only passid to CalendarTab/Notice.
     */
    @IndexApi
    @Controller("CalendarTab")
    @Action("Notice")
    fun fetchCalendarNotice(
        @Param("passid") passId: String?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=CalendarTab&m=Notice"
    ): Call<Response<CalendarNoticeEntity?>?>

    /**
     * The payload type is the nested PersonalPeriodSign class of CalendarTabEntity.
     */
    @IndexApi
    @Controller("PersonalPeriodSign")
    @Action("PersonalPeriodSign")
    fun fetchPersonalPeriodSign(
        @Param("passid") passId: String?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=PersonalPeriodSign&m=PersonalPeriodSign"
    ): Call<Response<CalendarTabEntity.PersonalPeriodSign?>?>

    /**
     * year and month are non-null Ints sent as given. This code does not check their ranges.
     */
    @IndexApi
    @Controller("SignInCalendar")
    @Action("SignInCalendar")
    fun fetchSignCalendarData(
        @Param("passid") passId: String?,
        @Param("year") year: Int,
        @Param("month") month: Int,
        @Url url: String? = ApiList.getIndexUrl() + "?c=SignInCalendar&m=SignInCalendar"
    ): Call<Response<SignCalendar?>?>

    /**
     * Sends passid and thingId to SignInResult/SignInResult.
     */
    @IndexApi
    @Controller("SignInResult")
    @Action("SignInResult")
    fun fetchSignResultWithAutoSign(
        @Param("passid") passId: String?,
        @Param("thingId") thingId: String?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=SignInResult&m=SignInResult"
    ): Call<Response<SignResultEntity?>?>


    /**
     * The payload is wrapped twice, Response then OldVerData, so callers unwrap both levels.
     */
    @IndexApi
    @Controller("GetHijackInfo")
    @Action("GetHijackInfo")
    fun fetchReportHijackSwitch(
        @Param("passid") passId: String?,
        @Param("verHijackInfo") verHijackInfo: String?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=GetHijackInfo&m=GetHijackInfo"
    ): Call<Response<OldVerData<ReportHijackSwitch?>?>?>

    /**
     * No passid is sent; only the two page URLs are sent as fields.
     */
    @IndexApi
    @Controller("HijackInfoUp")
    @Action("HijackInfoUp")
    fun reportHijack(
        @Param("lastPageUrl") lastPageUrl: String?,
        @Param("currentPageUrl") currentPageUrl: String?,
        @Url url: String? = ApiList.getIndexUrl() + "?c=HijackInfoUp&m=HijackInfoUp"
    ): Call<Response<Any?>?>

    //会员中心提交会员订单
    @IndexApi
    @Controller("MemberCenter")
    @Action("SubmitMemberOrder")
    fun submitMemberOrder(
        @Param("payMode") payMode: Int,
        @Param("orderSource") orderSource: String?,
        @Param("id") id: Int?,
        @Param("passid") passid: String?,
        @Url url: String? = ApiList.getIndexUrl() + URL_SUBMIT_MEMBER_ORDER
    ): Call<Response<OrderEntity?>?>


    @HostApi
    fun submitWish(
        @ParamMap userParams: Map<String, String>?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_WISH_SUBMIT
    ): Call<Response<SubmitWishInfo?>?>

    @HostApi
    fun checkSesWord(
        @Param("passid") passId: String?,
        @Param("godId") godId: String?,
        @Param("userName") userName: String?,
        @Param("wishId") wishId: String?,
        @Param("wishContent") wishContent: String?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_WISH_CHECK_SESITIVE_WORD
    ): Call<Response<Objects?>?>

    /**
     * 首次上香信息
     */
    @IndexApi
    @Controller("FirstIncense")
    @Action("FirstIncense")
    fun fetchFirstIncenseConfig(
        @Param("passid") passId: String?,
        @Param("verFirstIncense") verFirstIncense: Int,
        @Url url: String? = getIndexUrl() + "?c=FirstIncense&m=FirstIncense"
    ): Call<Response<FirstIncenseConfig?>?>

    /**
     * 获取用户拜神成长值
     */
    @IndexApi
    @Controller("UserGrowthSys")
    @Action("GetUpgradeInfo")
    fun fetchUserUpgradeInfo(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=UserGrowthSys&m=GetUpgradeInfo"
    ): Call<Response<UserUpgradeInfo?>?>

    /**
     * 获取任务中心数据
     */
    @IndexApi
    @Controller("TaskCenter")
    @Action("TaskCenter")
    fun fetchTaskCenterData(
        @Param("passid") passId: String?,
        @ParamMap verParam: Map<String, String>?,
        @Url url: String? = getIndexUrl() + "?c=TaskCenter&m=TaskCenter"
    ): Call<Response<TaskCenterEntity?>?>

    /**
     * 获取用户个人资料
     */
    @IndexApi
    @Controller("MyTab")
    @Action("userProperty")
    fun fetchUserPropertyInfo(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=MyTab&m=userProperty"
    ): Call<Response<MineTabEntity.UserPropertyInfo?>?>

    /**
     * 获取用户功德数据
     */
    @IndexApi
    @Controller("MyTab")
    @Action("getUserMeritInfo")
    fun fetchUserGrowthInfo(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=MyTab&m=getUserMeritInfo"
    ): Call<Response<UserGrowthInfo?>?>

    /**
     * 获取百度热搜任务的信息数据
     */
    @IndexApi
    @Controller("TaskCenter")
    @Action("BaiduHotSearch")
    fun fetchBaiduSearchTaskInfo(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=TaskCenter&m=BaiduHotSearch"
    ): Call<Response<BaiduSearchEntity?>?>

    /**
     * 触发上报任务
     */
    @IndexApi
    @Controller("reportTaskMerit")
    @Action("reportTaskMerit")
    fun reportTaskMerit(
        @Param("passid") passId: String?,
        @Param("taskId") taskId: String?,
        @Url url: String? = getIndexUrl() + "?c=reportTaskMerit&m=reportTaskMerit"
    ): Call<Response<TaskReportResponse?>?>

    /**
     * 触发周期性属性的签到
     */
    @IndexApi
    @Controller("reportPeriodSignMerit")
    @Action("reportPeriodSignMerit")
    fun reportPeriodSignMerit(
        @Param("passid") passId: String?,
        @Param("tag") tag: String?,
        @Url url: String? = getIndexUrl() + "?c=reportPeriodSignMerit&m=reportPeriodSignMerit"
    ): Call<Response<CalendarTabEntity.PeriodSignReportMeritResult?>?>

    /**
     * 提交基本信息
     */
    @IndexApi
    @Controller("savePersonInfo")
    @Action("savePersonInfo")
    fun saveBasicInfo(
        @Param("passid") passId: String?,
        @ParamMap userParams: Map<String, String>?,
        @Url url: String? = getIndexUrl() + "?c=savePersonInfo&m=savePersonInfo"
    ): Call<Response<UploadInfoResponse?>?>

    /**
     * 获取活动中心列表
     */
    @IndexApi
    @Controller("ActivityCenter")
    @Action("GetDataByPage")
    fun getActivityDataByPage(
        @Param("pageNum") pageNum: Int,
        @Param("pageSize") pageSize: Int,
        @Url url: String? = getIndexUrl() + "?c=ActivityCenter&m=GetDataByPage"
    ): Call<Response<ActivityEntity?>?>

    /**
     * activityId is non-null. The payload type is Unit?, so only the wrapper's own fields are
     * available.
     */
    @IndexApi
    @Controller("ActivityCenter")
    @Action("reportParticipant")
    fun reportActivityParticipant(
        @Param("activityId") activityId: String,
        @Url url: String? = getIndexUrl() + "?c=ActivityCenter&m=reportParticipant"
    ): Call<Response<Unit?>?>

    /**
     * 获取用户祈福信息
     */
    @HostApi
    fun getMyWishInfo(
        @Param("passid") passId: String?,
        @Param("page") page: Int?,
        @Param("pagesize") pagesize: Int?,
        @Param("wishType") wishType: String?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_WISH_LIST
    ): Call<Response<WishListInfo?>?>

    /**
     * 最近一次祝愿结果
     */
    @HostApi
    fun getLeastWish(
        @Param("passid") passId: String?,
        @Param("godId") godId: String?,
        @Param("isNewWish") isNewWish: Boolean?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_WISH_LATEST
    ): Call<Response<LatestWishInfo?>?>

    /**
     * The Kotlin parameter is named passId, but its query key is "tradeNo". Callers must put the
     * trade number in this slot, because the annotation decides which field is sent.
     */
    @HostApi
    fun getOrderAlertInfo(
        @Param("tradeNo") passId: String?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_WISH_ORDER_ALERT_INFO
    ): Call<Response<WishAlertResponse?>?>

    /**
     * 祖师打包休息
     */
    @HostApi
    fun packOffGod(
        @Param("passid") passId: String?,
        @Param("godId") godId: String?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_PACK_OFF_GOD
    ): Call<Response<Objects?>?>

    /**
     * 祖师邀请拜访
     */
    @HostApi
    fun inviteGod(
        @Param("passid") passId: String?,
        @Param("godIdList") godIdList: List<String>? = null,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_WISH_GOD_INVITE
    ): Call<Response<Objects?>?>

    /**
     * Unlike the other wish paths, the default path begins with "/frame". godId is a list that
     * defaults to null, and its key is the singular "godId".
     */
    @HostApi
    fun getGodQuery(
        @Param("passid") passId: String?,
        @Param("godId") godId: List<String>? = null,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_WISH_GOD_QUERY
    ): Call<Response<List<GodInviteState?>?>?>

    /**
     * withTable is a nullable Boolean sent together with passid and the common map.
     */
    @HostApi
    fun getWishGodList(
        @Param("passid") passId: String?,
        @Param("withTable") withTable: Boolean?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_WISH_GOD_LIST
    ): Call<Response<WishGodListEntity?>?>

    /**
     * Returns a list of WishPopularList where the items can be null.
     */
    @HostApi
    fun getWishGodPopular(
        @Param("passid") passId: String?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_WISH_GOD_POPULAR
    ): Call<Response<List<WishPopularList?>?>?>

    /**
     * url has no default, and this interface has no path constant for it, so every caller must
     * provide the complete URL.
     */
    @HostApi
    fun getWishOrderInfo(
        @Param("passid") passId: String?,
        @Param("wishId") wishId: String?,
        @Param("votivePriceId") votivePriceId: String?,
        @Param("source") source: String?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String?
    ): Call<Response<WishOrderInfo?>?>

    /**
     * 查询用户信息
     */
    @HostApi
    fun getUserInfo(
        @Param("passid") passId: String?,
        @Param("phoneNumber") phoneNumber: String?,
        @Param("suggestUpdate") suggestUpdate: Boolean?,
        @Param("loginSuccess") loginSuccess: Boolean?,
        @ParamMap userParams: Map<String, String>?,
        @CommonParamMap commonParams: Map<String, String>?,
        @Url url: String? = getHostUrl() + URL_XQ_LM_USER_INFO
    ): Call<Response<PersonInfo?>?>

    /**
     * 获取未读消息数 消息中心红点
     */
    @IndexApi
    @Controller("MessageCenter")
    @Action("GetUnreadMessageNum")
    fun getUnreadMessageNum(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=MessageCenter&m=GetUnreadMessageNum",
    ): Call<Response<MessageEntity.SwitchAndUnreadNum?>?>

    /**
     * pageNum and pageSize are non-null Ints. Paging limits are not checked here.
     */
    @IndexApi
    @Controller("MessageCenter")
    @Action("GetDataByPage")
    fun getMessageDataByPage(
        @Param("passid") passId: String?,
        @Param("pageNum") pageNum: Int,
        @Param("pageSize") pageSize: Int,
        @Url url: String? = getIndexUrl() + "?c=MessageCenter&m=GetDataByPage",
    ): Call<Response<MessageEntity?>?>

    /**
     * Sends the message id, passid and an Int type. The payload is MessageEntity.Status.
     */
    @IndexApi
    @Controller("MessageCenter")
    @Action("ReadMessage")
    fun updateMessageReadStatus(
        @Param("id") id: String?,
        @Param("passid") passId: String?,
        @Param("type") type: Int,
        @Url url: String? = getIndexUrl() + "?c=MessageCenter&m=ReadMessage"
    ): Call<Response<MessageEntity.Status?>?>

    /**
     * Sends only passid to MessageCenter/delReadMsg.
     */
    @IndexApi
    @Controller("MessageCenter")
    @Action("delReadMsg")
    fun deleteAllReadMessage(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=MessageCenter&m=delReadMsg"
    ): Call<Response<MessageEntity?>?>

    /**
     * Sends only passid to MessageCenter/readAllMsg.
     */
    @IndexApi
    @Controller("MessageCenter")
    @Action("readAllMsg")
    fun setAllMessageRead(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=MessageCenter&m=readAllMsg"
    ): Call<Response<MessageEntity?>?>

    /**
     * No passid is sent. The four dates are nullable Longs passed through unchanged, with no unit
     * conversion in this code.
     */
    @IndexApi
    @Controller("LuckyDay")
    @Action("AdvancedInquiry")
    fun fetchAdvancedLuckDayData(
        @Param("name") name: String?,
        @Param("beginDate") beginDate: Long?,
        @Param("endDate") endDate: Long?,
        @Param("manSideDate") manSideDate: Long?,
        @Param("womanSideDate") womanSideDate: Long?,
        @Url url: String? = getIndexUrl() + "?c=LuckyDay&m=AdvancedInquiry"
    ): Call<Response<AdvancedInquiryEntity?>?>

    /**
     * Returns MessageEntity.Status, the same type as updateMessageReadStatus.
     */
    @IndexApi
    @Controller("MessageCenter")
    @Action("CloseMarketingMessage")
    fun closeMarketingMessage(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=MessageCenter&m=CloseMarketingMessage"
    ): Call<Response<MessageEntity.Status?>?>

    /**
     * 养生卡换一批
     */
    @IndexApi
    @Controller("infoNews")
    @Action("changeInfoNews")
    fun fetchChangeNews(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=infoNews&m=changeInfoNews"
    ): Call<Response<List<HealthyCardEntity.CardItem?>?>?>

    /**
     * 问答卡换一换，sourceFrom 为卡片所在页
     */
    @IndexApi
    @Controller("QuestionAndAnswer")
    @Action("refresh")
    fun refreshQuestions(
        @Param("passid") passId: String?,
        @Param("sourceFrom") sourceFrom: String?,
        @Url url: String? = getIndexUrl() + "?c=QuestionAndAnswer&m=refresh"
    ): Call<Response<List<QuestionEntity?>?>?>

    /**
     * infoId is non-null, and the payload is a nullable String.
     */
    @IndexApi
    @Controller("Fortune")
    @Action("reportParticipant")
    fun reportFortuneWatchParticipant(
        @Param("infoId") infoId: String,
        @Url url: String? = getIndexUrl() + "?c=Fortune&m=reportParticipant"
    ): Call<Response<String?>?>

    /**
     * The Kotlin parameter is named key, but the field sent is "shareKey".
     */
    @IndexApi
    @Controller("Share")
    @Action("Activated")
    fun reportShareActivated(
        @Param("shareKey") key: String?,
        @Url url: String? = getIndexUrl() + "?c=Share&m=Activated"
    ): Call<Response<ShareActivatedEntity?>?>

    /**
     * The return type is written with its fully qualified name rather than through an import.
     */
    @IndexApi
    @Controller("QuestionAndAnswer")
    @Action("GetTabDataList")
    fun fetchQuestionTabList(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=QuestionAndAnswer&m=GetTabDataList"
    ): Call<Response<com.hs.calendar.http.entity.questionandanswer.QuestionPageEntity?>?>

    /**
     * questionId is a non-null Int. Call, Response and QuestionEntity are all non-null types here.
     */
    @IndexApi
    @Controller("QuestionAndAnswer")
    @Action("GetQuestionDataById")
    fun fetchQuestionDetail(
        @Param("passid") passId: String?,
        @Param("questionId") questionId: Int,
        @Url url: String? = getIndexUrl() + "?c=QuestionAndAnswer&m=GetQuestionDataById"
    ): Call<Response<QuestionEntity>>

    /**
     * A paged request, with pageNum and pageSize sent as non-null Ints beside passid.
     */
    @IndexApi
    @Controller("QuestionAndAnswer")
    @Action("GetMyQuestionList")
    fun getMyQuestionsByPage(
        @Param("passid") passId: String?,
        @Param("pageNum") pageNum: Int,
        @Param("pageSize") pageSize: Int,
        @Url url: String? = getIndexUrl() + "?c=QuestionAndAnswer&m=GetMyQuestionList"
    ): Call<Response<com.hs.calendar.http.entity.questionandanswer.MyQuestionEntity?>?>

    /**
     * The CoinEntity type is fully qualified. The Response is declared non-null.
     */
    @IndexApi
    @Controller("MyCoins")
    @Action("GetCoins")
    fun fetchUserCoins(
        @Param("passid") passId: String?,
        @Url url: String? = getIndexUrl() + "?c=MyCoins&m=GetCoins"
    ): Call<Response<com.bellerio.http.entity.questionandanswer.CoinEntity>>

    /**
     * Submits one question with the questioner's details and a payMode Int. It returns an
     * OrderEntity, as createOrder and submitMemberOrder do.
     */
    @IndexApi
    @Controller("QuestionAndAnswer")
    @Action("SubmitQuestion")
    fun submitQuestion(
        @Param("passid") passId: String?,
        @Param("questionId") questionId: Int,
        @Param("relationship") relationship: String?,
        @Param("questionerName") questionerName: String?,
        @Param("birthday") birthday: String?,
        @Param("gender") gender: String?,
        @Param("payMode") payMode: Int,
        @Url url: String? = getIndexUrl() + "?c=QuestionAndAnswer&m=SubmitQuestion"
    ): Call<Response<OrderEntity>>
}
